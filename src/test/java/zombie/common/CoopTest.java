/*
 * Plays two handsets against each other in one Robolectric run: the second joins the first by
 * typing a loopback address, a drag on the second moves player 1 as the first sees it, both cores
 * stay equal, and closing the first game's "output" stream brings "Connection lost!" on both. A
 * second test checks that an empty or out-of-range octet is refused with a toast.
 */
package zombie.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;

import device.Handset;

import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zombie.game.Core;
import zombie.game.factory.PlayerFactory;
import zombie.maths.Vector2;

// Job 12: two handsets of this machine join over loopback and play one game in lock-step.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Handset.SCREEN)
public class CoopTest
{
	@Test
	public void manualJoinPlaysInLockStepUntilThePeerDrops() throws Exception
	{
		Handset one = lobby();
		// The second handset on one machine listens elsewhere and types the first one's address.
		System.setProperty("lobby.port", "0");
		Handset two = lobby();
		System.clearProperty("lobby.port");
		two.tap("manualButton");
		type(two, "127", "0", "0", "1");
		two.tap("findGameManual");
		// Polls for about 2 s (100 × 20 ms) until both fronts are runner activities; nothing
		// asserts here, so a late join fails on the later steps.
		for (int t = 0; t < 100 && !(one.front() instanceof runner && two.front() instanceof runner); t++)
		{
			two.waitMs(20);
		}
		one.dialogButton("Ok");
		two.dialogButton("Ok");

		// Handset two's thumb moves its player (player 1), which handset one sees through the connection.
		Vector2 joy = one.game(ButtonLayouts.class).getJoyLocationInOpenGLCoordinates();
		// OpenGL coordinates run from -1 to 1 with y up, while the 800×480 screen has y down, so
		// (0, 0) maps to (400, 240).
		float x = (joy.X() + 1) / 2 * 800, y = (1 - joy.Y()) / 2 * 480;
		Vector2 start = new Vector2(one.game(PlayerFactory.class).getPlayers()[1].getLocationByRef());
		two.touchDown(x + 20, y, 0);
		two.touchMove(x + 200, y, 0);
		Handset.framesTogether(30, one, two);
		two.touchUp(0);
		Handset.framesTogether(10, one, two);
		assertTrue(one.game(PlayerFactory.class).getPlayers()[1].getLocationByRef().X() - start.X() > 10);
		assertTrue(one.game(Core.class).testEquals(two.game(Core.class)));

		// Closing handset one's output stream is the peer dropping, which both handsets must
		// notice within two frames.
		one.game(Injector.class).getInstance(Key.get(OutputStream.class, Names.named("output"))).close();
		Handset.framesTogether(2, one, two);
		for (Handset h : new Handset[] { one, two })
		{
			assertEquals("Connection lost!", shadowOf((AlertDialog)h.dialog()).getTitle());
		}
	}

	@Test
	public void anEmptyOrMalformedAddressIsRefused()
	{
		System.setProperty("lobby.port", "0");
		Handset h = lobby();
		System.clearProperty("lobby.port");
		h.tap("manualButton");
		type(h, "127", "0", "", "1");
		h.tap("findGameManual");
		// 256 lies outside 0 to 255, so it is refused like the empty octet.
		type(h, "127", "0", "256", "1");
		h.tap("findGameManual");
		assertEquals(List.of("Please enter a valid IP address", "Please enter a valid IP address"), h.toasts());
		assertTrue(h.front() instanceof MultiplayerLobby);
	}

	private static Handset lobby()
	{
		Handset h = Handset.launch();
		h.tap("coopButton");
		h.tap("startButton");
		return h;
	}

	private static void type(Handset h, String... parts)
	{
		// Expects four parts, one per ipText field; fewer throw ArrayIndexOutOfBoundsException.
		for (int t = 0; t < 4; t++)
		{
			h.type("ipText" + (t + 1), parts[t]);
		}
	}
}
