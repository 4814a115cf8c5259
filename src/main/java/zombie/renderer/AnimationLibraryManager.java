package zombie.renderer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@Singleton
public class AnimationLibraryManager
{
	private static final String PREFIX = "texture_animation_";

	public static class AnimationSequence
	{
		// Frames in playing order.
		public TextureLibrary.Texture[] frames;

		public AnimationSequence(TextureLibrary.Texture[] frames)
		{
			this.frames = frames;
		}

		// New sequence: this one followed by other.
		public AnimationSequence extend(AnimationSequence other)
		{
			TextureLibrary.Texture[] result = new TextureLibrary.Texture[frames.length + other.frames.length];
			System.arraycopy(frames, 0, result, 0, frames.length);
			System.arraycopy(other.frames, 0, result, frames.length, other.frames.length);
			return new AnimationSequence(result);
		}

		// New sequence with the frames in reverse order.
		public AnimationSequence reverse()
		{
			TextureLibrary.Texture[] result = new TextureLibrary.Texture[frames.length];
			for (int t = 0; t < frames.length; ++t)
			{
				result[t] = frames[frames.length - 1 - t];
			}
			return new AnimationSequence(result);
		}
	}

	private final Map<String, AnimationSequence> sequences = new HashMap<String, AnimationSequence>();

	@Inject
	public AnimationLibraryManager(TextureLibrary library)
	{
		// texture_animation_<name>_<suffix>: the name runs to the last underscore, and the suffix
		// (which may be empty) orders the frames.
		Map<String, TreeMap<String, TextureLibrary.Texture>> framesByName = new HashMap<String, TreeMap<String, TextureLibrary.Texture>>();
		for (String textureName : library.getTextureNames())
		{
			if (!textureName.startsWith(PREFIX))
			{
				continue;
			}
			String rest = textureName.substring(PREFIX.length());
			int split = rest.lastIndexOf('_');
			String name = rest.substring(0, split);
			TreeMap<String, TextureLibrary.Texture> frames = framesByName.get(name);
			if (frames == null)
			{
				frames = new TreeMap<String, TextureLibrary.Texture>();
				framesByName.put(name, frames);
			}
			frames.put(rest.substring(split + 1), library.allocateTexture(textureName));
		}
		for (Map.Entry<String, TreeMap<String, TextureLibrary.Texture>> e : framesByName.entrySet())
		{
			sequences.put(e.getKey(), new AnimationSequence(e.getValue().values().toArray(new TextureLibrary.Texture[0])));
		}
	}

	// Frames of the drawables texture_animation_<name>_<suffix>, ordered by suffix.
	public AnimationSequence getSequence(String name)
	{
		return sequences.get(name);
	}

	// The sequence played forwards, then backwards.
	public AnimationSequence getSymmetricSequence(String name)
	{
		AnimationSequence sequence = getSequence(name);
		return sequence.extend(sequence.reverse());
	}
}
