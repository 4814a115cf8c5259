package zombie.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Lists
{
	// Non-numeric text throws NumberFormatException.
	public static final java.util.function.Function<String, Float> stringToFloat = s -> Float.valueOf(s);

	// A fixed-size list of the elements in order, backed by the array (writes go through to it).
	@SafeVarargs
	public static <T> List<T> of(T... elements)
	{
		return Arrays.asList(elements);
	}

	// A new list of mapper applied to each element, in order.
	public static <A, B> List<B> apply(java.util.function.Function<A, B> mapper, List<A> list)
	{
		List<B> result = new ArrayList<B>(list.size());
		for (A element : list)
		{
			result.add(mapper.apply(element));
		}
		return result;
	}
}
