package zombie.world;

import zombie.game.Orchestrator;
import zombie.game.factory.PlayerFactory;

public interface ICheckpointManager
{
	void writeCheckpoint(Orchestrator orchestrator, PlayerFactory factory);

	void clearCheckpoint();

	// Restores a stored checkpoint into the orchestrator and the local player; false if none is stored.
	boolean loadCheckpoint(Orchestrator orchestrator, PlayerFactory factory);
}
