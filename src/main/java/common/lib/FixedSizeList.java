/*
 * Stores entries in a fixed array whose first size slots are live; add, addAll, removeAll and
 * clear are the only mutators written here, and the inherited AbstractList methods read through
 * get and size.
 */
package common.lib;

import java.util.AbstractList;
import java.util.Collection;

// List capped at the capacity given to the constructor; index order is insertion order. Adding to a
// full list throws IllegalStateException.
public class FixedSizeList<T> extends AbstractList<T>
{
	/**
	 * Slots from size onward are kept null, so dropped entries are not referenced.
	 */
	private final Object[] elements;
	private int size;

	public FixedSizeList(int capacity)
	{
		elements = new Object[capacity];
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get(int index)
	{
		if (index < 0 || index >= size)
		{
			throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
		}
		return (T) elements[index];
	}

	@Override
	public int size()
	{
		return size;
	}

	@Override
	public boolean add(T element)
	{
		if (size == elements.length)
		{
			throw new IllegalStateException("List full at " + size + " entries");
		}
		elements[size++] = element;
		return true;
	}

	/**
	 * Adds one by one, so overflow throws mid-way and keeps what was added before it; the
	 * parameter shadows the field.
	 */
	@Override
	public boolean addAll(Collection<? extends T> elements)
	{
		for (T element : elements)
		{
			add(element);
		}
		return !elements.isEmpty();
	}

	@Override
	public boolean contains(Object element)
	{
		for (int t = 0; t < size; t++)
		{
			if (elements[t] == null ? element == null : elements[t].equals(element))
			{
				return true;
			}
		}
		return false;
	}

	// Keeps the order of the entries that stay.
	@Override
	public boolean removeAll(Collection<?> elements)
	{
		// Example: [a, b, c, b] minus {b} keeps a and c, nulls two slots, sets size 2 and returns
		// true.
		int kept = 0;
		for (int t = 0; t < size; t++)
		{
			if (!elements.contains(this.elements[t]))
			{
				this.elements[kept++] = this.elements[t];
			}
		}
		boolean changed = kept != size;
		for (int t = kept; t < size; t++)
		{
			this.elements[t] = null;
		}
		size = kept;
		return changed;
	}

	@Override
	public void clear()
	{
		for (int t = 0; t < size; t++)
		{
			elements[t] = null;
		}
		size = 0;
	}
}
