package common.control;

import java.io.IOException;
import java.io.OutputStream;

import zombie.input.ControlSnapshot;

// Writes each local snapshot to the stream that the peer's StreamedControlSource reads.
public class StreamedControlSink implements ControlSink
{
	private final OutputStream out;

	public StreamedControlSink(OutputStream out)
	{
		this.out = out;
	}

	@Override
	public void enqueueSnapshot(ControlSnapshot snapshot) throws IOException
	{
		snapshot.serialise(out);
	}
}
