/*
 * Builds a value with no arguments; Pool calls one to create objects.
 */
package zombie.lib;

public interface Function<T>
{
	T apply();
}
