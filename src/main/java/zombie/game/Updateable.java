/*
 * Per-frame hook; implementations advance their state by tickDelta, the elapsed time.
 */
package zombie.game;

public interface Updateable
{
	void update(float tickDelta);
}
