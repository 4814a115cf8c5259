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
		values[0] = x;
		values[1] = y;
	}

	public Vector2(Vector2 other)
	{
		values[0] = other.values[0];
		values[1] = other.values[1];
	}

	public Vector2 initialise(Vector2 other)
	{
		values[0] = other.values[0];
		values[1] = other.values[1];
		return this;
	}

	public Vector2 initialise(float x, float y)
	{
		values[0] = x;
		values[1] = y;
		return this;
	}

	public Vector2 Add(Vector2 other)
	{
		values[0] += other.values[0];
		values[1] += other.values[1];
		return this;
	}

	public Vector2 Add(float x, float y)
	{
		values[0] += x;
		values[1] += y;
		return this;
	}

	public Vector2 Subtract(Vector2 other)
	{
		values[0] -= other.values[0];
		values[1] -= other.values[1];
		return this;
	}

	public Vector2 Subtract(float x, float y)
	{
		values[0] -= x;
		values[1] -= y;
		return this;
	}

	public Vector2 MultiplyBy(float factor)
	{
		values[0] *= factor;
		values[1] *= factor;
		return this;
	}

	public Vector2 DivideBy(float divisor)
	{
		values[0] /= divisor;
		values[1] /= divisor;
		return this;
	}

	// A zero vector stays zero.
	public Vector2 Normalise()
	{
		float length = Length();
		if (length > 0)
		{
			DivideBy(length);
		}
		return this;
	}

	public Vector2 negate()
	{
		values[0] = -values[0];
		values[1] = -values[1];
		return this;
	}

	// Rotation in degrees, counter-clockwise, that turns (0, 1) to point along this vector: (1, 0)
	// gives -90. This is the angle glRotatef needs for a sprite that faces up.
	public float azimuth()
	{
		return (float) Math.toDegrees(Math.atan2(-values[0], values[1]));
	}

	public float lengthSquared()
	{
		return values[0] * values[0] + values[1] * values[1];
	}

	public float Length()
	{
		return (float) Math.sqrt(lengthSquared());
	}

	// Writes the perpendicular (this turned 90 degrees counter-clockwise) into out.
	public void getCross(Vector2 out)
	{
		out.initialise(-values[1], values[0]);
	}

	// Reflects in place off a surface with the given unit normal.
	public void ReflectOff(Vector2 normal)
	{
		float dot = values[0] * normal.values[0] + values[1] * normal.values[1];
		values[0] -= 2 * dot * normal.values[0];
		values[1] -= 2 * dot * normal.values[1];
	}

	public float X()
	{
		return values[0];
	}

	public float Y()
	{
		return values[1];
	}

	public float getElement(int index)
	{
		return values[index];
	}

	public static float distanceSquared(Vector2 a, Vector2 b)
	{
		float dx = a.values[0] - b.values[0];
		float dy = a.values[1] - b.values[1];
		return dx * dx + dy * dy;
	}

	// Compares the values as numbers, so -0 equals 0.
	@Override
	public boolean equals(Object other)
	{
		return other instanceof Vector2 && values[0] == ((Vector2) other).values[0]
				&& values[1] == ((Vector2) other).values[1];
	}

	@Override
	public int hashCode()
	{
		// Adding 0 turns -0 into 0, so equal vectors hash alike.
		return 31 * Float.hashCode(values[0] + 0f) + Float.hashCode(values[1] + 0f);
	}
}
