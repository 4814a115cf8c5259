/*
 * Writes ControlSnapshot objects to byte streams and reads them back into one reused snapshot,
 * checking that each field survives and that a stream missing its last byte fails with
 * EOFException.
 */
package zombie.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class ControlSnapshotTest
{
	@Test
	public void snapshotsRoundTripThroughAStreamInOrder() throws IOException
	{
		ControlSnapshot first = new ControlSnapshot();
		first.aPressed = true;
		first.buttonPresses = new int[] {1, 0, 2, 0, 3};
		first.elapsed = 0.016f;
		first.joystick.initialise(-0.25f, 0.75f);
		first.purchaseIndex = 12;
		ControlSnapshot second = new ControlSnapshot();
		// ePressed() on the reading side reflects this eHeld flag.
		second.eHeld = true;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		first.serialise(out);
		second.serialise(out);

		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		ControlSnapshot read = new ControlSnapshot();
		read.deserialise(in);
		assertTrue(read.aPressed);
		assertFalse(read.ePressed());
		assertArrayEquals(new int[] {1, 0, 2, 0, 3}, read.buttonPresses);
		assertEquals(0.016f, read.elapsed, 0f);
		assertEquals(-0.25f, read.joystick.X(), 0f);
		assertEquals(0.75f, read.joystick.Y(), 0f);
		assertEquals(12, read.purchaseIndex);

		read.deserialise(in);
		assertFalse(read.aPressed);
		assertTrue(read.ePressed());
		// The second read must replace every field, so nothing carries over from the first
		// snapshot held in the same object.
		assertArrayEquals(new int[5], read.buttonPresses);
		assertEquals(0f, read.joystick.lengthSquared(), 0f);
		// purchaseIndex was never set on the second snapshot, so -1 is its written default.
		assertEquals(-1, read.purchaseIndex);
		// Nothing is left unread: the two reads used exactly the bytes written.
		assertEquals(0, in.available());
	}

	// A stream that ends mid-frame is the lost connection Core reports.
	@Test(expected = EOFException.class)
	public void aTruncatedStreamFails() throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ControlSnapshot().serialise(out);
		byte[] bytes = out.toByteArray();
		new ControlSnapshot().deserialise(new ByteArrayInputStream(Arrays.copyOf(bytes, bytes.length - 1)));
	}
}
