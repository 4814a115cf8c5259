/*
 * Fixed engine limits supplied through Guice injection: at most 100 decals, 600 renderables and
 * 500 game objects.
 */
package zombie.lib;

import com.google.inject.Inject;

public class DefaultEngineConstants implements EngineConstants
{
	@Inject
	public DefaultEngineConstants()
	{
	}

	@Override
	public int maxDecals()
	{
		return 100;
	}

	@Override
	public int maxRenderables()
	{
		return 600;
	}

	@Override
	public int maxGameObjects()
	{
		return 500;
	}
}
