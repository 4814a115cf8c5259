package common.control;

import com.google.inject.Inject;
import com.google.inject.name.Named;

// One local queue, registered as both sink and source: the local player plays its own input.
public class SinglePlayerControlSystem implements ControlSystem {
	@Inject
	ControlDistributor distributor;
	@Inject
	FrameSynchroniser frameSync;

	private final Integer localPlayerId;
	@Inject
	public SinglePlayerControlSystem(@Named("localPlayerId") Integer localId) {
		this.localPlayerId = localId;
	}

	@Override
	public void setup() {
		LocalControlQueue localControls = new LocalControlQueue(localPlayerId);
		distributor.registerSink(localControls);
		frameSync.registerSource(localControls);
	}
}
