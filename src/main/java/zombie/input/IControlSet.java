package zombie.input;

import zombie.game.Updateable;

public interface IControlSet extends Updateable
{
	void setControlsEnabled(boolean enabled);

	// Copies the local input gathered since the last call into snapshot (used by ControlDistributor).
	void fillSnapshot(ControlSnapshot snapshot);
}
