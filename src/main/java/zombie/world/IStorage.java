package zombie.world;

public interface IStorage
{
	// null when the key is absent.
	String getString(String key);

	void putString(String key, String value);
}
