/*
 * Holds a car index that starts at -1, a camera shift and height, and two three-element arrays;
 * resetCamera restores the starting camera values 120 and 15.
 */
package com.obvora.drparking4.tool;

public class CameraState {
	public int iCar;
	public float fCameraShift, fCameraHeight;

	public final float fBase[], fSlot[];

	public CameraState() {
		iCar = -1;
		fCameraShift = 120;
		fCameraHeight = 15;

		fBase = new float[3];
		fSlot = new float[3];

		for (int i = 0; i < 3; i++) {
			fBase[i] = 0;
			fSlot[i] = 0;
		}
	}

	public void resetCamera() {
		fCameraShift = 120;
		fCameraHeight = 15;
	}
}
