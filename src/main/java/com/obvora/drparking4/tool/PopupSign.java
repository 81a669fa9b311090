package com.obvora.drparking4.tool;

/**
 * The grade sign that pops up when a mission is completed: iType 1..3 is the grade, 0 none.
 */
public class PopupSign {
	public int iType;
	public float fGenTime;

	public void generateAnimation(int iType, float fTime) {
		this.iType = iType;
		fGenTime = fTime;
	}
}
