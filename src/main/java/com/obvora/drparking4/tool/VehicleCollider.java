package com.obvora.drparking4.tool;

import geometry.BoxRect;
import geometry.Circle;
import geometry.MathUtil;

public class VehicleCollider {
	public boolean bVisible;
	
	public final Circle cir;
	public final Circle colCircle;	// 충돌 계산용 변수
	public final BoxRect colRect;	// 충돌 계산용 변수

	public VehicleCollider () {
		cir = new Circle();
		colCircle = new Circle();	// 충돌 계산용 변수
		colRect = new BoxRect();	// 충돌 계산용 변수
	}
	
	/**
	 * Moves the circle into the rectangle's frame, centred and unrotated. cir is only read, while
	 * colCircle and colRect are overwritten on every call.
	 */
	public boolean overlapRectangle(BoxRect rec) {
		colRect.initialize(0, 0, rec.halfWidth, rec.halfHeight);
		colCircle.set(cir.center.x - rec.center.x, cir.center.y - rec.center.y, cir.radius);	// Rec의 중심점을 원점으로
		colCircle.center.rotate(-rec.angle);	// 원점을 기준으로한 원의 각위치를 반대로 돌려준다, 0도 방향의 사각형을 기준으로 계산하기 위해
		
		return MathUtil.circleOverlapsBox(colCircle, colRect);
	}
}
