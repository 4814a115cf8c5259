/*
 * Streams the local player's control state over a TCP socket, writing one serialised snapshot per
 * update with the tick's elapsed time stamped in.
 */
package zombie.game;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import zombie.input.ControlSnapshot;

public class NetworkControlBroadcaster implements Updateable {

	private final ControlSnapshot sn = new ControlSnapshot();
	private final ControlSnapshot localControls;
	private final BufferedOutputStream out;
	private final InputStream in;
	
	@Inject
	public NetworkControlBroadcaster(@Named("localControls") ControlSnapshot controls) {
		localControls = controls;
		try {
			// The connection is opened at construction, and any failure is rethrown unchecked, so
			// creating the object fails.
			Socket s = new Socket("10.0.2.6", 47534);
			out = new BufferedOutputStream(s.getOutputStream());
			in = s.getInputStream();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void update(float tickDelta) {
		try {
			sn.initialise(localControls);
			sn.elapsed = tickDelta;
			// The same snapshot object is reused every tick, and an IOException on write is
			// rethrown unchecked.
			sn.serialise(out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

}
