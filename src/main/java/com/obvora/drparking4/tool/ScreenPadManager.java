/*
 * Manages a fixed pool of 70 touch controls and turns raw touch events into their state. AddPad
 * claims a slot and returns its index, ShowPad or ActivatePad makes it respond, and OnBegan,
 * OnMoved and OnEnded update each active pad a touch lands near. Type 1 pads accumulate a rotation
 * angle from circular drags; types 2 to 4 act as buttons with press state and touch offsets.
 * Drawing code reads pads through GetPadInfo, and GetClicked consumes one-shot clicks.
 */
package com.obvora.drparking4.tool;

import com.obvora.drparking4.GameActivity;
import com.obvora.drparking4.GameAssets;

public class ScreenPadManager
{
/*	ScreenPadManager 사용법
		Step 1. AddPad 를 이용하여 ScreenPad 이용 요청 
			1) AddPad(1, texture, x, y, ...) - 조이스틱
			2) AddPad(2, texture, x, y, ...) - 감지센서(버튼인데 누르고 있는 동안만 활성화)
			3) AddPad(3, texture, x, y, ...) - 감지센서(버튼인데 눌렀다 떼야만 활성화)
			4) AddPad(4, texture, x, y, ...) - 감지센서(버튼인데 누르고 있는 동안만 활성화)
		Step 2. GetPadInfo 를 이용하여 ScreenPad 의 정보를 유지. Draw 함수에서는 위 정보를 이용하여 그림을 보여줌
		Step 3. OnBegan, OnEnded 등을 이용하여 ScreenPad 에 Touch 이벤트를 발생.
		Step 4. View Panel 이 없어지는 경우 ClearPad 로 모두 OFF (Touch Update 를 안 해주게 하기 위해)
*/
	public static final int DEF_MAX_SCREENPAD = 70;

