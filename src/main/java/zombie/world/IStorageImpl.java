package zombie.world;

import android.content.SharedPreferences;

public class IStorageImpl implements IStorage
{
	public IStorageImpl(SharedPreferences prefs)
	{
		// SKELETON
	}

	public void clear()
	{
		// SKELETON
	}

	@Override
	public String getString(String key)
	{
		// SKELETON
		return null;
	}

	@Override
	public void putString(String key, String value)
	{
		// SKELETON
	}
}
