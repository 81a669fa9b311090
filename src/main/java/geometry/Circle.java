/*
 * A circle by centre and radius, read by MathUtil.circleOverlapsBox.
 */
package geometry;

public class Circle
{
	public final Vec22 center = new Vec22();
	public float radius;

	public void set(float x, float y, float r)
	{
		center.set(x, y);
		radius = r;
	}
}
