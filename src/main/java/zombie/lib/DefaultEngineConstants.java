package zombie.lib;

import com.google.inject.Inject;

public class DefaultEngineConstants implements EngineConstants
{
	@Inject
	public DefaultEngineConstants()
	{
		// SKELETON
	}

	@Override
	public int maxDecals()
	{
		// SKELETON
		return 0;
	}

	@Override
	public int maxRenderables()
	{
		// SKELETON
		return 0;
	}

	@Override
	public int maxGameObjects()
	{
		// SKELETON
		return 0;
	}
}
