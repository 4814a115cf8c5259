package zombie.world;

import com.google.inject.Inject;

import zombie.maths.Vector2;

public class ClosestInvisibleSpawnStrategy implements SpawnStrategy
{
	@Inject
	public ClosestInvisibleSpawnStrategy()
	{
		// SKELETON
	}

	@Override
	public Vector2 getSpawnPoint()
	{
		// SKELETON
		return null;
	}
}
