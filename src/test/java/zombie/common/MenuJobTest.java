package zombie.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import device.Handset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zombie.world.IStorageImpl;

// Jobs 1 and 13 on the handset: the main menu, and a device whose GPU takes no textures.
@RunWith(RobolectricTestRunner.class)
public class MenuJobTest
{
	@Test
	public void startTurnsTheMenuIntoTheLevelChoiceAndBackRestoresIt()
	{
		Handset h = Handset.launch();
		String menu = h.screen();
		assertTrue(menu.contains("image startbutton") && menu.contains("image coopbutton"));
		assertTrue(h.front().findViewById(laststand.main.R.id.continueButton).getVisibility() != View.VISIBLE);
		h.tap("startButton");
		String choice = h.screen();
		assertTrue(choice.contains("image survival") && choice.contains("image gauntlet") && choice.contains("image back"));
		h.tap("coopButton");
		assertEquals(menu.substring(menu.indexOf('\n')), h.screen().substring(menu.indexOf('\n')));

		// A stored checkpoint brings Continue on the next start.
		new IStorageImpl(runner.GET_PREFS(h.front())).putString("checkpoint", "true");
		assertEquals(View.VISIBLE, Handset.launch().front().findViewById(laststand.main.R.id.continueButton).getVisibility());
	}

	@Test
	public void aGpuThatTakesNoTexturesShowsSorryAndClosesTheGame()
	{
		Handset h = Handset.launch();
		h.gpuBrokenHere(true);
		h.tap("startButton");
		h.tap("startButton");
		h.waitMs(1500);
		// The first frame may come before or after the welcome dialog, as on a device.
		if (h.screen().contains("Welcome"))
		{
			h.dialogButton("Ok");
			h.frames(2);
		}
		String sorry = h.screen();
		assertTrue(sorry.contains("dialog: \"Sorry...\"") && sorry.contains("is not supported on your device"));
		h.dialogButton("Ok");
		assertTrue(h.front() instanceof menu);
		assertNull(h.dialog());
	}
}
