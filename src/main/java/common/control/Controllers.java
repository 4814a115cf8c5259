package common.control;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import zombie.input.ControlSnapshot;

@Singleton
public class Controllers
{
	private final Map<Integer, ControlSnapshot> snapshots = new HashMap<Integer, ControlSnapshot>();

	@Inject
	public Controllers()
	{
	}

	// Player id's snapshot: one object per player for the whole game, refilled each frame. Not
	// synchronized: PlayerFactory calls it on the UI thread before the loop starts, and
	// FrameSynchroniser on the loop thread.
	public ControlSnapshot get(int id)
	{
		ControlSnapshot snapshot = snapshots.get(id);
		if (snapshot == null)
		{
			snapshot = new ControlSnapshot();
			snapshots.put(id, snapshot);
		}
		return snapshot;
	}
}
