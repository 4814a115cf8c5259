package zombie.world.pathfinding;

import com.google.inject.Inject;

import zombie.maths.Vector2;

public class PathFinder
{
	@Inject
	public PathFinder()
	{
		// SKELETON
	}

	// Writes into out the next point to head for on the way from from to to; false if there is no route.
	public boolean getNextWaypoint(Vector2 from, Vector2 to, Vector2 out)
	{
		// SKELETON
		return false;
	}
}
