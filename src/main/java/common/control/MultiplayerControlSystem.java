/*
 * Links a local and a remote player: controls given to the distributor go out on the output stream
 * and into a local queue, and the frame synchroniser reads frames from that queue and from the
 * input stream.
 */
package common.control;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.io.InputStream;
import java.io.OutputStream;

public class MultiplayerControlSystem implements ControlSystem {
	@Inject
	ControlDistributor distributor;
	@Inject
	FrameSynchroniser frameSync;
	@Named("localPlayerId")
	Integer localPlayerId;

	private final InputStream in;
	private final OutputStream out;
	@Inject
	public MultiplayerControlSystem(@Named("localPlayerId") Integer localId, @Named("input") InputStream in, @Named("output") OutputStream out) {
		this.localPlayerId = localId;
		this.in = in;
		this.out = out;
	}

	@Override
	public void setup() {
		LocalControlQueue localControls = new LocalControlQueue(localPlayerId);
		distributor.registerSink(new StreamedControlSink(out));
		distributor.registerSink(localControls);
		frameSync.registerSource(localControls);
		// With ids 0 and 1, a local id of 0 reads the remote stream as player 1, and a local id of
		// 1 reads it as player 0.
		frameSync.registerSource(new StreamedControlSource(in, 1 - localPlayerId));
	}
}
