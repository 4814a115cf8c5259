package zombie.world.pathfinding;

import com.google.inject.Inject;

public class WorldConnectionInspector implements PointConnectivityInspector
{
	@Inject
	public WorldConnectionInspector()
	{
		// SKELETON
	}
}
