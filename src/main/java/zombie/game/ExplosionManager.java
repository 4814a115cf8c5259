package zombie.game;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import zombie.maths.Vector2;
import zombie.world.AutoPool;
import zombie.world.IObjectManager;

/**
 * Spawns explosions from a pool of 20; when all are in use, further explosions are not shown.
 */
@Singleton
public class ExplosionManager
{
	private final IObjectManager objectManager;
	private final AutoPool<Explosion> explosions;

	@Inject
	public ExplosionManager(IObjectManager objectManager, AutoPool.AutoPoolFactory<Explosion> explosions)
	{
		this.objectManager = objectManager;
		this.explosions = explosions.getPool(20);
	}

	public void spawnExplosion(Vector2 location, float size)
	{
		Explosion explosion;
		try
		{
			explosion = explosions.take();
		}
		catch (IllegalStateException e)
		{
			// Pool exhausted: drop this explosion
			return;
		}
		explosion.init(location, size);
		objectManager.scheduleAdd(explosion);
	}
}
