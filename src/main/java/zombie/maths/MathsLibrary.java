package zombie.maths;

import java.util.Random;

// The vectors returned by tempVec, randomUnitVector, scaleVec, aToBVec and randomOneEighthCone are
// scratch owned by this library (one per method): use or copy them at once.
public class MathsLibrary
{
	// Shared scratch vectors, overwritten by later users.
	public Vector2 tempA = new Vector2();
	public Vector2 tempB = new Vector2();
	public Vector2 tempC = new Vector2();
	public Vector2 tempD = new Vector2();
	// Must never be modified.
	public Vector2 ZERO = new Vector2();

	private final Random random;
	private final Vector2 copyScratch = new Vector2();
	private final Vector2 unitScratch = new Vector2();
	private final Vector2 scaleScratch = new Vector2();
	private final Vector2 aToBScratch = new Vector2();
	private final Vector2 coneScratch = new Vector2();

	private MathsLibrary(long seed)
	{
		random = new Random(seed);
	}

	// Libraries made with the same seed give the same random sequence.
	public static MathsLibrary getInstance(long seed)
	{
		return new MathsLibrary(seed);
	}

	// Scratch copy of v.
	public Vector2 tempVec(Vector2 v)
	{
		return copyScratch.initialise(v);
	}

	// Whole number from 0 to n - 1.
	public int random(int n)
	{
		return random.nextInt(n);
	}

	// From 0 up to (not including) n.
	public float random(float n)
	{
		return random.nextFloat() * n;
	}

	// From 0 up to (not including) 1.
	public float randomNormalised()
	{
		return random.nextFloat();
	}

	public float randomNormalisedFloat()
	{
		return randomNormalised();
	}

	// Whole number from 0 to n - 1, as a float (ShootableLine tests it with % 2 as a coin toss).
	public float randomFloat(float n)
	{
		return random((int) n);
	}

	public Vector2 randomUnitVector()
	{
		double angle = random.nextDouble() * 2 * Math.PI;
		return unitScratch.initialise((float) Math.cos(angle), (float) Math.sin(angle));
	}

	public Vector2 scaleVec(Vector2 v, float scale)
	{
		return scaleScratch.initialise(v).MultiplyBy(scale);
	}

	// b - a.
	public Vector2 aToBVec(Vector2 a, Vector2 b)
	{
		return aToBScratch.initialise(b).Subtract(a);
	}

	public boolean oneInFour()
	{
		return random.nextInt(4) == 0;
	}

	// direction turned by a random angle within 22.5 degrees either way, so the results fill a cone
	// of 45 degrees (one eighth of a turn) around it.
	public Vector2 randomOneEighthCone(Vector2 direction)
	{
		double angle = (random.nextDouble() - 0.5) * Math.PI / 4;
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float x = direction.values[0];
		float y = direction.values[1];
		return coneScratch.initialise(x * cos - y * sin, x * sin + y * cos);
	}
}
