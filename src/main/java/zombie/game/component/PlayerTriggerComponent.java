package zombie.game.component;

import com.google.inject.Inject;

import common.lib.Processable;

import zombie.game.PhasedUpdatable;
import zombie.game.Player;
import zombie.game.factory.PlayerFactory;
import zombie.maths.Vector2;

public class PlayerTriggerComponent implements PhasedUpdatable
{
	private final PlayerFactory playerFactory;
	private Vector2 location;
	private float radiusSquared;
	private Processable<Player> onEnter;

	@Inject
	public PlayerTriggerComponent(PlayerFactory playerFactory)
	{
		this.playerFactory = playerFactory;
	}

	// Each update, hands every player closer than the radius to onEnter.
	@Override
	public void update(float tickDelta)
	{
		for (Player player : playerFactory.getPlayers())
		{
			if (Vector2.distanceSquared(player.getLocationByRef(), location) < radiusSquared)
			{
				onEnter.Process(player);
			}
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}

	// onEnter receives each player within radius of location (kept by reference).
	public void Initialise(Vector2 location, float radius, Processable<Player> onEnter)
	{
		this.location = location;
		this.radiusSquared = radius * radius;
		this.onEnter = onEnter;
	}
}
