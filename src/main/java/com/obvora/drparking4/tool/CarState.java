/*
 * Holds a selected car, camera shift and height, four three-element arrays and a timed animation.
 * generateAnimation starts the clock, and update, called each frame with the elapsed time, ends it
 * after 2.5.
 */
package com.obvora.drparking4.tool;

public class CarState {
	public int iCar;
	public float fCameraShift, fCameraHeight;
	public boolean bAnimating;
	public final float fBase[], fSlot[], fTuning[], fUpgrade[];	//4가지 요소
	
	//animation
	public final int iStarType[], iStarX[], iStarY[];
	public float fAliveTime;
	
	public CarState() {
		iCar = 0;
		bAnimating = false;
		
		iCar = 0;
		fCameraShift = 135;
		fCameraHeight = 10;
		
		fBase = new float[3];
		fSlot = new float[3];
		fTuning = new float[3];
		fUpgrade = new float[3];

		for (int i=0; i<3; i++) {
			fBase[i] = 0;
			fSlot[i] = 0;
			fTuning[i] = 0;
			fUpgrade[i] = 0;
		}

		iStarType = new int[20];
		iStarX = new int[20];
		iStarY = new int[20];
	}
	
	public void generateAnimation() {
		bAnimating = true;
		fAliveTime = 0;
	}
	
	public boolean update(float deltaTime) {
		if (bAnimating) {
			fAliveTime += deltaTime;
			if (fAliveTime > 2.5f) {
				bAnimating = false;
				// True only on the single call where the animation ends, so callers can react
				// once.
				return true;
			}
		}
		return false;
	}
}
