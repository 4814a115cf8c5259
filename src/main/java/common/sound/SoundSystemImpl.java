package common.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.google.inject.Inject;

import zombie.world.SoundSystem;

public class SoundSystemImpl implements SoundSystem
{
	private static final int MAX_STREAMS = 8;

	private final Context context;
	private final SoundPool pool;

	@Inject
	public SoundSystemImpl(Context context)
	{
		this.context = context;
		this.pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public synchronized Sound loadSound(int resourceId)
	{
		return new PooledSound(pool.load(context, resourceId, 1));
	}

	@Override
	public synchronized void playSound(Sound sound)
	{
		playSound(sound, 1f);
	}

	@Override
	public synchronized void playSound(Sound sound, float volume)
	{
		pool.play(((PooledSound) sound).sampleId, volume, volume, 1, 0, 1f);
	}

	// Stops whatever plays and frees the samples; later plays are silent. Core.stop calls it on
	// the UI thread while the loop thread may be playing, hence the synchronized methods.
	@Override
	public synchronized void reset()
	{
		pool.release();
	}

	private static final class PooledSound implements Sound
	{
		private final int sampleId;

		private PooledSound(int sampleId)
		{
			this.sampleId = sampleId;
		}
	}
}
