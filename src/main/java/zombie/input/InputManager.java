package zombie.input;

import android.util.SparseIntArray;
import android.view.MotionEvent;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import java.util.ArrayDeque;
import java.util.List;

import zombie.common.ButtonLayouts;
import zombie.maths.Vector2;
import zombie.world.ItemPurchaseHandler;

/**
 * Turns the runner's touch and trackball events into the local ControlSnapshot. Events arrive on
 * the UI thread and fillSnapshot runs on the game loop, so both sides synchronise on this object.
 */
@Singleton
public class InputManager implements IControlSet, ItemPurchaseHandler
{
	private static final int A = 0;
	private static final int E = 4;
	private static final int NOTHING = -1;
	private static final int JOYSTICK = 5;
	// Hit radii in OpenGL y units: half the HUD's quad heights (the item nav buttons C and D are
	// half size).
	private static final float BUTTON_RADIUS = 0.6666667f / 2;
	private static final float NAV_BUTTON_RADIUS = 0.33333334f / 2;
	private static final float JOYSTICK_RADIUS = 0.6666667f / 2;

	private final float screenWidth;
	private final float screenHeight;
	private final float aspectRatio;
	private final Vector2 joyCentre;
	private final List<Vector2> buttonCentres;

	private boolean enabled = true;
	// What each pointer on a control holds: a button index or JOYSTICK.
	private final SparseIntArray pointerTargets = new SparseIntArray();
	// Presses since the last snapshot; a tap shorter than a frame also counts as held for it.
	private final int[] presses = new int[5];
	private final Vector2 joystick = new Vector2();
	private boolean steeredSinceSnapshot;
	private final Vector2 trackballRoll = new Vector2();
	private boolean trackballDown;
	private final ArrayDeque<Integer> purchases = new ArrayDeque<Integer>();
	private final Vector2 offset = new Vector2();

	@Inject
	public InputManager(ButtonLayouts layouts, @Named("screenWidth") Integer screenWidth,
			@Named("screenHeight") Integer screenHeight)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.aspectRatio = (float) screenWidth / screenHeight;
		joyCentre = layouts.getJoyLocationInOpenGLCoordinates();
		buttonCentres = layouts.getButtonLocationsInOpenGlCoordinates();
	}

	public synchronized void onTouch(MotionEvent event)
	{
		if (!enabled)
		{
			return;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				int index = event.getActionIndex();
				touchDown(event.getPointerId(index), event.getX(index), event.getY(index));
				break;
			}
			case MotionEvent.ACTION_MOVE:
				for (int t = 0; t < event.getPointerCount(); t++)
				{
					if (pointerTargets.get(event.getPointerId(t), NOTHING) == JOYSTICK)
					{
						steer(event.getX(t), event.getY(t));
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchUp(event.getPointerId(event.getActionIndex()));
				break;
			case MotionEvent.ACTION_CANCEL:
				releaseAll();
				break;
		}
	}

	// A roll steers for the next frame only; pressing the ball holds A.
	public synchronized void onTrackball(MotionEvent event)
	{
		if (!enabled)
		{
			return;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_MOVE:
				trackballRoll.Add(event.getX(), -event.getY());
				break;
			case MotionEvent.ACTION_DOWN:
				trackballDown = true;
				press(A);
				break;
			case MotionEvent.ACTION_UP:
				trackballDown = false;
				break;
		}
	}

	@Override
	public synchronized void setControlsEnabled(boolean enabled)
	{
		this.enabled = enabled;
		if (!enabled)
		{
			releaseAll();
			trackballDown = false;
			trackballRoll.initialise(0, 0);
			for (int t = 0; t < presses.length; t++)
			{
				presses[t] = 0;
			}
		}
	}

	@Override
	public synchronized void fillSnapshot(ControlSnapshot snapshot)
	{
		snapshot.aPressed = held(A) || trackballDown || presses[A] > 0;
		snapshot.eHeld = held(E) || presses[E] > 0;
		for (int t = 0; t < presses.length; t++)
		{
			snapshot.buttonPresses[t] = presses[t];
			presses[t] = 0;
		}
		boolean steering = pointerTargets.indexOfValue(JOYSTICK) >= 0;
		if (steering || steeredSinceSnapshot)
		{
			snapshot.joystick.initialise(joystick);
		}
		else
		{
			snapshot.joystick.initialise(trackballRoll);
			clampToUnit(snapshot.joystick);
		}
		if (!steering)
		{
			joystick.initialise(0, 0);
		}
		steeredSinceSnapshot = false;
		trackballRoll.initialise(0, 0);
		snapshot.purchaseIndex = purchases.isEmpty() ? -1 : purchases.poll();
	}

	@Override
	public void update(float tickDelta)
	{
		// Nothing to do: fillSnapshot already starts each frame's counts afresh.
	}

	// Queues the purchase for the next snapshot (ControlSnapshot.purchaseIndex).
	@Override
	public synchronized void handlePurchase(int itemIndex)
	{
		purchases.add(itemIndex);
	}

	private void touchDown(int pointerId, float x, float y)
	{
		toOffset(joyCentre, x, y);
		if (offset.Length() <= JOYSTICK_RADIUS)
		{
			pointerTargets.put(pointerId, JOYSTICK);
			steer(x, y);
			return;
		}
		for (int t = 0; t < buttonCentres.size(); t++)
		{
			toOffset(buttonCentres.get(t), x, y);
			if (offset.Length() <= (t == 2 || t == 3 ? NAV_BUTTON_RADIUS : BUTTON_RADIUS))
			{
				pointerTargets.put(pointerId, t);
				press(t);
				return;
			}
		}
	}

	// A released joystick still steers the frame it was touched in; fillSnapshot then centres it.
	private void touchUp(int pointerId)
	{
		pointerTargets.delete(pointerId);
	}

	private void releaseAll()
	{
		pointerTargets.clear();
		joystick.initialise(0, 0);
		steeredSinceSnapshot = false;
	}

	private void press(int button)
	{
		presses[button]++;
	}

	private boolean held(int button)
	{
		return pointerTargets.indexOfValue(button) >= 0;
	}

	// Deflection: the finger's offset from the joystick centre in joystick radii, at most 1 long.
	private void steer(float x, float y)
	{
		toOffset(joyCentre, x, y);
		joystick.initialise(offset).DivideBy(JOYSTICK_RADIUS);
		clampToUnit(joystick);
		steeredSinceSnapshot = true;
	}

	/**
	 * Offset of pixel (x, y) from an OpenGL point, with x scaled by the aspect ratio so that both
	 * axes are in OpenGL y units and a circle on screen stays a circle.
	 */
	private void toOffset(Vector2 centre, float x, float y)
	{
		float glX = 2 * x / screenWidth - 1;
		float glY = 1 - 2 * y / screenHeight;
		offset.initialise((glX - centre.values[0]) * aspectRatio, glY - centre.values[1]);
	}

	private static void clampToUnit(Vector2 v)
	{
		if (v.lengthSquared() > 1)
		{
			v.Normalise();
		}
	}
}
