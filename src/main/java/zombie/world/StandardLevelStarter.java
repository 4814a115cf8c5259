package zombie.world;

import com.google.inject.Inject;

public class StandardLevelStarter implements ILevelStarter
{
	@Inject
	public StandardLevelStarter()
	{
		// SKELETON
	}

	@Override
	public void startLevel()
	{
		// SKELETON
	}
}
