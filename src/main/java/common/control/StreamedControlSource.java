/*
 * Supplies another player's control snapshots by filling each one in place from an input stream,
 * and reports the fixed player id it was built with.
 */
package common.control;

import java.io.IOException;
import java.io.InputStream;

import zombie.input.ControlSnapshot;

public class StreamedControlSource implements ControlSource {
	private final InputStream in;
	private final Integer playerId;
	
	public StreamedControlSource(InputStream in, int playerId) {
		this.in = in;
		this.playerId = playerId;
	}
	@Override
	public void dequeueSnapshot(ControlSnapshot controlSnap) throws IOException {		
		controlSnap.deserialise(in);
	}

	@Override
	public int getPlayerId() {
		return playerId;
	}
}
