package common.sound;

import com.google.inject.Inject;

import zombie.game.Updateable;

public class AmbientNoiseGenerator implements Updateable
{
	@Inject
	public AmbientNoiseGenerator()
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}
}
