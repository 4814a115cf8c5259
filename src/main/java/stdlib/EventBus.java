package stdlib;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import common.lib.Processable;

@Singleton
public class EventBus
{
	public enum Event
	{
		ROUND_START
	}

	@Inject
	public EventBus()
	{
		// SKELETON
	}

	public void registerForEvent(Event event, Processable<Object> listener)
	{
		// SKELETON
	}

	// ROUND_START carries the new round number as an Integer.
	public void fireEvent(Event event, Object param)
	{
		// SKELETON
	}
}
