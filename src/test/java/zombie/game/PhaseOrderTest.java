package zombie.game;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import zombie.lib.DefaultEngineConstants;
import zombie.maths.Vector2;
import zombie.world.ObjectManager;

/**
 * The object manager runs the phases PRE_PROCESS, PROCESS, RENDER in turn over every object, and
 * each object's components in the phase they name.
 */
public class PhaseOrderTest
{
	private final List<String> runs = new ArrayList<String>();

	private class Recorder extends UpdateableGameObject
	{
		Recorder(final String name)
		{
			super(new Vector2(), null);
			// Added out of phase order: the phase decides when each runs.
			for (final PhasedUpdatable.PHASE phase : new PhasedUpdatable.PHASE[]{PhasedUpdatable.PHASE.RENDER,
					PhasedUpdatable.PHASE.PRE_PROCESS, PhasedUpdatable.PHASE.PROCESS})
			{
				addUpdatable(new PhasedUpdatable()
				{
					@Override
					public void update(float tickDelta)
					{
						runs.add(name + " " + phase);
					}

					@Override
					public PHASE getRunPhase()
					{
						return phase;
					}
				});
			}
			commitUpdatables();
		}
	}

	@Test
	public void everyObjectFinishesAPhaseBeforeTheNextStarts()
	{
		ObjectManager objects = new ObjectManager(new DefaultEngineConstants());
		Recorder a = new Recorder("a");
		objects.scheduleAdd(a);
		objects.scheduleAdd(new Recorder("b"));
		objects.scheduleAdd(new Recorder("c"));
		objects.update(0.1f);
		assertEquals(0, runs.size());

		// Removing one keeps the others in the order they were added.
		objects.scheduleRemove(a);
		objects.update(0.1f);
		objects.update(0.1f);
		assertEquals(List.of("a PRE_PROCESS", "b PRE_PROCESS", "c PRE_PROCESS", "a PROCESS", "b PROCESS", "c PROCESS",
				"a RENDER", "b RENDER", "c RENDER", "b PRE_PROCESS", "c PRE_PROCESS", "b PROCESS", "c PROCESS",
				"b RENDER", "c RENDER"), runs);
	}
}
