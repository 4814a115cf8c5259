package zombie.maths;

// Axis-aligned rectangle. Keeps centre by reference, so the rectangle follows it.
public class AaRect
{
	public static class Segment
	{
		public float entered;
		public float left;
	}

	private final Vector2 centre;
	private final float halfWidth;
	private final float halfHeight;

	public AaRect(Vector2 centre, float width, float height)
	{
		this.centre = centre;
		this.halfWidth = width / 2;
		this.halfHeight = height / 2;
	}

	// False on a miss; otherwise fills the ray distances at which line enters and leaves the box.
	// The line counts as an endless ray here, so entered can be below 0 (origin inside) and both
	// can be past 1; only a box wholly behind the origin is a miss.
	public boolean getSegmentBoundaries(Line line, Segment segment)
	{
		float entered = -Float.MAX_VALUE;
		float left = Float.MAX_VALUE;
		for (int axis = 0; axis < 2; axis++)
		{
			float half = axis == 0 ? halfWidth : halfHeight;
			float min = centre.values[axis] - half;
			float max = centre.values[axis] + half;
			float origin = line.origin.values[axis];
			if (line.direction.values[axis] == 0)
			{
				if (origin < min || origin > max)
				{
					return false;
				}
			}
			else
			{
				float recip = line.recipDirection.values[axis];
				float near = (min - origin) * recip;
				float far = (max - origin) * recip;
				entered = Math.max(entered, Math.min(near, far));
				left = Math.min(left, Math.max(near, far));
			}
		}
		if (entered > left || left < 0)
		{
			return false;
		}
		segment.entered = entered;
		segment.left = left;
		return true;
	}
}
