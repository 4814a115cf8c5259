/*
 * A pooled, one-shot explosion effect. The constructor wires a 40 by 40 animated renderable to the
 * effect_explosion frames, which play once at 10 frames a second. When the sequence ends,
 * onAnimated schedules a kill, and onKill hands the object back through the release callback.
 * setReleaseCallback must therefore run before the first kill.
 */
package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;

import zombie.game.component.AnimatedRotatedRenderable;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.PlayOnceAnimationSequence;
import zombie.world.PooledObject;

public class Explosion extends UpdateableGameObject implements PooledObject<Explosion> {

	private Processable<Explosion> callback;
	private final Runnable onAnimated = new Runnable() {

		@Override
		public void run() {
			scheduleKill();
		}
	};
	private final MathsLibrary mathsLib;
	private AnimatedRotatedRenderable renderable;
	private PlayOnceAnimationSequence sequence;
	
	@Inject
	public Explosion(IRenderer renderer, GlobalElapsedTimeProvider timer, AnimationLibraryManager library, MathsLibrary mathsLib) {
		super(new Vector2(), null);
		this.mathsLib = mathsLib;
		this.renderable = new AnimatedRotatedRenderable(40, 40, timer, this, renderer);
		addUpdatable(renderable);
		AnimationLibraryManager.AnimationSequence frames = library.getSequence("effect_explosion");
		this.sequence = new PlayOnceAnimationSequence(frames, onAnimated);
		sequence.frameRate = 10f;
		commitUpdatables();
	}
	
	/**
	 * This overload leaves the renderable's azimuth and quad size as they were from any earlier
	 * use. The sized overload below randomises the rotation and resizes the quad.
	 */
	public void init(Vector2 location) {
		setLocation(location);
		renderable.playSequence(sequence);
	}
	
	public void init(Vector2 location, float size) {
		setLocation(location);
		renderable.azimuth = mathsLib.randomUnitVector().azimuth();
		renderable.playSequence(sequence);
		renderable.quad.setSize(size, size);
	}
		
	@Override
	public void onKill() {
		super.onKill();
		callback.Process(this);
	}

	@Override
	public void setReleaseCallback(Processable<Explosion> callback) {
		this.callback = callback;
	}
}
