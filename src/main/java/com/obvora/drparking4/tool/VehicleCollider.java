package com.obvora.drparking4.tool;

import g0.a_2;
import g0.b_2;
import g0.c_2;
import g0.d_2;

public class VehicleCollider {
	public boolean bVisible;
	
	public final a_2 cir;
	public final a_2 colCircle;	// 충돌 계산용 변수
	public final c_2 colRect;	// 충돌 계산용 변수

	public VehicleCollider () {
		cir = new a_2();
		colCircle = new a_2();	// 충돌 계산용 변수
		colRect = new c_2();	// 충돌 계산용 변수
	}
	
	/**
	 * Moves the circle into the rectangle's frame, centred and unrotated. cir is only read, while
	 * colCircle and colRect are overwritten on every call.
	 */
	public boolean overlapRectangle(d_2 rec) {
		colRect.a(0, 0, rec.b, rec.c);
		colCircle.a(cir.a.a - rec.a.a, cir.a.b - rec.a.b, cir.b);	// Rec의 중심점을 원점으로
		colCircle.a.g(-rec.d);	// 원점을 기준으로한 원의 각위치를 반대로 돌려준다, 0도 방향의 사각형을 기준으로 계산하기 위해
		
		boolean result = b_2.c(colCircle, colRect);
		return result;
	}
}
