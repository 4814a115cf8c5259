/*
 * Scans the level's spawn points once, keeping both the point nearest any player and the nearest
 * point no player sees, and returns the unseen one when there is one. Otherwise it returns the
 * nearest of all.
 */
package zombie.world;

import com.google.inject.Inject;

import zombie.game.Player;
import zombie.maths.Vector2;
import zombie.world.pathfinding.PointConnectivityInspector;

/**
 * The spawn point nearest to any player among those no player can see. When every point is seen,
 * the nearest point of all.
 */
public class ClosestInvisibleSpawnStrategy extends OutOfSightSpawnStrategy
{
	@Inject
	public ClosestInvisibleSpawnStrategy(LevelData level, PlayerManager players, PointConnectivityInspector inspector)
	{
		super(level, players, inspector);
	}

	@Override
	public Vector2 getSpawnPoint()
	{
		Vector2 closest = null;
		float closestDistance = Float.MAX_VALUE;
		Vector2 closestUnseen = null;
		float closestUnseenDistance = Float.MAX_VALUE;
		for (int t = 0; t < spawnPoints.size(); t++)
		{
			Vector2 point = spawnPoints.get(t);
			// This is the squared distance to the nearest player. Squaring keeps the order, so
			// comparisons need no root.
			float distance = distanceToPlayers(point);
			if (distance < closestDistance)
			{
				closest = point;
				closestDistance = distance;
			}
			// The sight check runs only for points that would beat the current unseen best, so
			// farther points cast no rays.
			if (distance < closestUnseenDistance && !seen(point))
			{
				closestUnseen = point;
				closestUnseenDistance = distance;
			}
		}
		return closestUnseen != null ? closestUnseen : closest;
	}

	private float distanceToPlayers(Vector2 point)
	{
		// With no players this stays Float.MAX_VALUE, so no point is ever kept and getSpawnPoint
		// returns null.
		float nearest = Float.MAX_VALUE;
		Player[] all = players.getPlayers();
		for (int t = 0; t < all.length; t++)
		{
			nearest = Math.min(nearest, Vector2.distanceSquared(all[t].getLocationByRef(), point));
		}
		return nearest;
	}
}
