package common.control;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zombie.input.ControlSnapshot;
import zombie.input.IControlSet;

@Singleton
public class ControlDistributor
{
	private final IControlSet controls;
	private final List<ControlSink> sinks = new ArrayList<ControlSink>();
	// Reused every frame; sinks copy what they keep.
	private final ControlSnapshot local = new ControlSnapshot();

	@Inject
	public ControlDistributor(IControlSet controls)
	{
		this.controls = controls;
	}

	// Takes this frame's local snapshot (IControlSet.fillSnapshot) and hands it to every sink.
	// The snapshot carries the frame's tick delta as elapsed.
	public void update(float tickDelta)
	{
		controls.fillSnapshot(local);
		local.elapsed = tickDelta;
		for (int t = 0; t < sinks.size(); t++)
		{
			try
			{
				sinks.get(t).enqueueSnapshot(local);
			}
			catch (IOException e)
			{
				// A broken stream is reported by FrameSynchroniser.getFrameTime, whose read of
				// the same connection then fails and Core shows the connection problem.
				e.printStackTrace();
			}
		}
	}

	public void registerSink(ControlSink sink)
	{
		sinks.add(sink);
	}
}