	public final ScreenPad[] m_ScreenPad;
	public int m_iTouchCount;

///////////////////////////////////////////////////////////////////////////////////////////////////
	public ScreenPadManager() {
		m_iTouchCount = 0;

		m_ScreenPad = new ScreenPad[DEF_MAX_SCREENPAD];
		for (int i = 0; i < DEF_MAX_SCREENPAD; i++)
			m_ScreenPad[i] = new ScreenPad();
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
	public void ActivatePad(int iPadIndex) {
		// Returns early when already active, so a pad being held keeps its isOn and isClicked
		// state.
		if (m_ScreenPad[iPadIndex].isActive) return;

		m_ScreenPad[iPadIndex].isActive = true;
		m_ScreenPad[iPadIndex].isVisible = true;
		m_ScreenPad[iPadIndex].isOn = false;
		m_ScreenPad[iPadIndex].isClicked = false;
	}

	public int AddPad(int iType, int iTexture, float x, float y, float szx, float szy) {
		// A slot is free while its Type is 0, and no method here resets Type, so slots stay
		// claimed. Returns -1 when all 70 are taken; the new pad stays inactive and hidden until
		// ShowPad or ActivatePad.
		int iPadIndex = 0;
		for (iPadIndex = 0; iPadIndex < DEF_MAX_SCREENPAD; iPadIndex++)
			if (m_ScreenPad[iPadIndex].Type == 0) break;

		if (iPadIndex == DEF_MAX_SCREENPAD)
			return -1;

		m_ScreenPad[iPadIndex].Type = iType;
		m_ScreenPad[iPadIndex].isActive = false;
		m_ScreenPad[iPadIndex].isVisible = false;
		m_ScreenPad[iPadIndex].isClicked = false;
		m_ScreenPad[iPadIndex].iTexture = iTexture;
		m_ScreenPad[iPadIndex].x = x;
		m_ScreenPad[iPadIndex].y = y;
		m_ScreenPad[iPadIndex].rx = x;
		m_ScreenPad[iPadIndex].ry = y;
		m_ScreenPad[iPadIndex].szx = szx;
		m_ScreenPad[iPadIndex].szy = szy;

		return iPadIndex;
	}

	/**
	 * Hides and switches off every pad and zeros Angle; Types and positions are kept, so ShowPad
	 * can bring pads back.
	 */
	public void ClearPad() {
		for (int i = 0; i < DEF_MAX_SCREENPAD; i++) {
			m_ScreenPad[i].isActive = false;
			m_ScreenPad[i].isVisible = false;
			m_ScreenPad[i].isOn = false;
			m_ScreenPad[i].isClicked = false;
			m_ScreenPad[i].Angle = 0;
		}
	}

	/**
	 * Stops the pad reacting but leaves it visible; since ShowPad returns early on a visible pad,
	 * only ActivatePad turns it back on. Angle is kept.
	 */
	public void DeActivatePad(int iPadIndex) {
		m_ScreenPad[iPadIndex].isActive = false;
		m_ScreenPad[iPadIndex].isOn = false;
		m_ScreenPad[iPadIndex].isClicked = false;
	}

	public void DeActivatePads() {
		for (int i = 0; i < DEF_MAX_SCREENPAD; i++) {
			m_ScreenPad[i].isActive = false;
			m_ScreenPad[i].isOn = false;
			m_ScreenPad[i].isClicked = false;
 			m_ScreenPad[i].Angle = 0;
		}
	}

	public boolean GetClicked(int iPadIndex) {
		// Clearing on read reports each click once; a click sound plays at volume 0.7 unless sound
		// is disabled or not loaded.
		boolean isClicked = m_ScreenPad[iPadIndex].isClicked;
		if (isClicked && !GameActivity.mSaveGame.soundDisabled && GameAssets.soundClick != null)
			GameAssets.soundClick.play(0.7f);
		m_ScreenPad[iPadIndex].isClicked = false;
		return isClicked;
	}

	public ScreenPad GetPadInfo(int iPadIndex) {
		// Returns the live pad object, so callers see later touch updates.
		return m_ScreenPad[iPadIndex];
	}

	/**
	 * Like ClearPad for one pad, except Angle is kept.
	 */
	public void HidePad(int iPadIndex) {
		m_ScreenPad[iPadIndex].isActive = false;
		m_ScreenPad[iPadIndex].isVisible = false;
		m_ScreenPad[iPadIndex].isOn = false;
		m_ScreenPad[iPadIndex].isClicked = false;
	}

	public void OnBegan(float x, float y) {
		m_iTouchCount++;

		for (int i = 0; i < DEF_MAX_SCREENPAD; i++) {
			if (m_ScreenPad[i] == null) break;
			if (m_ScreenPad[i].isActive == false) continue;
			// ignore touches farther than 60 outside the pad
			if (x < m_ScreenPad[i].x - m_ScreenPad[i].szx - 60 || x > m_ScreenPad[i].x + m_ScreenPad[i].szx + 60) continue;
			if (y < m_ScreenPad[i].y - m_ScreenPad[i].szy - 60 || y > m_ScreenPad[i].y + m_ScreenPad[i].szy + 60) continue;
			
			if (m_ScreenPad[i].Type == 1) {
				// Distance is the sum of the x and y offsets, not the straight-line length; under
				// 24 counts as a tap on the centre.
				float fLen = Math.abs(x - m_ScreenPad[i].x) + Math.abs(y - m_ScreenPad[i].y);

				if (fLen < 24)
					m_ScreenPad[i].isClicked = true;

				// Touches within 1 of the centre are skipped because their direction is unstable.
				if (fLen < 180 && fLen > 1) {
					// touch angle in degrees
					float angle = (float) (Math.atan2(y - m_ScreenPad[i].y, x - m_ScreenPad[i].x) * 57.29578f);
					while (angle < 0) angle += 360;
					while (angle > 360) angle -= 360;

					// The first contact only records the direction, so touching the pad never
					// makes its angle jump.
					if (m_ScreenPad[i].isOn == false)
						m_ScreenPad[i].AngleLast = angle;
					else {
						// Wraps the difference into -180..180: moving from 350 to 10 gives -340,
						// corrected to +20. Angle is then clamped to 540 either way, one and a
						// half turns.
						float fDiffAngle = angle - m_ScreenPad[i].AngleLast;
						if (fDiffAngle > 180) fDiffAngle -= 360;
						if (fDiffAngle < -180) fDiffAngle += 360;

						m_ScreenPad[i].Angle += fDiffAngle;
						if (m_ScreenPad[i].Angle > 540) m_ScreenPad[i].Angle = 540;
						if (m_ScreenPad[i].Angle < -540) m_ScreenPad[i].Angle = -540;
						m_ScreenPad[i].AngleLast = angle;
					}
					m_ScreenPad[i].isOn = true;
				}
			}
			
			// Button pads turn on only for touches strictly inside the box; touches in the 60
			// margin turn them off. cpx/cpy keep the press point and cx/cy the current point,
			// relative to the centre.
			if (m_ScreenPad[i].Type == 2 || m_ScreenPad[i].Type == 3 || m_ScreenPad[i].Type == 4) {
				if (x > m_ScreenPad[i].x - m_ScreenPad[i].szx && x < m_ScreenPad[i].x + m_ScreenPad[i].szx) {
					if (y > m_ScreenPad[i].y - m_ScreenPad[i].szy && y < m_ScreenPad[i].y + m_ScreenPad[i].szy) {
						m_ScreenPad[i].isOn = true;
						m_ScreenPad[i].cpx = (int)(x - m_ScreenPad[i].x);
						m_ScreenPad[i].cpy = (int)(y - m_ScreenPad[i].y);
						m_ScreenPad[i].cx = (int)(x - m_ScreenPad[i].x);
						m_ScreenPad[i].cy = (int)(y - m_ScreenPad[i].y);
					} else m_ScreenPad[i].isOn = false;
				} else m_ScreenPad[i].isOn = false;
				
				// Type 3 is drawn shifted by 3 while pressed.
				if (m_ScreenPad[i].Type == 3) {
					if (m_ScreenPad[i].isOn) {
						m_ScreenPad[i].rx = m_ScreenPad[i].x + 3;
						m_ScreenPad[i].ry = m_ScreenPad[i].y + 3;
					} else {
						m_ScreenPad[i].rx = m_ScreenPad[i].x;
						m_ScreenPad[i].ry = m_ScreenPad[i].y;
					}
				}
			}
		}
	}

	public void OnEnded(float x, float y) {
		m_iTouchCount--;
		for (int i = 0; i < DEF_MAX_SCREENPAD; i++) {
			if (m_ScreenPad[i] == null) break;
			if (m_ScreenPad[i].isActive == false) continue;

			// Any lift within 60 of a pad releases it, even one meant for a nearby pad.
			float add = 60;
			if (x < m_ScreenPad[i].x - m_ScreenPad[i].szx - add || x > m_ScreenPad[i].x + m_ScreenPad[i].szx + add)
				continue;
			if (y < m_ScreenPad[i].y - m_ScreenPad[i].szy - add || y > m_ScreenPad[i].y + m_ScreenPad[i].szy + add)
				continue;

			m_ScreenPad[i].isOn = false;
			m_ScreenPad[i].rx = m_ScreenPad[i].x;
			m_ScreenPad[i].ry = m_ScreenPad[i].y;

			// Only a lift inside the box reaches the click rules: type 3 reports its click on
			// release, while a type 1 tap set on touch-down is cleared unless GetClicked read it
			// first.
			if (x < m_ScreenPad[i].x - m_ScreenPad[i].szx || x > m_ScreenPad[i].x + m_ScreenPad[i].szx)
				continue;
			if (y < m_ScreenPad[i].y - m_ScreenPad[i].szy || y > m_ScreenPad[i].y + m_ScreenPad[i].szy)
				continue;

			if (m_ScreenPad[i].Type == 1)
				m_ScreenPad[i].isClicked = false;
			if (m_ScreenPad[i].Type == 3)
				m_ScreenPad[i].isClicked = true;
		}
		
		// When the last finger lifts, every pad is released, covering lifts outside all margins;
		// the clamp stops unmatched ends driving the count negative.
		if (m_iTouchCount < 1) {
			m_iTouchCount = 0;
			for (int k = 0; k < DEF_MAX_SCREENPAD; k++)
				m_ScreenPad[k].isOn = false;
		}
	}

	public void OnMoved(float x, float y) {
		for (int i = 0; i < DEF_MAX_SCREENPAD; i++) {
			if (m_ScreenPad[i] == null) break;
			if (m_ScreenPad[i].isActive == false) continue;
			// ignore touches farther than 60 outside the pad
			if (x < m_ScreenPad[i].x - m_ScreenPad[i].szx - 60 || x > m_ScreenPad[i].x + m_ScreenPad[i].szx + 60) continue;
			if (y < m_ScreenPad[i].y - m_ScreenPad[i].szy - 60 || y > m_ScreenPad[i].y + m_ScreenPad[i].szy + 60) continue;
			
			if (m_ScreenPad[i].Type == 1) {
				float fLen = Math.abs(x - m_ScreenPad[i].x) + Math.abs(y - m_ScreenPad[i].y);

				// Moves get a wider range than touch-down (200 against 180) and never register
				// taps.
				if (fLen < 200 && fLen > 1) {
					// touch angle in degrees
					float angle = (float) (Math.atan2(y - m_ScreenPad[i].y, x - m_ScreenPad[i].x) * 57.29578f);
					while (angle < 0)
						angle += 360;
					while (angle > 360)
						angle -= 360;

					if (m_ScreenPad[i].isOn == false) {
						m_ScreenPad[i].AngleLast = angle;
					} else {
						float fDiffAngle = angle - m_ScreenPad[i].AngleLast;
						if (fDiffAngle > 180)
							fDiffAngle -= 360;
						if (fDiffAngle < -180)
							fDiffAngle += 360;
						// Caps each move at 40 degrees, so a drag across the centre, which flips
						// the direction by up to 180, barely rotates the pad. Example: a jump of
						// 90 adds 40.
						if (fDiffAngle >  40) fDiffAngle =  40;
						if (fDiffAngle < -40) fDiffAngle = -40;

						float AngleNew = m_ScreenPad[i].Angle + fDiffAngle;
						if (AngleNew > 540)
							AngleNew = 540;
						if (AngleNew < -540)
							AngleNew = -540;
						m_ScreenPad[i].Angle = AngleNew;
						m_ScreenPad[i].AngleLast = angle;
					}
					m_ScreenPad[i].isOn = true;
				}
			}
			
			// Type 2 and 3 pads take the press point only when a drag slides in while off, and
			// turn off when it leaves the box.
			if (m_ScreenPad[i].Type == 2 || m_ScreenPad[i].Type == 3)
			{
				if (x > m_ScreenPad[i].x - m_ScreenPad[i].szx && x < m_ScreenPad[i].x + m_ScreenPad[i].szx) {
					if (y > m_ScreenPad[i].y - m_ScreenPad[i].szy && y < m_ScreenPad[i].y + m_ScreenPad[i].szy) {
						if (m_ScreenPad[i].isOn == false) {
							m_ScreenPad[i].cpx = (int)(x - m_ScreenPad[i].x);
							m_ScreenPad[i].cpy = (int)(y - m_ScreenPad[i].y);
						}
						if (m_ScreenPad[i].Type != 4) m_ScreenPad[i].isOn = true;
						m_ScreenPad[i].cx = (int)(x - m_ScreenPad[i].x);
						m_ScreenPad[i].cy = (int)(y - m_ScreenPad[i].y);
					} else m_ScreenPad[i].isOn = false;
				} else m_ScreenPad[i].isOn = false;
				if (m_ScreenPad[i].Type == 3) {
					if (m_ScreenPad[i].isOn) {
						m_ScreenPad[i].rx = m_ScreenPad[i].x + 3;
						m_ScreenPad[i].ry = m_ScreenPad[i].y + 3;
					} else {
						m_ScreenPad[i].rx = m_ScreenPad[i].x;
						m_ScreenPad[i].ry = m_ScreenPad[i].y;
					}
				}
			}
			
			// Type 4 follows the finger while inside but never switches on here, so only a
			// touch-down inside turns it on; sliding out turns it off.
			if (m_ScreenPad[i].Type == 4)
			{
				if (x > m_ScreenPad[i].x - m_ScreenPad[i].szx && x < m_ScreenPad[i].x + m_ScreenPad[i].szx) {
					if (y > m_ScreenPad[i].y - m_ScreenPad[i].szy && y < m_ScreenPad[i].y + m_ScreenPad[i].szy) {
						m_ScreenPad[i].cx = (int)(x - m_ScreenPad[i].x);
						m_ScreenPad[i].cy = (int)(y - m_ScreenPad[i].y);
					} else m_ScreenPad[i].isOn = false;
				} else m_ScreenPad[i].isOn = false;
			}
		}
	}

	/**
	 * Returns early on a visible pad, so it cannot re-enable one that DeActivatePad left visible.
	 */
	public void ShowPad(int iPadIndex) {
		if (m_ScreenPad[iPadIndex].isVisible) return;

		m_ScreenPad[iPadIndex].isActive = true;
		m_ScreenPad[iPadIndex].isVisible = true;
		m_ScreenPad[iPadIndex].isOn = false;
		m_ScreenPad[iPadIndex].isClicked = false;
	}
}
