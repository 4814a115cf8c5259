package common.control;

import java.io.IOException;

import zombie.input.ControlSnapshot;

public class LocalControlQueue implements ControlSink, ControlSource
{
	public LocalControlQueue(int playerId)
	{
		// SKELETON
	}

	@Override
	public void enqueueSnapshot(ControlSnapshot snapshot) throws IOException
	{
		// SKELETON
	}

	@Override
	public void dequeueSnapshot(ControlSnapshot snapshot) throws IOException
	{
		// SKELETON
	}

	@Override
	public int getPlayerId()
	{
		// SKELETON
		return 0;
	}
}
