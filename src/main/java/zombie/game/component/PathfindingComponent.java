package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;
import zombie.world.pathfinding.PathFinder;

public class PathfindingComponent implements PhasedUpdatable
{
	public boolean SMART_TIMING;

	public PathfindingComponent(UpdateableGameObject owner, Vector2 intendedDirection, Vector2 destination, PathFinder finder)
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}

	@Override
	public PHASE getRunPhase()
	{
		// SKELETON
		return null;
	}

	public void setTarget(Vector2 target)
	{
		// SKELETON
	}
}
