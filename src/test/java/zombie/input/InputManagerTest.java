/*
 * Sends synthetic MotionEvents to InputManager at pixel positions taken from the HUD's own
 * joystick and button layout, then reads each frame's result into one reused ControlSnapshot with
 * fillSnapshot. The HUD gets a texture library proxy that answers null and no renderer, and here
 * it serves only for its layout. Touch events change InputManager's state as they arrive. Each
 * fillSnapshot then reports the presses counted since the previous fill, the buttons held, the
 * joystick deflection and at most one queued purchase.
 */
package zombie.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zombie.game.HUD;
import zombie.maths.Vector2;
import zombie.renderer.TextureLibrary;

// Touches at screen pixels against the HUD's own layout (480 x 320 screen).
@RunWith(RobolectricTestRunner.class)
public class InputManagerTest
{
	private static final int W = 480;
	/**
	 * With H = 320 the joystick radius below is 320 / 6 ≈ 53.3 pixels, and W / H = 1.5 is the
	 * aspect ratio the HUD is given.
	 */
	private static final int H = 320;
	// Joystick radius in pixels: half the joystick quad's height.
	private static final float JOY_RADIUS_PX = H / 6f;

	private InputManager input;
	private Vector2 joystick;
	private List<Vector2> buttons;
	/**
	 * One snapshot is refilled by every call, so the checks for zero values also show that
	 * fillSnapshot clears what the previous frame set.
	 */
	private final ControlSnapshot snapshot = new ControlSnapshot();

