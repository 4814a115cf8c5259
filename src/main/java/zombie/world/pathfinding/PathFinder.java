package zombie.world.pathfinding;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import zombie.maths.Vector2;

/**
 * Routes over the level's waypoints. Two waypoints are joined when they see each other, which is
 * worked out once in initialise, after the level geometry is in place. One instance per injector,
 * since the level hands its waypoints to it once.
 */
@Singleton
public class PathFinder
{
	/**
	 * A waypoint closer than this to the start of a query counts as reached and is not returned.
	 */
	private static final float REACHED_SQUARED = 10 * 10;

	private final PointConnectivityInspector inspector;
	private Vector2[] waypoints = new Vector2[0];
	/**
	 * Distance between two joined waypoints, or -1 where they are not joined.
	 */
	private float[][] links = new float[0][0];
	private float[] costToGoal = new float[0];
	private boolean[] settled = new boolean[0];

	@Inject
	public PathFinder(PointConnectivityInspector inspector)
	{
		this.inspector = inspector;
	}

	public void initialise(List<Vector2> points)
	{
		int n = points.size();
		waypoints = points.toArray(new Vector2[n]);
		links = new float[n][n];
		costToGoal = new float[n];
		settled = new boolean[n];
		for (int a = 0; a < n; a++)
		{
			for (int b = a; b < n; b++)
			{
				float d = -1;
				if (a != b && inspector.connected(waypoints[a], waypoints[b]))
				{
					d = distance(waypoints[a], waypoints[b]);
				}
				links[a][b] = d;
				links[b][a] = d;
			}
		}
	}

	// Writes into out the next point to head for on the way from from to to; false if there is no route.
	public boolean getNextWaypoint(Vector2 from, Vector2 to, Vector2 out)
	{
		if (inspector.connected(from, to))
		{
			out.initialise(to);
			return true;
		}

		int n = waypoints.length;
		// Shortest distances to the goal, spreading out from the waypoints that see it.
		for (int t = 0; t < n; t++)
		{
			costToGoal[t] = inspector.connected(waypoints[t], to) ? distance(waypoints[t], to) : Float.MAX_VALUE;
			settled[t] = false;
		}
		for (int round = 0; round < n; round++)
		{
			int next = -1;
			for (int t = 0; t < n; t++)
			{
				if (!settled[t] && costToGoal[t] < Float.MAX_VALUE && (next == -1 || costToGoal[t] < costToGoal[next]))
				{
					next = t;
				}
			}
			if (next == -1)
			{
				break;
			}
			settled[next] = true;
			for (int t = 0; t < n; t++)
			{
				if (links[next][t] >= 0 && costToGoal[next] + links[next][t] < costToGoal[t])
				{
					costToGoal[t] = costToGoal[next] + links[next][t];
				}
			}
		}

		// The first leg goes to the visible waypoint with the shortest whole route.
		int best = -1;
		float bestCost = Float.MAX_VALUE;
		for (int t = 0; t < n; t++)
		{
			if (costToGoal[t] == Float.MAX_VALUE || Vector2.distanceSquared(from, waypoints[t]) < REACHED_SQUARED)
			{
				continue;
			}
			float cost = distance(from, waypoints[t]) + costToGoal[t];
			if (cost < bestCost && inspector.connected(from, waypoints[t]))
			{
				best = t;
				bestCost = cost;
			}
		}
		if (best == -1)
		{
			return false;
		}
		out.initialise(waypoints[best]);
		return true;
	}

	private static float distance(Vector2 a, Vector2 b)
	{
		return (float) Math.sqrt(Vector2.distanceSquared(a, b));
	}
}
