package zombie.lib;

public class Pool<T>
{
	public Pool(int size, Function<T> factory)
	{
		// SKELETON
	}

	// Throws IllegalStateException when exhausted.
	public T take()
	{
		// SKELETON
		return null;
	}

	public void release(T object)
	{
		// SKELETON
	}
}
