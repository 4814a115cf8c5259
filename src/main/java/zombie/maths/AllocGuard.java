/*
 * Holds one global switch, which stays false until code sets it.
 */
package zombie.maths;

public class AllocGuard
{
	public static boolean enabled;
}
