package zombie.maths;

public class Circle
{
	public static class CircleIntersectionResult
	{
		// Moves the circle clear of the line it hit.
		public final Vector2 pushOut = new Vector2();
	}

	private final Vector2 centre;
	private final float radius;

	// Keeps centre by reference, so the circle follows it.
	public Circle(Vector2 centre, float radius)
	{
		this.centre = centre;
		this.radius = radius;
	}

	// Fills and returns result if line touches the circle, else null.
	public CircleIntersectionResult hitByRay(Line line, CircleIntersectionResult result)
	{
		float dx = line.direction.values[0];
		float dy = line.direction.values[1];
		float cx = centre.values[0] - line.origin.values[0];
		float cy = centre.values[1] - line.origin.values[1];
		float lengthSquared = dx * dx + dy * dy;
		// Closest point of the segment to the centre, as a distance along the line.
		float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (cx * dx + cy * dy) / lengthSquared));
		float awayX = cx - t * dx;
		float awayY = cy - t * dy;
		float distanceSquared = awayX * awayX + awayY * awayY;
		if (distanceSquared >= radius * radius)
		{
			return null;
		}
		if (distanceSquared == 0)
		{
			// Centre on the line: push out along its normal.
			result.pushOut.initialise(line.normal);
		}
		else
		{
			result.pushOut.initialise(awayX, awayY).Normalise();
		}
		result.pushOut.MultiplyBy(radius - (float) Math.sqrt(distanceSquared));
		return result;
	}

	// -1 below, 0 straddling, 1 above the line axis = point (like Line.partition).
	public int isSplitByAALine(int axis, float point)
	{
		if (centre.values[axis] + radius < point)
		{
			return -1;
		}
		if (centre.values[axis] - radius > point)
		{
			return 1;
		}
		return 0;
	}
}
