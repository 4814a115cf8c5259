package common.sound;

import com.google.inject.Inject;

import zombie.world.SoundSystem;

public class SoundSystemImpl implements SoundSystem
{
	@Inject
	public SoundSystemImpl()
	{
		// SKELETON
	}

	@Override
	public Sound loadSound(int resourceId)
	{
		// SKELETON
		return null;
	}

	@Override
	public void playSound(Sound sound)
	{
		// SKELETON
	}

	@Override
	public void playSound(Sound sound, float volume)
	{
		// SKELETON
	}

	@Override
	public void reset()
	{
		// SKELETON
	}
}
