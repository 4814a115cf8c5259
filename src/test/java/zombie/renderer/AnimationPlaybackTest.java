/*
 * Plays animation sequences on AnimatedRotatedRenderable against a GlobalElapsedTimeProvider that
 * moves only when a test advances it. A renderer proxy records the texture of each queued quad, in
 * drawn or drawnOnTop depending on which draw call was used. tick advances the timer before
 * updating the renderable, so each update sees the time already moved on. The tests cover how
 * sequences are built from texture names, looping events, the end of a play-once sequence, and an
 * Explosion's single run.
 */
package zombie.renderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import zombie.game.Explosion;
import zombie.game.PhasedUpdatable;
import zombie.game.UpdateableGameObject;
import zombie.game.component.AnimatedRotatedRenderable;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.world.IObjectManager;

// Sequences built from the placeholder drawables, played through AnimatedRotatedRenderable.
public class AnimationPlaybackTest
{
	private TextureLibrary textures;
	private AnimationLibraryManager library;
	private GlobalElapsedTimeProvider timer;
	private final List<TextureLibrary.Texture> drawn = new ArrayList<TextureLibrary.Texture>();
	private final List<TextureLibrary.Texture> drawnOnTop = new ArrayList<TextureLibrary.Texture>();
	private final List<UpdateableGameObject> removed = new ArrayList<UpdateableGameObject>();
	private IRenderer renderer;

