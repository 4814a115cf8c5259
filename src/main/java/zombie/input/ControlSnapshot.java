package zombie.input;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import zombie.maths.Vector2;

// One player's input for one frame.
public class ControlSnapshot
{
	public boolean aPressed;
	// Press counts this frame for buttons A, B, C, D, E (ButtonLayouts order); 2 and 3 = previous / next item.
	public int[] buttonPresses = new int[5];
	public float elapsed;
	// Joystick deflection, read by OnscreenJoystickTranslator.
	public final Vector2 joystick = new Vector2();
	// Shop item index bought this frame (ItemPurchaseHandler), -1 if none.
	public int purchaseIndex = -1;

	public int aPresses()
	{
		// SKELETON
		return 0;
	}

	public boolean ePressed()
	{
		// SKELETON
		return false;
	}

	public void initialise(ControlSnapshot other)
	{
		// SKELETON
	}

	// serialise and deserialise share one wire format.
	public void serialise(OutputStream out) throws IOException
	{
		// SKELETON
	}

	public void deserialise(InputStream in) throws IOException
	{
		// SKELETON
	}
}
