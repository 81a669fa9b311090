package geometry;

public class Vec22
{
	public float x, y;

	public void set(float x_, float y_)
	{
		x = x_;
		y = y_;
	}

	public void set(Vec22 v)
	{
		x = v.x;
		y = v.y;
	}

	public float length()
	{
		return (float)Math.sqrt(x * x + y * y);
	}

	// A zero vector is left as it is.
	public void normalize()
	{
		final float len = length();
		if (len == 0.0f) return;
		x /= len;
		y /= len;
	}

	// atan2(y, x) in degrees
	public float angle()
	{
		return (float)Math.toDegrees(Math.atan2(y, x));
	}

	public void add(Vec22 v)
	{
		x += v.x;
		y += v.y;
	}

	public void addScaled(Vec22 v, float s)
	{
		x += v.x * s;
		y += v.y * s;
	}

	// Counter-clockwise about the origin, in degrees.
	public void rotate(float deg)
	{
		final float c = MathUtil.cos(deg);
		final float s = MathUtil.sin(deg);
		final float nx = x * c - y * s;
		y = x * s + y * c;
		x = nx;
	}
}
