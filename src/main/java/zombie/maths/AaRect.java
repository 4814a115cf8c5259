package zombie.maths;

public class AaRect
{
	public static class Segment
	{
		public float entered;
		public float left;
	}

	public AaRect(Vector2 centre, float width, float height)
	{
		// SKELETON
	}

	// False on a miss; otherwise fills the ray distances at which line enters and leaves the box.
	public boolean getSegmentBoundaries(Line line, Segment segment)
	{
		// SKELETON
		return false;
	}
}
