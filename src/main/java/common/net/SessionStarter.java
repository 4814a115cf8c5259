/*
 * Finds one peer on the local network and opens a TCP connection to it. initiateSession joins a
 * multicast group and, for up to 30 rounds, broadcasts a serialised DiscoveryMessage carrying its
 * address and nonce, then reads one datagram back. It skips its own message by nonce. On the first
 * foreign message, the side with the larger nonce connects to the address inside, and the other
 * side returns null.
 */
package common.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SessionStarter {
	private static final int PORT = 56402;
    private static final InetAddress GROUP;
	static {
		try {
			GROUP = InetAddress.getByName("239.255.255.250");
		} catch (UnknownHostException e) {
			throw new RuntimeException();
		}		
	}
	/**
	 * Whitelist for resolveClass: the message class, plus the socket-address, byte-array ("[B")
	 * and UUID classes that its fields serialise into.
	 */
	private static final List<String> MESSAGE_CLASSES = Arrays.asList(DiscoveryMessage.class.getName(),
			"java.net.SocketAddress", "java.net.InetSocketAddress", "java.net.InetAddress", "java.net.Inet4Address",
			"java.net.Inet6Address", "[B", "java.util.UUID");
	/**
	 * Drawn once per instance; it marks our own broadcasts and decides which side connects.
	 */
	private final UUID nonce;
	
	public SessionStarter(NonceGenerator generator) {
		this.nonce = generator.getNonce();
	}
    public Socket initiateSession(
    		SocketAddress localAddress) throws IOException {
        // Bound to the group's port, so this socket also receives its own sends.
        MulticastSocket broadCaster = new MulticastSocket(PORT);
        try {
	        broadCaster.joinGroup(GROUP);
	        DiscoveryMessage ourMessage = new DiscoveryMessage(localAddress, nonce);
	        Socket result = null;
	        // Each round sends once and waits for one datagram; if all 30 rounds see only null or
	        // our own message, result stays null.
	        for (int t = 0; t < 30; t++) {
	        	sendMessage(broadCaster, ourMessage);        	        	
		        DiscoveryMessage theirMessage = receiveMessage(broadCaster);
		        // our own broadcast comes back too; keep waiting for the peer
		        if (theirMessage == null || theirMessage.nonce.equals(nonce)) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {}
		        	continue;
		        } else if (ourMessage.nonce.compareTo(theirMessage.nonce) == 1){
		            // only the side with the larger nonce opens the connection
		            result = new Socket();
		            System.out.println("************ connecting" + theirMessage.myAddress.toString());
		            result.connect(theirMessage.myAddress);
		        }
		        // Reached on the first foreign message: the larger-nonce side returns the
		        // connected socket, and the other side returns null without connecting.
		        break;
	        } 
	        return result;
        } finally {
        	// Closing also leaves the group and frees the port.
        	broadCaster.close();
        }
    }
 
    private void sendMessage(MulticastSocket socket, Object message) throws IOException {
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	new ObjectOutputStream(out).writeObject(message);
    	byte[] data = out.toByteArray();
        DatagramPacket packet = new DatagramPacket(data, data.length, GROUP, PORT);
        socket.send(packet);
    }
 
    private DiscoveryMessage receiveMessage(MulticastSocket socket) throws IOException {
        // A datagram longer than 1000 bytes is truncated to this size.
        byte[] buffer = new byte[1000];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        // Only the classes a discovery message is made of are read; any other is refused.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(buffer)) {
        	@Override
        	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        		if (!MESSAGE_CLASSES.contains(desc.getName())) {
        			throw new InvalidClassException(desc.getName(), "not part of a discovery message");
        		}
        		return super.resolveClass(desc);
        	}
        };
        try {
			return (DiscoveryMessage) in.readObject();
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException is rethrown unchecked, so callers see only IOException in the
			// signature.
			throw new RuntimeException(e);
		}
    }

    private static class DiscoveryMessage implements Serializable {
    	/**
    	 * Both sides must hold the same value, or reading the other side's message fails with
    	 * InvalidClassException.
    	 */
    	private static final long serialVersionUID = -5907501341408578770L;
    	public final SocketAddress myAddress;
        public final UUID nonce;
    	
    	public DiscoveryMessage(SocketAddress address, UUID nonce) {
    		this.myAddress = address;
    		this.nonce = nonce;
    	}
    }
}
