package zombie.game.component;

import zombie.game.PhasedUpdatable;
import zombie.game.Zombie;
import zombie.maths.Vector2;

// Takes the zombie out of the game (scheduleKill, which hands it back to its pool) once it is no
// longer wanted: its corpse CORPSE_TIME seconds after death, or, while it lives, when it has not got
// further than STUCK_DISTANCE from where it was reset within STUCK_TIME seconds (a zombie that cannot
// get going would otherwise hold up the end of the round).
public class ZombieKillSwitch implements PhasedUpdatable
{
	private static final float CORPSE_TIME = 10;
	private static final float STUCK_TIME = 30;
	private static final float STUCK_DISTANCE_SQUARED = 25 * 25;

	private final Zombie zombie;
	private final Vector2 start = new Vector2();
	private boolean leftStart;
	private float stuckTime;
	private float deadTime;

	public ZombieKillSwitch(Zombie zombie)
	{
		this.zombie = zombie;
	}

	@Override
	public void update(float tickDelta)
	{
		if (!zombie.isAlive())
		{
			deadTime += tickDelta;
			if (deadTime > CORPSE_TIME)
			{
				zombie.scheduleKill();
			}
		}
		else if (!leftStart)
		{
			if (Vector2.distanceSquared(zombie.getLocationByRef(), start) > STUCK_DISTANCE_SQUARED)
			{
				leftStart = true;
			}
			else
			{
				stuckTime += tickDelta;
				if (stuckTime > STUCK_TIME)
				{
					zombie.scheduleKill();
				}
			}
		}
	}

	@Override
	public PHASE getRunPhase()
	{
		return PHASE.PROCESS;
	}

	// Starts watching afresh from location (copied).
	public void reset(Vector2 location)
	{
		start.initialise(location);
		leftStart = false;
		stuckTime = 0;
		deadTime = 0;
	}
}
