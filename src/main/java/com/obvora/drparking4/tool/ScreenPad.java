package com.obvora.drparking4.tool;

/**
 * One touch pad of ScreenPadManager. x/y is the centre and szx/szy the half size, in virtual
 * units; rx/ry is where it is drawn. cx/cy and cpx/cpy are the current and the press point,
 * relative to the centre.
 */
public class ScreenPad {
	public int Type;
	public int iTexture;
	public float x, y, rx, ry, szx, szy;
	public int cx, cy, cpx, cpy;
	public boolean isActive, isVisible, isOn, isClicked;
	public float Angle, AngleLast;

	// Places the pad again (as AddPad does) and leaves its state alone.
	public void setPad(int iType, int iTexture, float x, float y, float szx, float szy) {
		this.Type = iType;
		this.iTexture = iTexture;
		this.x = this.rx = x;
		this.y = this.ry = y;
		this.szx = szx;
		this.szy = szy;
	}
}
