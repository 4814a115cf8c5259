package zombie.maths;

public class Line
{
	public static class IntersectPoint
	{
		public float intersectDistance;
		public float l;
		public Vector2 intersectPoint = new Vector2();

		public void Initialise(float intersectDistance, float l, Vector2 intersectPoint)
		{
			// SKELETON
		}
	}

	public Vector2 direction = new Vector2();
	public Vector2 normal = new Vector2();
	public Vector2 origin = new Vector2();
	public Vector2 recipDirection = new Vector2();
	public boolean[] axisAlignments = new boolean[2];
	public int[] axisDirections = new int[2];

	public Line()
	{
		// SKELETON
	}

	public Line(Vector2 origin, Vector2 direction)
	{
		// SKELETON
	}

	public void Initialise(Vector2 a, Vector2 b)
	{
		// SKELETON
	}

	// -1 below, 0 straddling, 1 above the line axis = point.
	public int partition(int axis, float point)
	{
		// SKELETON
		return 0;
	}

	public float getMinVal(int axis)
	{
		// SKELETON
		return 0;
	}

	public float getMaxVal(int axis)
	{
		// SKELETON
		return 0;
	}

	// Fills and returns point if this ray hits other, else null.
	public IntersectPoint intersects(Line other, IntersectPoint point)
	{
		// SKELETON
		return null;
	}
}
