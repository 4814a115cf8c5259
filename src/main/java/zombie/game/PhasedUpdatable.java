package zombie.game;

public interface PhasedUpdatable extends Updateable
{
	// Phases run in declaration order; order is the index 0..n-1 of each phase.
	enum PHASE
	{
		PRE_PROCESS(0), PROCESS(1), RENDER(2);

		public final int order;

		PHASE(int order)
		{
			this.order = order;
		}
	}

	PHASE getRunPhase();
}
