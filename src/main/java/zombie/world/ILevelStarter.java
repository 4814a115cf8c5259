/*
 * Starts a built level; StandardLevelStarter places the players and begins spawning.
 */
package zombie.world;

public interface ILevelStarter
{
	void startLevel();
}
