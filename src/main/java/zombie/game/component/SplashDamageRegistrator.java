package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.world.ISplashDamageManager;
import zombie.world.ISplashDamageReceiver;

// Registers the receiver, at its owner's location, for splash damage every frame. It runs in
// PRE_PROCESS so that every receiver is registered before anything explodes that frame.
public class SplashDamageRegistrator implements PhasedUpdatable
{
	private final ISplashDamageReceiver receiver;
	private final UpdateableGameObject owner;
	private final ISplashDamageManager manager;

	public SplashDamageRegistrator(ISplashDamageReceiver receiver, UpdateableGameObject owner, ISplashDamageManager manager)
	{
		this.receiver = receiver;
		this.owner = owner;
		this.manager = manager;
	}

	@Override
	public void update(float tickDelta)
	{
		manager.registerReceiver(receiver, owner.getLocationByRef());
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PRE_PROCESS;
	}
}