	@Before
	public void setUp()
	{
		// The texture loader given here does nothing, so these tests work with texture names and
		// handles without any image data.
		textures = new TextureLibraryImpl((texture, gl) -> { }, "highlevel");
		library = new AnimationLibraryManager(textures);
		timer = new GlobalElapsedTimeProvider();
		renderer = (IRenderer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IRenderer.class},
				(proxy, method, args) -> {
					if (method.getName().equals("addForDraw")) {
						drawn.add(((TexturedQuad) args[0]).getTexture());
					} else if (method.getName().equals("addForHighestZDraw")) {
						drawnOnTop.add(((TexturedQuad) args[0]).getTexture());
					}
					return null;
				});
	}

	@Test
	public void sequencesAreTheAnimationDrawablesOrderedBySuffix()
	{
		// zombie_diea runs 0015 to 0090 in 26 uneven steps.
		List<String> names = new ArrayList<String>();
		for (String name : textures.getTextureNames()) {
			if (name.startsWith("texture_animation_zombie_diea_")) {
				names.add(name);
			}
		}
		// The four-digit zero-padded suffixes make string order the same as frame order.
		Collections.sort(names);
		assertEquals(26, names.size());
		assertArrayEquals(allocate(names), library.getSequence("zombie_diea").frames);

		// The crouch of the mine layers: down and up again.
		AnimationLibraryManager.AnimationSequence crouch = library.getSequence("soldier_crouch");
		AnimationLibraryManager.AnimationSequence downAndUp = crouch.extend(crouch.reverse());
		// The 22 frames are 11 down plus 11 up. Index 10 ends the crouch, index 11 starts the
		// reversed copy with that same frame, and index 21, the reversed copy's last, is crouch
		// frame 0.
		assertEquals(22, downAndUp.frames.length);
		assertSame(crouch.frames[10], downAndUp.frames[10]);
		assertSame(crouch.frames[10], downAndUp.frames[11]);
		assertSame(crouch.frames[0], downAndUp.frames[21]);

		assertArrayEquals(downAndUp.frames, library.getSymmetricSequence("soldier_crouch").frames);
	}

	@Test
	public void walkFiresItsFootstepsOnEveryLoopWhateverTheTickLength()
	{
		int[] steps = new int[2];
		EventingLoopingAnimationSequence walk = new EventingLoopingAnimationSequence(library.getSequence("human_walk"),
				new EventingLoopingAnimationSequence.Event(12, () -> steps[0]++),
				new EventingLoopingAnimationSequence.Event(23, () -> steps[1]++));
		walk.frameRate = 35;
		AnimatedRotatedRenderable renderable = renderableOf(walk);
		renderable.useMaxZ = true;

		// Three loops of 25 frames in ticks up to Core's cap of 0.1 s (3.5 frames).
		float[] ticks = {0.1f, 0.013f, 0.05f, 0.1f, 0.031f};
		int t = 0;
		// The loop stops just before 75 / 35 ≈ 2.143 s, the end of the third loop. Frame 23 of
		// that loop falls at 73 / 35 ≈ 2.086 s, inside the run, so each event must have fired
		// three times.
		while (timer.get() < 75 / 35f - 0.01f) {
			tick(renderable, ticks[t++ % ticks.length]);
		}
		assertEquals(3, steps[0]);
		assertEquals(3, steps[1]);
		// (int) (time × 35) % 25 is the frame index the timer points at, so the last texture drawn
		// on top must be that frame.
		assertEquals(library.getSequence("human_walk").frames[(int) (timer.get() * 35) % 25],
				drawnOnTop.get(drawnOnTop.size() - 1));
		assertEquals(0, drawn.size());
	}

	@Test
	public void lungeStartedBackInTimeStrikesOncePerLoopFromNowOn()
	{
		int[] hits = new int[3];
		EventingLoopingAnimationSequence lunge = new EventingLoopingAnimationSequence(library.getSequence("zombie_lunge"),
				new EventingLoopingAnimationSequence.Event(17, () -> hits[0]++),
				new EventingLoopingAnimationSequence.Event(3, () -> hits[1]++),
				new EventingLoopingAnimationSequence.Event(8, () -> hits[2]++));
		lunge.frameRate = 15;
		AnimatedRotatedRenderable renderable = renderableOf(lunge);
		// As Zombie does at a barricade: frame 10 of some loop long ago.
		lunge.prepare(timer.get() - (18517 + 0.5f) / 15f);

		// update(0) at the prepared moment must fire none of the events that the long-past loops
		// went through.
		renderable.update(0);
		assertArrayEquals(new int[3], hits);

		// Ticks of 1 / 30 s step half a frame at 15 frames per second and run up to 31 / 15 s;
		// each event must fire exactly once in that span.
		while (timer.get() < 31 / 15f) {
			tick(renderable, 1 / 30f);
		}
		assertArrayEquals(new int[]{1, 1, 1}, hits);
	}

	@Test
	public void crouchEndsOnceAtItsDefaultRateAndAgainWhenReplayed()
	{
		// The mine layers play the crouch, down and up, without setting its frame rate.
		int[] planted = new int[1];
		AnimationLibraryManager.AnimationSequence crouch = library.getSequence("soldier_crouch");
		PlayOnceAnimationSequence downAndUp = new PlayOnceAnimationSequence(crouch.extend(crouch.reverse()), () -> planted[0]++);
		AnimatedRotatedRenderable renderable = renderableOf(downAndUp);

		for (int play = 1; play <= 2; play++) {
			// 60 ticks of 0.1 s give each play 6 s at whatever rate the sequence defaults to. The
			// callback must fire once per play, not once per tick after the end.
			for (int t = 0; t < 60; t++) {
				tick(renderable, 0.1f);
			}
			assertEquals(play, planted[0]);
			// The last texture drawn is crouch frame 0, where the reversed half ends. playSequence
			// with the same object then starts the next play.
			assertSame(crouch.frames[0], drawn.get(drawn.size() - 1));
			renderable.playSequence(downAndUp);
		}
	}

	@Test
	public void explosionLivesForExactlyOneRunOfItsAnimation()
	{
		IObjectManager objects = (IObjectManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{IObjectManager.class}, (proxy, method, args) -> {
					if (method.getName().equals("scheduleRemove")) {
						removed.add((UpdateableGameObject) args[0]);
					}
					return null;
				});
		// Guice hands the Explosion the test's renderer, textures, library, timer and object
		// manager, so its draws and its removal land in drawn and removed.
		Injector injector = Guice.createInjector(new AbstractModule()
		{
			@Override
			protected void configure()
			{
				bind(IRenderer.class).toInstance(renderer);
				bind(TextureLibrary.class).toInstance(textures);
				bind(AnimationLibraryManager.class).toInstance(library);
				bind(GlobalElapsedTimeProvider.class).toInstance(timer);
				bind(MathsLibrary.class).toInstance(MathsLibrary.getInstance(1));
				bind(IObjectManager.class).toInstance(objects);
			}
		});
		Explosion explosion = injector.getInstance(Explosion.class);
		explosion.setReleaseCallback(e -> { });
		TextureLibrary.Texture[] frames = library.getSequence("effect_explosion").frames;

		for (int life = 1; life <= 2; life++) {
			drawn.clear();
			explosion.init(new Vector2(5, 5));
			// 9 frames at 10 per second, then two more seconds of ticks.
			for (int t = 0; t < 58; t++) {
				// 58 ticks of 0.05 s make 2.9 s: 0.9 s for 9 frames at 10 per second, then 2 s
				// more.
				timer.update(0.05f);
				explosion.update(PhasedUpdatable.PHASE.RENDER, 0.05f);
			}
			// removed is never cleared, so after life n it holds n entries, the last being this
			// explosion.
			assertEquals(life, removed.size());
			assertSame(explosion, removed.get(life - 1));
			// Every frame shows in order from the first, and the last one stays.
			List<TextureLibrary.Texture> shown = new ArrayList<TextureLibrary.Texture>();
			for (TextureLibrary.Texture texture : drawn) {
				// Repeats of one texture on consecutive ticks collapse into one entry, so shown
				// lists each frame once, in the order first seen.
				if (shown.isEmpty() || shown.get(shown.size() - 1) != texture) {
					shown.add(texture);
				}
			}
			assertArrayEquals(frames, shown.toArray());
			explosion.onKill();
		}
	}

	private TextureLibrary.Texture[] allocate(List<String> names)
	{
		TextureLibrary.Texture[] result = new TextureLibrary.Texture[names.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = textures.allocateTexture(names.get(i));
		}
		return result;
	}

	private AnimatedRotatedRenderable renderableOf(IAnimationSequence sequence)
	{
		UpdateableGameObject owner = new UpdateableGameObject(new Vector2(), null)
		{
		};
		AnimatedRotatedRenderable renderable = new AnimatedRotatedRenderable(50, 50, timer, owner, renderer);
		renderable.playSequence(sequence);
		return renderable;
	}

	private void tick(AnimatedRotatedRenderable renderable, float delta)
	{
		timer.update(delta);
		renderable.update(delta);
	}
}
