package zombie.lib;

import com.google.inject.Inject;

import zombie.game.Updateable;

public class GlobalElapsedTimeProvider implements Updateable
{
	@Inject
	public GlobalElapsedTimeProvider()
	{
		// SKELETON
	}

	public float get()
	{
		// SKELETON
		return 0;
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}
}
