package common.control;

import java.io.IOException;

import zombie.input.ControlSnapshot;

public interface ControlSource
{
	// Fills snapshot with this source's next frame.
	void dequeueSnapshot(ControlSnapshot snapshot) throws IOException;

	int getPlayerId();
}
