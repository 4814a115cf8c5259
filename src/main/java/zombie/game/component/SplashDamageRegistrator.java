package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.world.ISplashDamageManager;
import zombie.world.ISplashDamageReceiver;

public class SplashDamageRegistrator implements PhasedUpdatable
{
	public SplashDamageRegistrator(ISplashDamageReceiver receiver, UpdateableGameObject owner, ISplashDamageManager manager)
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}

	@Override
	public PHASE getRunPhase()
	{
		// SKELETON
		return null;
	}
}
