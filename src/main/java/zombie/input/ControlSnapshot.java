package zombie.input;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import zombie.maths.Vector2;

// One player's input for one frame.
public class ControlSnapshot
{
	// Wire size: flags byte, five press counts, elapsed, joystick x and y, purchase index.
	private static final int SIZE = 1 + 5 * 4 + 4 + 2 * 4 + 4;

	// A was down at some time during the frame.
	public boolean aPressed;
	// Press counts this frame for buttons A, B, C, D, E (ButtonLayouts order); 2 and 3 = previous / next item.
	public int[] buttonPresses = new int[5];
	public float elapsed;
	// Joystick deflection, read by OnscreenJoystickTranslator.
	public final Vector2 joystick = new Vector2();
	// Shop item index bought this frame (ItemPurchaseHandler), -1 if none.
	public int purchaseIndex = -1;
	// E was down at some time during the frame (set by InputManager).
	boolean eHeld;

	private final byte[] wire = new byte[SIZE];
	private final ByteBuffer buffer = ByteBuffer.wrap(wire);

	public int aPresses()
	{
		return buttonPresses[0];
	}

	public boolean ePressed()
	{
		return eHeld;
	}

	public void initialise(ControlSnapshot other)
	{
		aPressed = other.aPressed;
		eHeld = other.eHeld;
		System.arraycopy(other.buttonPresses, 0, buttonPresses, 0, buttonPresses.length);
		elapsed = other.elapsed;
		joystick.initialise(other.joystick);
		purchaseIndex = other.purchaseIndex;
	}

	// serialise and deserialise share one wire format.
	public void serialise(OutputStream out) throws IOException
	{
		buffer.clear();
		buffer.put((byte) ((aPressed ? 1 : 0) | (eHeld ? 2 : 0)));
		for (int t = 0; t < buttonPresses.length; t++)
		{
			buffer.putInt(buttonPresses[t]);
		}
		buffer.putFloat(elapsed);
		buffer.putFloat(joystick.values[0]);
		buffer.putFloat(joystick.values[1]);
		buffer.putInt(purchaseIndex);
		out.write(wire);
		// The other end waits for this frame, so nothing may stay buffered.
		out.flush();
	}

	public void deserialise(InputStream in) throws IOException
	{
		for (int read = 0; read < SIZE;)
		{
			int n = in.read(wire, read, SIZE - read);
			if (n < 0)
			{
				throw new EOFException();
			}
			read += n;
		}
		buffer.clear();
		byte flags = buffer.get();
		aPressed = (flags & 1) != 0;
		eHeld = (flags & 2) != 0;
		for (int t = 0; t < buttonPresses.length; t++)
		{
			buttonPresses[t] = buffer.getInt();
		}
		elapsed = buffer.getFloat();
		joystick.values[0] = buffer.getFloat();
		joystick.values[1] = buffer.getFloat();
		purchaseIndex = buffer.getInt();
	}
}
