package zombie.world;

import com.google.inject.Inject;

/**
 * Keeps the round being played, as the orchestrator reports it.
 */
public class ScoringSystem
{
	private int currentRound;

	@Inject
	public ScoringSystem()
	{
	}

	public void setCurrentRound(int round)
	{
		currentRound = round;
	}
}
