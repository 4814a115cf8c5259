package zombie.maths;

public class Circle
{
	public static class CircleIntersectionResult
	{
		public Line line;
		// Moves the circle clear of line.
		public final Vector2 pushOut = new Vector2();
	}

	// Keeps centre by reference, so the circle follows it.
	public Circle(Vector2 centre, float radius)
	{
		// SKELETON
	}

	// Fills and returns result if line touches the circle, else null.
	public CircleIntersectionResult hitByRay(Line line, CircleIntersectionResult result)
	{
		// SKELETON
		return null;
	}

	// -1 below, 0 straddling, 1 above the line axis = point (like Line.partition).
	public int isSplitByAALine(int axis, float point)
	{
		// SKELETON
		return 0;
	}
}
