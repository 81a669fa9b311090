package com.obvora.drparking4.tool;

import com.obvora.drparking4.Car;

/**
 * Ring buffer of the last 240 replay samples, for the player and for the opponent. index marks
 * the newest sample and length counts the stored ones, at most 240.
 */
public class PosList {
	public static final int DEF_MAX_POSLIST = 240;
	public final PosInfo infoMes[], infoOpps[];
	public int index, length;

	public static class PosInfo {
		public float fTime, fX, fY, fAngle, fWheelAngle, fAngularDistance;
		public boolean bBrake;
		public int iGear;

		void set(float t, Car car) {
			fTime = t;
			fX = car.rec[0].center.x;
			fY = car.rec[0].center.y;
			fAngle = car.rec[0].angle;
			fWheelAngle = car.m_WheelAngle;
			fAngularDistance = car.fAngularDistance;
			bBrake = car.bBrake;
			iGear = car.iGear;
		}
	}

	public PosList() {
		infoMes = new PosInfo[DEF_MAX_POSLIST];
		infoOpps = new PosInfo[DEF_MAX_POSLIST];
		for (int i = 0; i < DEF_MAX_POSLIST; i++) {
			infoMes[i] = new PosInfo();
			infoOpps[i] = new PosInfo();
		}
	}

	public void Clear() {
		index = 0;
		length = 0;
		for (int i = 0; i < DEF_MAX_POSLIST; i++) infoMes[i].fTime = 0.0f;
	}

	/**
	 * Advances before writing, so the first sample after Clear lands in slot 1.
	 */
	public void insertPosition(float t, Car me) {
		index = (index + 1) % DEF_MAX_POSLIST;
		infoMes[index].set(t, me);
		if (length < DEF_MAX_POSLIST) ++length;
	}

	public void insertPosition(float t, Car me, Car opp) {
		insertPosition(t, me);
		infoOpps[index].set(t, opp);
	}
}
