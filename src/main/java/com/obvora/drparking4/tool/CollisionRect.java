package com.obvora.drparking4.tool;

import g0.d_2;

/**
 * rec is final: the same object is kept and only its fields change.
 */
public class CollisionRect {
	public boolean bVisible;
	public final d_2 rec;

	public CollisionRect () {
		rec = new d_2();
	}
}
