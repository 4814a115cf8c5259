package common.control;

import java.io.IOException;
import java.io.InputStream;

import zombie.input.ControlSnapshot;

public class StreamedControlSource implements ControlSource {
	private final InputStream in;
	private final Integer playerId;
	
	public StreamedControlSource(InputStream in, int localPlayerId) {
		this.in = in;
		this.playerId = localPlayerId;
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
