package geometry;

// A box rotated about its centre; halfWidth/halfHeight are half-extents, angle is in degrees.
public class BoxRect
{
	public final Vec22 center = new Vec22();
	public float halfWidth, halfHeight, angle;

	public void initialize(float x, float y, float hw, float hh)
	{
		set(x, y, 0.0f, hw, hh);
	}

	public void set(float x, float y, float deg, float hw, float hh)
	{
		setPosition(x, y, deg);
		setSize(hw, hh);
	}

	public void setSize(float hw, float hh)
	{
		halfWidth = hw;
		halfHeight = hh;
	}

	public void setPosition(float x, float y, float deg)
	{
		center.set(x, y);
		angle = deg;
	}
}