	@Before
	public void setUp()
	{
		TextureLibrary library = (TextureLibrary) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {TextureLibrary.class}, (proxy, method, args) -> null);
		HUD hud = new HUD(library, null, (float) W / H);
		input = new InputManager(hud, W, H);
		joystick = pixels(hud.getJoyLocationInOpenGLCoordinates());
		buttons = hud.getButtonLocationsInOpenGlCoordinates();
		for (Vector2 button : buttons)
		{
			// Each button vector is overwritten in place with its pixel position, so later code
			// reads buttons in pixels.
			button.initialise(pixels(button));
		}
	}

	@Test
	public void joystickDeflectionFollowsTheFingerAndStopsOnRelease()
	{
		// Half a radius, about 26.7 pixels, right of centre gives a deflection of 0.5 on x.
		touch(MotionEvent.ACTION_DOWN, 0, joystick.X() + JOY_RADIUS_PX / 2, joystick.Y());
		input.fillSnapshot(snapshot);
		assertEquals(0.5f, snapshot.joystick.X(), 0.01f);
		assertEquals(0f, snapshot.joystick.Y(), 0.01f);

		// Dragging far past the rim upwards (screen y shrinks) gives a unit deflection up.
		touch(MotionEvent.ACTION_MOVE, 0, joystick.X(), joystick.Y() - 3 * JOY_RADIUS_PX);
		input.fillSnapshot(snapshot);
		assertEquals(0f, snapshot.joystick.X(), 0.01f);
		assertEquals(1f, snapshot.joystick.Y(), 0.01f);
		assertArrayEquals(new int[5], snapshot.buttonPresses);

		touch(MotionEvent.ACTION_UP, 0, joystick.X(), joystick.Y() - 3 * JOY_RADIUS_PX);
		input.fillSnapshot(snapshot);
		assertEquals(0f, snapshot.joystick.lengthSquared(), 0f);

		// A flick shorter than a frame steers that one frame.
		touch(MotionEvent.ACTION_DOWN, 0, joystick.X() - JOY_RADIUS_PX, joystick.Y());
		touch(MotionEvent.ACTION_UP, 0, joystick.X() - JOY_RADIUS_PX, joystick.Y());
		input.fillSnapshot(snapshot);
		assertEquals(-1f, snapshot.joystick.X(), 0.01f);
		input.fillSnapshot(snapshot);
		assertEquals(0f, snapshot.joystick.lengthSquared(), 0f);
	}

	@Test
	public void aTapOnEachButtonCountsOnceInItsOwnSlot()
	{
		for (int b = 0; b < 5; b++)
		{
			// Down and up at the button's centre both arrive before one fill, which must show
			// exactly one press in that button's slot.
			touch(MotionEvent.ACTION_DOWN, 0, buttons.get(b).X(), buttons.get(b).Y());
			touch(MotionEvent.ACTION_UP, 0, buttons.get(b).X(), buttons.get(b).Y());
			input.fillSnapshot(snapshot);
			int[] expected = new int[5];
			expected[b] = 1;
			assertArrayEquals("button " + b, expected, snapshot.buttonPresses);
			// A tap shorter than a frame still shows as held for that frame.
			assertEquals(b == 0, snapshot.aPressed);
			assertEquals(b == 4, snapshot.ePressed());
			assertEquals(0f, snapshot.joystick.lengthSquared(), 0f);

			input.fillSnapshot(snapshot);
			assertArrayEquals(new int[5], snapshot.buttonPresses);
			assertFalse(snapshot.aPressed || snapshot.ePressed());
		}
		// Between the controls nothing happens.
		touch(MotionEvent.ACTION_DOWN, 0, W / 2f, H / 2f);
		// The screen centre, (240, 160), touches neither the joystick nor any button.
		input.fillSnapshot(snapshot);
		assertArrayEquals(new int[5], snapshot.buttonPresses);
		assertEquals(0f, snapshot.joystick.lengthSquared(), 0f);
	}

	@Test
	public void twoFingersSteerAndHoldAAtOnce()
	{
		Vector2 a = buttons.get(0);
		touch(MotionEvent.ACTION_DOWN, 0, joystick.X(), joystick.Y());
		twoFingers(MotionEvent.ACTION_POINTER_DOWN, joystick.X() - JOY_RADIUS_PX, joystick.Y(), a);
		// Finger 0 moves a full radius left of the joystick centre while finger 1 stays on A, so
		// one event carries both fingers.
		twoFingers(MotionEvent.ACTION_MOVE, joystick.X() - JOY_RADIUS_PX, joystick.Y(), a);
		input.fillSnapshot(snapshot);
		assertEquals(-1f, snapshot.joystick.X(), 0.01f);
		assertTrue(snapshot.aPressed);
		assertEquals(1, snapshot.aPresses());

		// Held, A stays pressed without counting again.
		input.fillSnapshot(snapshot);
		assertTrue(snapshot.aPressed);
		assertEquals(0, snapshot.aPresses());
		assertEquals(-1f, snapshot.joystick.X(), 0.01f);

		// Lifting the A finger leaves the joystick finger steering.
		twoFingers(MotionEvent.ACTION_POINTER_UP, joystick.X() - JOY_RADIUS_PX, joystick.Y(), a);
		input.fillSnapshot(snapshot);
		assertFalse(snapshot.aPressed);
		assertEquals(-1f, snapshot.joystick.X(), 0.01f);
	}

	@Test
	public void disabledControlsDropHeldInputAndIgnoreTouches()
	{
		Vector2 e = buttons.get(4);
		touch(MotionEvent.ACTION_DOWN, 0, joystick.X() + JOY_RADIUS_PX, joystick.Y());
		input.setControlsEnabled(false);
		// This finger goes down on E after the controls are disabled, while the joystick finger
		// from before is still down.
		touch(MotionEvent.ACTION_DOWN, 1, e.X(), e.Y());
		input.fillSnapshot(snapshot);
		assertEquals(0f, snapshot.joystick.lengthSquared(), 0f);
		assertArrayEquals(new int[5], snapshot.buttonPresses);
		assertFalse(snapshot.ePressed());

		input.setControlsEnabled(true);
		touch(MotionEvent.ACTION_DOWN, 2, e.X(), e.Y());
		input.fillSnapshot(snapshot);
		assertTrue(snapshot.ePressed());
	}

	@Test
	public void purchasesRideOneSnapshotEachInOrder()
	{
		// Two purchases queued before any fill come out one per fill in the order they were made,
		// then -1 once the queue is empty.
		input.handlePurchase(3);
		input.handlePurchase(0);
		input.fillSnapshot(snapshot);
		assertEquals(3, snapshot.purchaseIndex);
		input.fillSnapshot(snapshot);
		assertEquals(0, snapshot.purchaseIndex);
		input.fillSnapshot(snapshot);
		assertEquals(-1, snapshot.purchaseIndex);
	}

	private static Vector2 pixels(Vector2 gl)
	{
		// GL coordinates run from -1 to 1 with y up, and pixels from 0 to W and 0 to H with y
		// down: GL (0, 0) maps to (240, 160) and GL (-1, 1) maps to (0, 0).
		return new Vector2((gl.X() + 1) / 2 * W, (1 - gl.Y()) / 2 * H);
	}

	private void touch(int action, int pointerId, float x, float y)
	{
		// Each event holds one pointer, at index 0, with the given id, so plain DOWN, MOVE and UP
		// actions need no pointer index bits.
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		properties.id = pointerId;
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.x = x;
		coords.y = y;
		input.onTouch(MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[] {properties},
				new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	// Pointer 0 at (x0, y0) and pointer 1 on the given spot; pointer-up/down actions name pointer 1.
	private void twoFingers(int action, float x0, float y0, Vector2 second)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int t = 0; t < 2; t++)
		{
			properties[t] = new MotionEvent.PointerProperties();
			properties[t].id = t;
			coords[t] = new MotionEvent.PointerCoords();
		}
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = second.X();
		coords[1].y = second.Y();
		// POINTER_DOWN and POINTER_UP must name the acting pointer's index in the action's index
		// bits. Shifting 1 into them names index 1, the second finger, while MOVE carries no
		// index.
		int full = action == MotionEvent.ACTION_MOVE ? action : action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		input.onTouch(MotionEvent.obtain(now, now, full, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
