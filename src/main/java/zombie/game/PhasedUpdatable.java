package zombie.game;

public interface PhasedUpdatable extends Updateable
{
	// Phases run in declaration order; order is the index 0..n-1 of each phase.
	enum PHASE
	{
		PRE_PROCESS, PROCESS, RENDER;

		public final int order = ordinal();
	}

	PHASE getRunPhase();
}
