package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.maths.Vector2;
import zombie.world.pathfinding.PathFinder;

/**
 * Steers the owner towards the destination: writes the unit direction to the next waypoint into
 * the intended direction, or zero once the destination is reached. The destination is kept by
 * reference, so it may move. With SMART_TIMING the route is worked out again only every
 * ROUTE_INTERVAL or on reaching a waypoint; without it, every update.
 */
public class PathfindingComponent implements PhasedUpdatable
{
	private static final float ROUTE_INTERVAL = 0.25f;
	private static final float ARRIVED_SQUARED = 4 * 4;

	public boolean SMART_TIMING = true;

	private final UpdateableGameObject owner;
	private final Vector2 intendedDirection;
	private Vector2 destination;
	private final PathFinder finder;
	private final Vector2 waypoint = new Vector2();
	private boolean headingForDestination = true;
	private float timeTillRoute;

	public PathfindingComponent(UpdateableGameObject owner, Vector2 intendedDirection, Vector2 destination, PathFinder finder)
	{
		this.owner = owner;
		this.intendedDirection = intendedDirection;
		this.destination = destination;
		this.finder = finder;
	}

	@Override
	public void update(float tickDelta)
	{
		Vector2 location = owner.getLocationByRef();
		timeTillRoute -= tickDelta;
		// PathFinder skips a waypoint this close to the start, so a reached one gives way to the next.
		if (!SMART_TIMING || timeTillRoute <= 0
				|| (!headingForDestination && Vector2.distanceSquared(location, waypoint) < ARRIVED_SQUARED))
		{
			timeTillRoute = ROUTE_INTERVAL;
			// Without a route the owner heads straight for the destination.
			headingForDestination = !finder.getNextWaypoint(location, destination, waypoint) || waypoint.equals(destination);
		}
		// While the destination is in sight the live vector is followed, not the copy.
		Vector2 goal = headingForDestination ? destination : waypoint;
		if (Vector2.distanceSquared(location, goal) < ARRIVED_SQUARED)
		{
			intendedDirection.initialise(0, 0);
		}
		else
		{
			intendedDirection.initialise(goal).Subtract(location).Normalise();
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}

	public void setTarget(Vector2 target)
	{
		destination = target;
		timeTillRoute = 0;
	}
}
