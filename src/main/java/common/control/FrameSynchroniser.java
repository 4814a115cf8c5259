package common.control;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;

@Singleton
public class FrameSynchroniser
{
	@Inject
	public FrameSynchroniser()
	{
		// SKELETON
	}

	// Dequeues one snapshot per source into Controllers.get(source.getPlayerId()); returns the frame's time step.
	public float getFrameTime() throws IOException
	{
		// SKELETON
		return 0;
	}

	public void registerSource(ControlSource source)
	{
		// SKELETON
	}
}
