package zombie.world;

import com.google.inject.Inject;

import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.world.pathfinding.PointConnectivityInspector;

/**
 * Survival's strategy: any spawn point no player can see, chosen at random. When every point is
 * seen, any point at all.
 */
public class RandomInvisibleSpawnStrategy extends OutOfSightSpawnStrategy
{
	private final MathsLibrary mathsLib;
	private final boolean[] hidden;

	@Inject
	public RandomInvisibleSpawnStrategy(LevelData level, PlayerManager players, PointConnectivityInspector inspector,
			MathsLibrary mathsLib)
	{
		super(level, players, inspector);
		this.mathsLib = mathsLib;
		this.hidden = new boolean[spawnPoints.size()];
	}

	@Override
	public Vector2 getSpawnPoint()
	{
		int unseen = 0;
		for (int t = 0; t < hidden.length; t++)
		{
			hidden[t] = !seen(spawnPoints.get(t));
			if (hidden[t])
			{
				unseen++;
			}
		}
		if (unseen == 0)
		{
			return spawnPoints.get(mathsLib.random(spawnPoints.size()));
		}
		// Counts down through the hidden points to the chosen one.
		int pick = mathsLib.random(unseen);
		int t = 0;
		while (!hidden[t] || pick-- > 0)
		{
			t++;
		}
		return spawnPoints.get(t);
	}
}
