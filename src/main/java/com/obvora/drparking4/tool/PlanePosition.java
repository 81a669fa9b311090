/*
 * Holds an X/Z position and a visibility flag that starts false.
 */
package com.obvora.drparking4.tool;

public class PlanePosition {
	public boolean bVisible;
	public float fX, fZ;
	
	public PlanePosition () {
		bVisible = false;
	}
}
