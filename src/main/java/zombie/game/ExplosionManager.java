package zombie.game;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import zombie.maths.Vector2;

@Singleton
public class ExplosionManager
{
	@Inject
	public ExplosionManager()
	{
		// SKELETON
	}

	public void spawnExplosion(Vector2 location, float size)
	{
		// SKELETON
	}
}
