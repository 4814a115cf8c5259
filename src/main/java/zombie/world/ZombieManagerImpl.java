package zombie.world;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import zombie.game.Zombie;
import zombie.maths.Vector2;

/**
 * Zombies come from a pool and go back to it when they are killed. Every zombie the pool has
 * handed out is remembered, so zombiesAlive can look at each.
 */
public class ZombieManagerImpl implements ZombieManager
{
	private static final int MAX_ZOMBIES = 50;

	private final AutoPool<Zombie> pool;
	private final IObjectManager objectManager;
	private final List<Zombie> zombies = new ArrayList<Zombie>(MAX_ZOMBIES);
	private int spawned;

	@Inject
	public ZombieManagerImpl(AutoPool.AutoPoolFactory<Zombie> pools, IObjectManager objectManager)
	{
		this.pool = pools.getPool(MAX_ZOMBIES);
		this.objectManager = objectManager;
	}

	@Override
	public int numSpawnedZombies()
	{
		return spawned;
	}

	@Override
	public boolean zombiesAlive()
	{
		for (int t = 0; t < zombies.size(); t++)
		{
			if (zombies.get(t).alive)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void resetSpawnCount()
	{
		spawned = 0;
	}

	/**
	 * With every pooled zombie in play nothing spawns and the count stays, so the round waits
	 * for a zombie to be released.
	 */
	@Override
	public void doSpawn(Vector2 at, int health, float speed)
	{
		Zombie zombie;
		try
		{
			zombie = pool.take();
		}
		catch (IllegalStateException e)
		{
			return;
		}
		zombie.init(at, health, speed);
		if (!zombies.contains(zombie))
		{
			zombies.add(zombie);
		}
		objectManager.scheduleAdd(zombie);
		spawned++;
	}
}
