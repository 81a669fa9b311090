package geometry;

// Half-extents of the arena, which is centred on the origin.
public class HalfSize
{
	public float x, z;

	public void set(float x_, float z_)
	{
		x = x_;
		z = z_;
	}
}
