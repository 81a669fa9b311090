/*
 * Stores one car's type, name, price, three ability ratings and body and wheel sizes. set fills
 * the core values and setWheel the wheel values, deriving three more from both.
 */
package com.obvora.drparking4.tool;

public class CarSpec {
	public int	iType;
	public String strName;
	public int iPrice;
	public final int iAbility[] = new int[3];	//0: move speed, 1: maxSpeed,  2: Rotation Angle
	
	public float fHalfLength, fHalfWidth, fWheelHeight;
	public float fWheelFront, fWheelBack;
	public float fPitch, fWheelWidthRatio, fWheelFactor;
	
	public float fEye, fEyeHeight;
	
	public void set(int iType, int iSpeedMove, int iSpeedMax, int iRotationAngle, float fHalfLength, float fHalfWidth, float fEye, float fEyeHeight, int iPrice, String strName) {
		this.iType = iType;
		this.strName = strName;
		this.iPrice = iPrice;
		
		iAbility[0] = iSpeedMove;
		iAbility[1] = iSpeedMax;
		iAbility[2] = iRotationAngle;
			
		this.fHalfLength = fHalfLength;
		this.fHalfWidth = fHalfWidth;

		this.fEye = fEye;
		this.fEyeHeight = fEyeHeight;
	}
	
	/**
	 * Reads fHalfLength and fHalfWidth, so set must run first. Example: fHalfLength 2.1 gives
	 * fWheelFactor 0.3, and fWheelBack 1.0 gives fPitch 0.92.
	 */
	public void setWheel(float fWheelHeight, float fWheelFront, float fWheelBack) {
		this.fWheelHeight = fWheelHeight;
		this.fWheelFront = fWheelFront;
		this.fWheelBack = fWheelBack;

		fPitch = fWheelBack * 0.92f;
		fWheelFactor = 0.63f / fHalfLength;
		fWheelWidthRatio = fHalfWidth - fWheelHeight * 0.3f;
	}
}
