package zombie.lib;

import java.util.ArrayList;
import java.util.List;

// Holds at most size objects. They are made by the factory on demand, the first time take finds
// no released one, so nothing is built before it is needed.
public class Pool<T>
{
	private final int size;
	private final Function<T> factory;
	private final List<T> free;
	private int created;

	public Pool(int size, Function<T> factory)
	{
		this.size = size;
		this.factory = factory;
		this.free = new ArrayList<T>(size);
	}

	// Throws IllegalStateException when exhausted.
	public T take()
	{
		if (!free.isEmpty())
		{
			return free.remove(free.size() - 1);
		}
		if (created == size)
		{
			throw new IllegalStateException("Pool exhausted");
		}
		created++;
		return factory.apply();
	}

	public void release(T object)
	{
		free.add(object);
	}
}
