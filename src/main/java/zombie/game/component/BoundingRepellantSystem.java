package zombie.game.component;

import com.google.inject.Inject;

import zombie.game.Updateable;

public class BoundingRepellantSystem implements Updateable
{
	@Inject
	public BoundingRepellantSystem()
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}
}
