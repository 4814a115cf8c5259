package zombie.world.pathfinding;

import zombie.maths.Vector2;

public interface PointConnectivityInspector
{
	// True when nothing in the level lies between a and b.
	boolean connected(Vector2 a, Vector2 b);
}
