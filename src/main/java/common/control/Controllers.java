package common.control;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import zombie.input.ControlSnapshot;

@Singleton
public class Controllers
{
	@Inject
	public Controllers()
	{
		// SKELETON
	}

	// Player id's snapshot: one object per player for the whole game, refilled each frame.
	public ControlSnapshot get(int id)
	{
		// SKELETON
		return null;
	}
}
