package common.sound;

import com.google.inject.Inject;

import java.util.Random;

import zombie.game.Updateable;

public class AmbientNoiseGenerator implements Updateable
{
	// Seconds between two ambient groans: MIN_INTERVAL plus up to INTERVAL_SPREAD.
	private static final float MIN_INTERVAL = 4f;
	private static final float INTERVAL_SPREAD = 8f;
	private static final float VOLUME = 0.3f;

	private final SoundManager soundManager;
	// Own generator, so the game's seeded maths library stays in step between co-op peers.
	private final Random random = new Random();
	private float timeTillNextNoise;

	@Inject
	public AmbientNoiseGenerator(SoundManager soundManager)
	{
		this.soundManager = soundManager;
		timeTillNextNoise = nextInterval();
	}

	@Override
	public void update(float tickDelta)
	{
		timeTillNextNoise -= tickDelta;
		if (timeTillNextNoise <= 0)
		{
			soundManager.playRandomSound(soundManager.ZOMBIE_AMBIENT, VOLUME);
			timeTillNextNoise = nextInterval();
		}
	}

	private float nextInterval()
	{
		return MIN_INTERVAL + random.nextFloat() * INTERVAL_SPREAD;
	}
}
