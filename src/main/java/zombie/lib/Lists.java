package zombie.lib;

import java.util.List;

public class Lists
{
	// Non-numeric text must throw.
	public static final java.util.function.Function<String, Float> stringToFloat = s ->
	{
		// SKELETON
		throw new UnsupportedOperationException("skeleton");
	};

	@SafeVarargs
	public static <T> List<T> of(T... elements)
	{
		// SKELETON
		return null;
	}

	public static <A, B> List<B> apply(java.util.function.Function<A, B> mapper, List<A> list)
	{
		// SKELETON
		return null;
	}
}
