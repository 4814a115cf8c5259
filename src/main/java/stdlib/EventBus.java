/*
 * Keeps one listener list per Event, all built in the constructor, so register, unregister and
 * fire never find a missing list.
 */
package stdlib;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import common.lib.Processable;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@Singleton
public class EventBus
{
	public enum Event
	{
		ROUND_START
	}

	private final Map<Event, List<Processable<Object>>> listeners = new EnumMap<Event, List<Processable<Object>>>(Event.class);

	@Inject
	public EventBus()
	{
		for (Event event : Event.values())
		{
			listeners.put(event, new ArrayList<Processable<Object>>());
		}
	}

	/**
	 * A listener added twice runs twice per fire.
	 */
	public void registerForEvent(Event event, Processable<Object> listener)
	{
		listeners.get(event).add(listener);
	}

	public void unregisterForEvent(Event event, Processable<Object> listener)
	{
		// Removes the first match only; an unknown listener is ignored.
		listeners.get(event).remove(listener);
	}

	// ROUND_START carries the new round number as an Integer. Listeners run in registration order.
	public void fireEvent(Event event, Object param)
	{
		// Listeners must not register or unregister for this event during the loop.
		for (Processable<Object> listener : listeners.get(event))
		{
			listener.Process(param);
		}
	}
}
