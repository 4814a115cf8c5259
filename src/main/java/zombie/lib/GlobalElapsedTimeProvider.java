package zombie.lib;

import com.google.inject.Inject;

import zombie.game.Updateable;

// Game time: the sum of every frame's tickDelta (seconds), advanced once per frame by Core.
public class GlobalElapsedTimeProvider implements Updateable
{
	private float elapsed;

	@Inject
	public GlobalElapsedTimeProvider()
	{
	}

	public float get()
	{
		return elapsed;
	}

	@Override
	public void update(float tickDelta)
	{
		elapsed += tickDelta;
	}
}
