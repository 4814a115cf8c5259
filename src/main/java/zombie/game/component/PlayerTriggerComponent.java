package zombie.game.component;

import com.google.inject.Inject;

import common.lib.Processable;

import zombie.game.PhasedUpdatable;
import zombie.game.Player;
import zombie.maths.Vector2;

public class PlayerTriggerComponent implements PhasedUpdatable
{
	@Inject
	public PlayerTriggerComponent()
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}

	@Override
	public PHASE getRunPhase()
	{
		// SKELETON
		return null;
	}

	// onEnter receives each player within radius of location.
	public void Initialise(Vector2 location, float radius, Processable<Player> onEnter)
	{
		// SKELETON
	}
}
