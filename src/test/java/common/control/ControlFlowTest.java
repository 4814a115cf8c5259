/*
 * Checks how input flows from an IControlSet through ControlDistributor into the per-player
 * snapshots held by Controllers, and the frame step that FrameSynchroniser reports. The
 * single-player test builds its injector from SinglePlayerModule. The co-op test builds two
 * handset injectors whose piped streams are crossed, so each reads what the other writes. A third
 * test drives LocalControlQueue on its own.
 */
package common.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.junit.Test;

import zombie.common.SinglePlayerModule;
import zombie.input.ControlSnapshot;
import zombie.input.IControlSet;

// Core's frame order: ControlDistributor.update, then FrameSynchroniser.getFrameTime, then players read Controllers.
public class ControlFlowTest
{
	// Local input: hands out whatever the test put in next.
	private static class ScriptedControls implements IControlSet
	{
		/**
		 * fillSnapshot copies from this object, and tests edit it before each distributor update.
		 */
		final ControlSnapshot next = new ControlSnapshot();

		public void setControlsEnabled(boolean enabled)
		{
		}

		public void fillSnapshot(ControlSnapshot snapshot)
		{
			snapshot.initialise(next);
		}

		public void update(float tickDelta)
		{
		}
	}

	@Test
	public void singlePlayerFrameGivesPlayerZeroTheLocalInputAndStep() throws IOException
	{
		ScriptedControls controls = new ScriptedControls();
		Injector injector = Guice.createInjector(new SinglePlayerModule(),
				b -> b.bind(IControlSet.class).toInstance(controls));
		// Setup runs before the first distributor update, here and in the co-op helper alike.
		injector.getInstance(ControlSystem.class).setup();
		ControlDistributor distributor = injector.getInstance(ControlDistributor.class);
		FrameSynchroniser sync = injector.getInstance(FrameSynchroniser.class);
		// This is fetched once, so the later checks rely on every frame writing into this same
		// object.
		ControlSnapshot player0 = injector.getInstance(Controllers.class).get(0);

		controls.next.joystick.initialise(0.5f, -1);
		controls.next.buttonPresses[3] = 1;
		controls.next.purchaseIndex = 2;
		distributor.update(0.02f);
		// In single player, the frame time is exactly the elapsed value passed to update.
		assertEquals(0.02f, sync.getFrameTime(), 0f);
		assertEquals(0.5f, player0.joystick.X(), 0f);
		assertEquals(-1f, player0.joystick.Y(), 0f);
		assertEquals(1, player0.buttonPresses[3]);
		assertEquals(2, player0.purchaseIndex);

		// The next frame replaces the last one in the same object.
		controls.next.buttonPresses[3] = 0;
		controls.next.purchaseIndex = -1;
		distributor.update(0.03f);
		assertEquals(0.03f, sync.getFrameTime(), 0f);
		assertEquals(0, player0.buttonPresses[3]);
		assertEquals(-1, player0.purchaseIndex);
		assertTrue(player0 == injector.getInstance(Controllers.class).get(0));
	}

	@Test
	public void localQueueReturnsFramesInOrderAsCopies() throws IOException
	{
		LocalControlQueue queue = new LocalControlQueue(0);
		ControlSnapshot reused = new ControlSnapshot();
		reused.buttonPresses[0] = 1;
		reused.elapsed = 0.1f;
		queue.enqueueSnapshot(reused);
		// Reusing one snapshot after enqueueing checks that the queue keeps its own copy, so the
		// later writes of 2 and 9 must not reach the first frame.
		reused.buttonPresses[0] = 2;
		reused.elapsed = 0.2f;
		queue.enqueueSnapshot(reused);
		reused.buttonPresses[0] = 9;

		ControlSnapshot out = new ControlSnapshot();
		queue.dequeueSnapshot(out);
		assertEquals(1, out.aPresses());
		assertEquals(0.1f, out.elapsed, 0f);
		queue.dequeueSnapshot(out);
		assertEquals(2, out.aPresses());
		assertEquals(0.2f, out.elapsed, 0f);
	}

	@Test
	public void coopHandsetsSeeBothPlayersAndStepByTheLongerFrame() throws IOException
	{
		PipedInputStream toZero = new PipedInputStream();
		PipedInputStream toOne = new PipedInputStream();
		// Each handset's output pipe feeds the other's input, so what handset 0 writes, handset 1
		// reads, and the other way round.
		OutputStream fromZero = new PipedOutputStream(toOne);
		OutputStream fromOne = new PipedOutputStream(toZero);
		ScriptedControls zero = new ScriptedControls();
		ScriptedControls one = new ScriptedControls();
		Injector handset0 = coop(0, zero, toZero, fromZero);
		Injector handset1 = coop(1, one, toOne, fromOne);

		zero.next.aPressed = true;
		one.next.joystick.initialise(0, 1);
		// Handset 0 steps 0.02 and handset 1 steps 0.05, and both must report 0.05, the longer
		// frame, so their games advance alike.
		handset0.getInstance(ControlDistributor.class).update(0.02f);
		handset1.getInstance(ControlDistributor.class).update(0.05f);
		assertEquals(0.05f, handset0.getInstance(FrameSynchroniser.class).getFrameTime(), 0f);
		assertEquals(0.05f, handset1.getInstance(FrameSynchroniser.class).getFrameTime(), 0f);

		// Both handsets must hold the same view: player 0 pressed A with the joystick at Y 0, and
		// player 1 pushed the joystick to Y 1 with no presses.
		for (Injector handset : new Injector[] {handset0, handset1})
		{
			Controllers controllers = handset.getInstance(Controllers.class);
			assertTrue(controllers.get(0).aPressed);
			assertEquals(0f, controllers.get(0).joystick.Y(), 0f);
			assertFalse(controllers.get(1).aPressed);
			assertEquals(1f, controllers.get(1).joystick.Y(), 0f);
			// new int[5] is all zeros, meaning player 1 has no button presses recorded.
			assertArrayEquals(new int[5], controllers.get(1).buttonPresses);
		}
	}

	/**
	 * Builds one co-op handset from its player id, its streams to and from the other handset, its
	 * local controls and the multiplayer control system, then sets it up.
	 */
	private static Injector coop(int id, IControlSet controls, InputStream in, OutputStream out)
	{
		Injector injector = Guice.createInjector(b -> {
			b.bind(Integer.class).annotatedWith(Names.named("localPlayerId")).toInstance(id);
			b.bind(InputStream.class).annotatedWith(Names.named("input")).toInstance(in);
			b.bind(OutputStream.class).annotatedWith(Names.named("output")).toInstance(out);
			b.bind(IControlSet.class).toInstance(controls);
			b.bind(ControlSystem.class).to(MultiplayerControlSystem.class);
		});
		injector.getInstance(ControlSystem.class).setup();
		return injector;
	}
}
