package zombie.world;

import java.util.List;

import zombie.game.Player;
import zombie.maths.Vector2;
import zombie.world.pathfinding.PointConnectivityInspector;

/**
 * Base of the strategies that spawn where no player can see. A player sees a spawn point that is
 * within SIGHT of them with nothing of the level in between. SIGHT is fixed rather than taken from
 * the screen, so co-op handsets with different screens choose alike.
 */
public abstract class OutOfSightSpawnStrategy implements SpawnStrategy
{
	private static final float SIGHT_SQUARED = 300 * 300;

	protected final List<Vector2> spawnPoints;
	protected final PlayerManager players;
	private final PointConnectivityInspector inspector;

	protected OutOfSightSpawnStrategy(LevelData level, PlayerManager players, PointConnectivityInspector inspector)
	{
		this.spawnPoints = level.spawnPoints;
		this.players = players;
		this.inspector = inspector;
	}

	protected boolean seen(Vector2 point)
	{
		Player[] all = players.getPlayers();
		for (int t = 0; t < all.length; t++)
		{
			Vector2 eye = all[t].getLocationByRef();
			if (Vector2.distanceSquared(eye, point) < SIGHT_SQUARED && inspector.connected(eye, point))
			{
				return true;
			}
		}
		return false;
	}
}
