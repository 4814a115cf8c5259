package common.lib;

import java.util.AbstractList;
import java.util.Collection;

// List capped at the capacity given to the constructor; index order is insertion order.
public class FixedSizeList<T> extends AbstractList<T>
{
	public FixedSizeList(int capacity)
	{
		// SKELETON
	}

	@Override
	public T get(int index)
	{
		// SKELETON
		return null;
	}

	@Override
	public int size()
	{
		// SKELETON
		return 0;
	}

	@Override
	public boolean add(T element)
	{
		// SKELETON
		return false;
	}

	@Override
	public boolean addAll(Collection<? extends T> elements)
	{
		// SKELETON
		return false;
	}

	@Override
	public boolean contains(Object element)
	{
		// SKELETON
		return false;
	}

	@Override
	public boolean removeAll(Collection<?> elements)
	{
		// SKELETON
		return false;
	}

	@Override
	public void clear()
	{
		// SKELETON
	}
}
