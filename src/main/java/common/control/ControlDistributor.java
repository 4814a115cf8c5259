package common.control;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class ControlDistributor
{
	@Inject
	public ControlDistributor()
	{
		// SKELETON
	}

	// Takes this frame's local snapshot (IControlSet.fillSnapshot) and hands it to every sink.
	public void update(float tickDelta)
	{
		// SKELETON
	}

	public void registerSink(ControlSink sink)
	{
		// SKELETON
	}
}
