package zombie.common;

import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.name.Names;

import common.control.ControlSystem;
import common.control.MultiplayerControlSystem;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Co-op game module, set by MultiplayerLobby: two players (runner counts them), the local one
 * being localPlayerId, with controls exchanged over the peer connection's streams.
 */
public class MultiplayerModule implements Module
{
	private final int localPlayerId;
	private final InputStream in;
	private final OutputStream out;

	public MultiplayerModule(int localPlayerId, InputStream in, OutputStream out)
	{
		this.localPlayerId = localPlayerId;
		this.in = in;
		this.out = out;
	}

	@Override
	public void configure(Binder binder)
	{
		binder.bind(Integer.class).annotatedWith(Names.named("localPlayerId")).toInstance(localPlayerId);
		binder.bind(InputStream.class).annotatedWith(Names.named("input")).toInstance(in);
		binder.bind(OutputStream.class).annotatedWith(Names.named("output")).toInstance(out);
		binder.bind(ControlSystem.class).to(MultiplayerControlSystem.class);
	}
}
