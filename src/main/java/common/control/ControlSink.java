package common.control;

import java.io.IOException;

import zombie.input.ControlSnapshot;

public interface ControlSink
{
	// Called once per frame with the local snapshot; the snapshot is reused, so copy what you keep.
	void enqueueSnapshot(ControlSnapshot snapshot) throws IOException;
}
