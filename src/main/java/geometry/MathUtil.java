/*
 * Float sine and cosine taking degrees, plus inclusive overlap tests between points, rotated boxes
 * and circles.
 */
package geometry;

public class MathUtil
{
	private static final float DEG2RAD = 0.017453292f;

	public static float sin(float deg)
	{
		return (float)Math.sin(deg * DEG2RAD);
	}

	public static float cos(float deg)
	{
		return (float)Math.cos(deg * DEG2RAD);
	}

	public static boolean pointInHalfSize(float x, float y, HalfSize h)
	{
		// The rectangle is centred on the origin, and its edges count as inside.
		return Math.abs(x) <= h.x && Math.abs(y) <= h.z;
	}

	public static boolean insideBox(float px, float py, BoxRect r)
	{
		final float c = cos(r.angle);
		final float s = sin(r.angle);
		final float dx = px - r.center.x;
		final float dy = py - r.center.y;
		// Turns the offset into the box's own frame by rotating it by minus the angle. For
		// example, a box at angle 90 with halfWidth 2 and halfHeight 1 holds (0, 1.5), since the
		// local offsets are 1.5 and 0.
		return Math.abs(dx * c + dy * s) <= r.halfWidth && Math.abs(-dx * s + dy * c) <= r.halfHeight;
	}

	// Separating-axis test on the edge normals of both boxes.
	public static boolean boxesOverlap(BoxRect a, BoxRect b)
	{
		return !separates(a, b, a.angle) && !separates(a, b, a.angle + 90.0f)
			&& !separates(a, b, b.angle) && !separates(a, b, b.angle + 90.0f);
	}

	// The box is taken as unrotated about its centre.
	public static boolean circleOverlapsBox(Circle c, BoxRect r)
	{
		// Clamps the circle's centre into the box and measures the squared distance to that
		// nearest point.
		final float dx = c.center.x - Math.max(r.center.x - r.halfWidth, Math.min(c.center.x, r.center.x + r.halfWidth));
		final float dy = c.center.y - Math.max(r.center.y - r.halfHeight, Math.min(c.center.y, r.center.y + r.halfHeight));
		return dx * dx + dy * dy <= c.radius * c.radius;
	}

	private static boolean separates(BoxRect a, BoxRect b, float deg)
	{
		final float ax = cos(deg);
		final float ay = sin(deg);
		// An axis separates when the centres lie farther apart on it than the two shadows reach;
		// touching counts as overlap.
		final float d = Math.abs((b.center.x - a.center.x) * ax + (b.center.y - a.center.y) * ay);
		return d > extent(a, ax, ay) + extent(b, ax, ay);
	}

	// Half the length of r's shadow on the unit axis (ax, ay).
	private static float extent(BoxRect r, float ax, float ay)
	{
		final float c = cos(r.angle);
		final float s = sin(r.angle);
		return r.halfWidth * Math.abs(c * ax + s * ay) + r.halfHeight * Math.abs(-s * ax + c * ay);
	}
}
