/*
 * Pairs a visibility flag with a BoxRect created once and never reassigned.
 */
package com.obvora.drparking4.tool;

import geometry.BoxRect;

public class CollisionRect {
	public boolean bVisible;
	public final BoxRect rec;

	public CollisionRect () {
		rec = new BoxRect();
	}
}
