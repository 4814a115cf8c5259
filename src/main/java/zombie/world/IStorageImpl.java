package zombie.world;

import android.content.SharedPreferences;

/**
 * Storage in the game's shared preferences. Putting null removes the key.
 */
public class IStorageImpl implements IStorage
{
	private final SharedPreferences prefs;

	public IStorageImpl(SharedPreferences prefs)
	{
		this.prefs = prefs;
	}

	public void clear()
	{
		prefs.edit().clear().commit();
	}

	@Override
	public String getString(String key)
	{
		return prefs.getString(key, null);
	}

	@Override
	public void putString(String key, String value)
	{
		prefs.edit().putString(key, value).commit();
	}
}
