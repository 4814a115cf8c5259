package zombie.maths;

import com.google.inject.Inject;

// Mutators work in place and return this; azimuth() is in degrees.
public class Vector2
{
	// x = values[0], y = values[1].
	public float[] values = new float[2];

	@Inject
	public Vector2()
	{
	}

	public Vector2(float x, float y)
	{
		// SKELETON
	}

	public Vector2(Vector2 other)
	{
		// SKELETON
	}

	public Vector2 initialise(Vector2 other)
	{
		// SKELETON
		return this;
	}

	public Vector2 initialise(float x, float y)
	{
		// SKELETON
		return this;
	}

	public Vector2 Add(Vector2 other)
	{
		// SKELETON
		return this;
	}

	public Vector2 Add(float x, float y)
	{
		// SKELETON
		return this;
	}

	public Vector2 Subtract(Vector2 other)
	{
		// SKELETON
		return this;
	}

	public Vector2 Subtract(float x, float y)
	{
		// SKELETON
		return this;
	}

	public Vector2 MultiplyBy(float factor)
	{
		// SKELETON
		return this;
	}

	public Vector2 DivideBy(float divisor)
	{
		// SKELETON
		return this;
	}

	public Vector2 Normalise()
	{
		// SKELETON
		return this;
	}

	public Vector2 negate()
	{
		// SKELETON
		return this;
	}

	public float azimuth()
	{
		// SKELETON
		return 0;
	}

	public float lengthSquared()
	{
		// SKELETON
		return 0;
	}

	public float Length()
	{
		// SKELETON
		return 0;
	}

	public void getCross(Vector2 out)
	{
		// SKELETON
	}

	public void ReflectOff(Vector2 normal)
	{
		// SKELETON
	}

	public float X()
	{
		// SKELETON
		return 0;
	}

	public float Y()
	{
		// SKELETON
		return 0;
	}

	public float getElement(int index)
	{
		// SKELETON
		return 0;
	}

	public static float distanceSquared(Vector2 a, Vector2 b)
	{
		// SKELETON
		return 0;
	}

	@Override
	public boolean equals(Object other)
	{
		// SKELETON
		return false;
	}

	@Override
	public int hashCode()
	{
		// SKELETON
		return 0;
	}
}
