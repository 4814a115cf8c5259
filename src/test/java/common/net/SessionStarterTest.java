/*
 * Checks multicast discovery between SessionStarter instances by running them in a child JVM
 * inside a private network namespace. Each test calls sidesInNamespace, which starts the child
 * through unshare, waits up to 60 s and returns the child's sorted "side" lines. The child's main
 * either runs two starters on threads, each with its own loopback listener, and reports which side
 * connected and which accepted, or, given any argument, runs stray and prints that starter's
 * outcome.
 */
package common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SessionStarterTest
{
	@Test
	public void discoveryPairsTwoStartersAndTheOtherSideAccepts() throws Exception
	{
		// Sorted by side number, so side 0's line comes first in either outcome.
		List<String> lines = sidesInNamespace();
		// One side connects to the other's listener, which accepts; which one depends on the nonces.
		List<String> expected = lines.contains("side 0 accepted") ? List.of("side 0 accepted", "side 1 connected to peer")
				: List.of("side 0 connected to peer", "side 1 accepted");
		assertEquals(expected, lines);
	}

	// Another program's datagram on the group and port carries a serialized object that is no discovery message.
	@Test
	public void aDatagramOfAnotherKindIsRefusedUnread() throws Exception
	{
		// With no peer the starter can only end by throwing, and the single line names the
		// exception's class.
		assertEquals(List.of("side 0 refused java.io.InvalidClassException"), sidesInNamespace("stray"));
	}

	/**
	 * Discovery multicasts, so it runs in a child JVM inside a network namespace of its own that
	 * holds only loopback (never on the machine's network).
	 */
	private static List<String> sidesInNamespace(String... args) throws Exception
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String child = "ip link set lo up && ip link set lo multicast on && ip route add 224.0.0.0/4 dev lo && exec \"$0\" -cp \"$1\" "
				+ SessionStarterTest.class.getName() + " " + String.join(" ", args);
		File out = File.createTempFile("discovery", ".txt");
		out.deleteOnExit();
		// unshare -rn gives the child its own user and network namespaces; stderr joins stdout in
		// the file, so stack traces land there too.
		Process p = new ProcessBuilder("unshare", "-rn", "sh", "-c", child, java, System.getProperty("java.class.path"))
				.redirectErrorStream(true).redirectOutput(out).start();
		// A lost datagram leaves a starter waiting for ever.
		if (!p.waitFor(60, TimeUnit.SECONDS))
		{
			p.destroyForcibly();
			fail("discovery did not finish in 60 s");
		}
		assertEquals("exit status (is unshare -rn refused here?)", 0, p.exitValue());
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(out.toPath()))
		{
			// Keeps only the child's result lines and drops stack traces and other output.
			if (line.startsWith("side"))
			{
				lines.add(line);
			}
		}
		Collections.sort(lines);
		return lines;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length > 0)
		{
			stray();
			return;
		}
		final ServerSocket[] listeners = new ServerSocket[2];
		final Socket[] sockets = new Socket[2];
		Thread[] starters = new Thread[2];
		for (int t = 0; t < 2; t++)
		{
			listeners[t] = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			final int side = t;
			starters[t] = new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						sockets[side] = new SessionStarter(new NonceGenerator()).initiateSession(listeners[side].getLocalSocketAddress());
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}
				}
			});
			starters[t].start();
		}
		for (int t = 0; t < 2; t++)
		{
			// Joining before reading sockets makes each thread's write visible here.
			starters[t].join();
		}
		for (int t = 0; t < 2; t++)
		{
			if (sockets[t] != null)
			{
				// Counts as peer only when the socket's remote port is the other side's listener
				// port, e.g. side 0's socket on port 40000 when listener 1 holds 40000.
				System.out.println("side " + t + " connected to " + (sockets[t].getPort() == listeners[1 - t].getLocalPort() ? "peer" : "other"));
			}
			else if (sockets[1 - t] != null)
			{
				// The peer's connection is already queued; the 5 s timeout turns a missing one
				// into an exception instead of a hang.
				listeners[t].setSoTimeout(5000);
				listeners[t].accept();
				System.out.println("side " + t + " accepted");
			}
		}
	}

	// One starter while another program keeps sending a serialized list to the discovery group.
	private static void stray() throws Exception
	{
		final String[] outcome = new String[1];
		Thread starter = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					new SessionStarter(new NonceGenerator()).initiateSession(new InetSocketAddress(InetAddress.getLoopbackAddress(), 1));
					outcome[0] = "paired";
				}
				catch (Exception e)
				{
					outcome[0] = "refused " + e.getClass().getName();
				}
			}
		});
		starter.start();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(new ArrayList<String>(List.of("another", "program")));
		DatagramPacket packet = new DatagramPacket(bytes.toByteArray(), bytes.size(), InetAddress.getByName("239.255.255.250"), 56402);
		try (MulticastSocket sender = new MulticastSocket())
		{
			// Resends about every 100 ms while the starter runs, so a datagram sent before it can
			// receive doesn't leave it waiting; seeing the thread dead also makes outcome[0]
			// visible here.
			while (starter.isAlive())
			{
				sender.send(packet);
				starter.join(100);
			}
		}
		System.out.println("side 0 " + outcome[0]);
	}
}
