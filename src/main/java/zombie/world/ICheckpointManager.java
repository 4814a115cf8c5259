package zombie.world;

import zombie.game.Orchestrator;
import zombie.game.factory.PlayerFactory;

public interface ICheckpointManager
{
	void writeCheckpoint(Orchestrator orchestrator, PlayerFactory factory);

	void clearCheckpoint();
}
