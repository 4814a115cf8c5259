package zombie.world;

import com.google.inject.Inject;

/**
 * Told the round being played by the orchestrator; keeps nothing.
 */
public class ScoringSystem
{
	@Inject
	public ScoringSystem()
	{
	}

	// Orchestrator reports each round here; nothing reads it.
	public void setCurrentRound(int round)
	{
	}
}
