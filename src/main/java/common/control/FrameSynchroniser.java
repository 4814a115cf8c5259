package common.control;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zombie.input.ControlSnapshot;

@Singleton
public class FrameSynchroniser
{
	private final Controllers controllers;
	private final List<ControlSource> sources = new ArrayList<ControlSource>();

	@Inject
	public FrameSynchroniser(Controllers controllers)
	{
		this.controllers = controllers;
	}

	// Dequeues one snapshot per source into Controllers.get(source.getPlayerId()); returns the frame's time step.
	// The step is the longest elapsed among the snapshots, so every handset steps the same.
	public float getFrameTime() throws IOException
	{
		float frameTime = 0;
		for (int t = 0; t < sources.size(); t++)
		{
			ControlSource source = sources.get(t);
			ControlSnapshot snapshot = controllers.get(source.getPlayerId());
			source.dequeueSnapshot(snapshot);
			frameTime = Math.max(frameTime, snapshot.elapsed);
		}
		return frameTime;
	}

	public void registerSource(ControlSource source)
	{
		sources.add(source);
	}
}
