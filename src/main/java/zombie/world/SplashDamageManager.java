package zombie.world;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import zombie.game.Player;
import zombie.maths.Vector2;

@Singleton
public class SplashDamageManager implements ISplashDamageManager
{
	@Inject
	public SplashDamageManager()
	{
		// SKELETON
	}

	@Override
	public void dealSplashDamage(Vector2 at, float radiusSquared, int damage, Player from)
	{
		// SKELETON
	}

	@Override
	public void registerReceiver(ISplashDamageReceiver receiver, Vector2 location)
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}
}
