package zombie.world;

import com.google.inject.Inject;

public class ScoringSystem
{
	@Inject
	public ScoringSystem()
	{
		// SKELETON
	}

	public void setCurrentRound(int round)
	{
		// SKELETON
	}
}
