package zombie.common;

import com.google.inject.Binder;
import com.google.inject.Module;
import com.google.inject.name.Names;

import common.control.ControlSystem;
import common.control.SinglePlayerControlSystem;

// One local player, id 0, whose controls go through a single local queue.
public class SinglePlayerModule implements Module
{
	@Override
	public void configure(Binder binder)
	{
		binder.bind(Integer.class).annotatedWith(Names.named("localPlayerId")).toInstance(0);
		binder.bind(ControlSystem.class).to(SinglePlayerControlSystem.class);
	}
}
