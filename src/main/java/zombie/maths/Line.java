package zombie.maths;

// The segment from origin to origin + direction. Distances along it are in units of direction, so
// 0 is the origin and 1 the far end.
public class Line
{
	public static class IntersectPoint
	{
		// Distance along the ray, in units of its direction.
		public float intersectDistance;
		// Distance along the line that was hit, in units of its direction.
		public float l;
		public Vector2 intersectPoint = new Vector2();

		public void Initialise(float intersectDistance, float l, Vector2 intersectPoint)
		{
			this.intersectDistance = intersectDistance;
			this.l = l;
			this.intersectPoint.initialise(intersectPoint);
		}
	}

	public Vector2 direction = new Vector2();
	// Unit perpendicular of direction.
	public Vector2 normal = new Vector2();
	public Vector2 origin = new Vector2();
	// 1 / direction per axis (infinite on an axis the line does not move along).
	public Vector2 recipDirection = new Vector2();
	// axisAlignments[a] is true when the line runs parallel to axis a.
	public boolean[] axisAlignments = new boolean[2];
	// 0 where direction is positive on that axis, else 1: the index of the child a ray meets first.
	public int[] axisDirections = new int[2];

	public Line()
	{
	}

	public Line(Vector2 origin, Vector2 direction)
	{
		Initialise(origin, direction);
	}

	// Copies both vectors: a is the origin, b the direction (from the origin to the far end).
	public void Initialise(Vector2 a, Vector2 b)
	{
		origin.initialise(a);
		direction.initialise(b);
		direction.getCross(normal);
		normal.Normalise();
		for (int axis = 0; axis < 2; axis++)
		{
			recipDirection.values[axis] = 1 / direction.values[axis];
			axisAlignments[axis] = direction.values[1 - axis] == 0;
			axisDirections[axis] = direction.values[axis] >= 0 ? 0 : 1;
		}
	}

	// -1 below, 0 straddling (touching counts), 1 above the line axis = point.
	public int partition(int axis, float point)
	{
		if (getMaxVal(axis) < point)
		{
			return -1;
		}
		if (getMinVal(axis) > point)
		{
			return 1;
		}
		return 0;
	}

	public float getMinVal(int axis)
	{
		return Math.min(origin.values[axis], origin.values[axis] + direction.values[axis]);
	}

	public float getMaxVal(int axis)
	{
		return Math.max(origin.values[axis], origin.values[axis] + direction.values[axis]);
	}

	// Fills and returns point if this segment crosses other, else null. Parallel lines never cross.
	public IntersectPoint intersects(Line other, IntersectPoint point)
	{
		float rx = direction.values[0];
		float ry = direction.values[1];
		float sx = other.direction.values[0];
		float sy = other.direction.values[1];
		float denominator = rx * sy - ry * sx;
		if (denominator == 0)
		{
			return null;
		}
		float qx = other.origin.values[0] - origin.values[0];
		float qy = other.origin.values[1] - origin.values[1];
		float t = (qx * sy - qy * sx) / denominator;
		float u = (qx * ry - qy * rx) / denominator;
		if (t < 0 || t > 1 || u < 0 || u > 1)
		{
			return null;
		}
		point.intersectDistance = t;
		point.l = u;
		point.intersectPoint.initialise(origin.values[0] + t * rx, origin.values[1] + t * ry);
		return point;
	}
}
