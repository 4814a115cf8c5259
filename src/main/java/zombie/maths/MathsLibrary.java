package zombie.maths;

public class MathsLibrary
{
	// Shared scratch vectors, overwritten by later users.
	public Vector2 tempA = new Vector2();
	public Vector2 tempB = new Vector2();
	public Vector2 tempC = new Vector2();
	public Vector2 tempD = new Vector2();
	// Must never be modified.
	public Vector2 ZERO = new Vector2();

	public static MathsLibrary getInstance(long seed)
	{
		// SKELETON
		return null;
	}

	// Scratch copy of v.
	public Vector2 tempVec(Vector2 v)
	{
		// SKELETON
		return null;
	}

	public int random(int n)
	{
		// SKELETON
		return 0;
	}

	public float random(float n)
	{
		// SKELETON
		return 0;
	}

	public float randomNormalised()
	{
		// SKELETON
		return 0;
	}

	public float randomNormalisedFloat()
	{
		// SKELETON
		return 0;
	}

	public float randomFloat(float n)
	{
		// SKELETON
		return 0;
	}

	public Vector2 randomUnitVector()
	{
		// SKELETON
		return null;
	}

	public Vector2 scaleVec(Vector2 v, float scale)
	{
		// SKELETON
		return null;
	}

	public Vector2 aToBVec(Vector2 a, Vector2 b)
	{
		// SKELETON
		return null;
	}

	public boolean oneInFour()
	{
		// SKELETON
		return false;
	}

	public Vector2 randomOneEighthCone(Vector2 direction)
	{
		// SKELETON
		return null;
	}
}
