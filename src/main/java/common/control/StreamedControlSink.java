package common.control;

import java.io.IOException;
import java.io.OutputStream;

import zombie.input.ControlSnapshot;

public class StreamedControlSink implements ControlSink
{
	public StreamedControlSink(OutputStream out)
	{
		// SKELETON
	}

	@Override
	public void enqueueSnapshot(ControlSnapshot snapshot) throws IOException
	{
		// SKELETON
	}
}
