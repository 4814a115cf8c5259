package zombie.world;

import com.google.inject.Inject;

import zombie.maths.Vector2;

public class ZombieManagerImpl implements ZombieManager
{
	@Inject
	public ZombieManagerImpl()
	{
		// SKELETON
	}

	@Override
	public int numSpawnedZombies()
	{
		// SKELETON
		return 0;
	}

	@Override
	public boolean zombiesAlive()
	{
		// SKELETON
		return false;
	}

	@Override
	public void resetSpawnCount()
	{
		// SKELETON
	}

	@Override
	public void doSpawn(Vector2 at, int health, float speed)
	{
		// SKELETON
	}
}
