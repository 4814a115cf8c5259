package zombie.world;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class LevelDataProvider implements Provider<LevelData>
{
	@Inject
	public LevelDataProvider()
	{
		// SKELETON
	}

	@Override
	public LevelData get()
	{
		// SKELETON
		return null;
	}
}
