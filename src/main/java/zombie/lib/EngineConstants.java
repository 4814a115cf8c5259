/*
 * Capacity limits for the engine, each read through its own method.
 */
package zombie.lib;

public interface EngineConstants
{
	int maxDecals();

	int maxRenderables();

	int maxGameObjects();
}
