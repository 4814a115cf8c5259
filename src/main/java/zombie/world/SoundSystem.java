package zombie.world;

public interface SoundSystem
{
	// Handle of a loaded sound.
	interface Sound
	{
	}

	Sound loadSound(int resourceId);

	void playSound(Sound sound);

	void playSound(Sound sound, float volume);

	void reset();
}
