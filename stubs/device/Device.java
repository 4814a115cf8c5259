package device;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command: launches the app on the device stand-in ({@link Handset}) and plays a script of user actions,
 * printing what the user sees after each. Not part of the normal test run (Surefire's default includes skip the
 * name). Run: mvn -q test -Dtest=Device -Dscript='tap startButton; tap startButton; wait 1500; frames 30'
 * (actions separated by ';' or new lines; -Dscript=@file reads a file). Actions: tap ID [N], type ID TEXT, back,
 * menu, button LABEL, touch X Y, down X Y [POINTER], move X Y [POINTER], up [POINTER], wait MS, frames N,
 * gpu broken, handset 1|2, together N. Actions of handset 2 run with lobby.port=0 (see MultiplayerLobby).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Handset.SCREEN)
public class Device {
	private final Handset[] handsets = new Handset[3];

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "");
		if (script.startsWith("@"))
			script = new String(Files.readAllBytes(Paths.get(script.substring(1))));
		System.out.println("> launch");
		Handset h = handsets[1] = Handset.launch();
		System.out.print(h.screen());
		for (String action : script.split("[;\n]")) {
			action = action.trim();
			if (action.isEmpty() || action.startsWith("#"))
				continue;
			System.out.println("> " + action);
			String[] w = action.split("\\s+");
			String rest = action.substring(w[0].length()).trim();
			List<Handset> show = new ArrayList<>(List.of(h));
			// two handsets on one machine: the second one's co-op lobby listens on a free port (MultiplayerLobby)
			if (h == handsets[2])
				System.setProperty("lobby.port", "0");
			try {
				switch (w[0]) {
				case "tap":
					h.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
					break;
				case "type":
					h.type(w[1], rest.substring(w[1].length()).trim());
					break;
				case "back":
					h.back();
					break;
				case "menu":
					h.menuKey();
					break;
				case "button":
					h.dialogButton(rest);
					break;
				case "touch":
					h.touch(f(w[1]), f(w[2]));
					break;
				case "down":
					h.touchDown(f(w[1]), f(w[2]), pointer(w, 3));
					break;
				case "move":
					h.touchMove(f(w[1]), f(w[2]), pointer(w, 3));
					break;
				case "up":
					h.touchUp(pointer(w, 1));
					break;
				case "wait":
					h.waitMs(Long.parseLong(w[1]));
					show = both();
					break;
				case "frames":
					h.frames(Integer.parseInt(w[1]));
					break;
				case "gpu":
					h.gpuBrokenHere(true);
					System.out.println("  (the GPU of handset " + h.number() + " now fails texture upload)");
					break;
				case "handset":
					int n = Integer.parseInt(w[1]);
					if (handsets[n] == null)
						handsets[n] = Handset.launch();
					h = handsets[n];
					show = List.of(h);
					break;
				case "together":
					if (handsets[2] == null)
						throw new Handset.NotOnScreen("there is no second handset ('handset 2' launches it)");
					Handset.framesTogether(Integer.parseInt(w[1]), handsets[1], handsets[2]);
					show = both();
					break;
				default:
					System.out.println("  ! unknown action '" + w[0] + "'");
				}
			} catch (Handset.NotOnScreen e) {
				System.out.println("  ! " + e.getMessage());
			} catch (RuntimeException | Error e) {
				System.out.println("  ! the app crashed: " + Handset.stackHead(e));
				throw e;
			} finally {
				System.clearProperty("lobby.port");
			}
			for (Handset s : show)
				System.out.print(s.screen());
		}
	}

	private List<Handset> both() {
		List<Handset> l = new ArrayList<>();
		for (Handset s : handsets)
			if (s != null)
				l.add(s);
		return l;
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private static int pointer(String[] w, int i) {
		return w.length > i ? Integer.parseInt(w[i]) : 0;
	}
}
