package common.control;

import java.io.IOException;
import java.util.ArrayDeque;

import zombie.input.ControlSnapshot;

// Snapshots enqueued by the distributor come back out, in order, as the local player's frames.
public class LocalControlQueue implements ControlSink, ControlSource
{
	private final int playerId;
	private final ArrayDeque<ControlSnapshot> queue = new ArrayDeque<ControlSnapshot>();
	// Dequeued copies are reused for later frames.
	private final ArrayDeque<ControlSnapshot> spare = new ArrayDeque<ControlSnapshot>();

	public LocalControlQueue(int playerId)
	{
		this.playerId = playerId;
	}

	@Override
	public void enqueueSnapshot(ControlSnapshot snapshot) throws IOException
	{
		ControlSnapshot copy = spare.isEmpty() ? new ControlSnapshot() : spare.poll();
		copy.initialise(snapshot);
		queue.add(copy);
	}

	@Override
	public void dequeueSnapshot(ControlSnapshot snapshot) throws IOException
	{
		ControlSnapshot next = queue.poll();
		snapshot.initialise(next);
		spare.add(next);
	}

	@Override
	public int getPlayerId()
	{
		return playerId;
	}
}
