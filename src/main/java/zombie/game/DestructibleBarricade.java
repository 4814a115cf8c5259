/*
 * A barricade that stands until a set round and then blows itself up. The constructor subscribes
 * onRoundStart to ROUND_START on the EventBus. initialise places the barricade, sets up its
 * textured quad, and adds the rectangle and repellant components before committing them. Each
 * update goes through the base class and, in the RENDER phase, queues the quad for drawing. When a
 * round starts past its limit, it spawns an explosion, plays a sound and schedules its own
 * removal; onKill then drops the subscription.
 */
package zombie.game;

import com.google.inject.Inject;

import common.lib.Processable;
import common.sound.SoundManager;

import laststand.main.R;

import stdlib.EventBus;

import zombie.game.PhasedUpdatable.PHASE;
import zombie.game.component.AARectRegistrarComponent;
import zombie.game.component.BoundingRepellantRegistrarComponent;
import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.ILevelTracer;
import zombie.world.IObjectManager;

public class DestructibleBarricade extends UpdateableGameObject {

	private int explodeAtRound;
	
	/**
	 * The bus hands over the round number as an Object, which is cast to Integer here. The test is
	 * strict: with explodeAtRound 3, rounds 1 to 3 leave the barricade standing and round 4
	 * triggers the blast. Until initialise runs, explodeAtRound is 0, so any round above 0 would
	 * set it off.
	 */
	private final Processable<Object> onRoundStart = new Processable<Object>() {

		@Override
		public void Process(Object parameter) {
			int round = (Integer) parameter;
			if (round > explodeAtRound) {
				exploder.spawnExplosion(getLocationByRef(), 100);
				soundManager.playSound(soundManager.SMALL_EXPLOSION);
				objectManager.scheduleRemove(DestructibleBarricade.this);
			}
		}
		
	};
	private final TexturedQuad quad;
	private final TextureLibrary texLib;
	private final IRenderer renderer;
	private final AARectRegistrarComponent rect;
	private final BoundingRepellantRegistrarComponent bounder;
	private final IObjectManager objectManager;
	private final ExplosionManager exploder;
	private final SoundManager soundManager;
	private final EventBus eventBus;
	
	@Inject
	public DestructibleBarricade(TexturedQuad quad, TextureLibrary texLib, IRenderer renderer, AARectRegistrarComponent rect, BoundingRepellantRegistrarComponent repeller, EventBus eventBus, IObjectManager objectManager, ExplosionManager exploder, SoundManager soundManager) {
		super(new Vector2(), null);
		this.quad = quad;
		this.texLib = texLib;
		this.renderer = renderer;
		this.rect = rect;
		this.bounder = repeller;
		this.objectManager = objectManager;
		this.exploder = exploder;
		this.soundManager = soundManager;
		this.eventBus = eventBus;
		eventBus.registerForEvent(EventBus.Event.ROUND_START, onRoundStart);
	}
	
	public void initialise(Vector2 location, Vector2 dimensions, Vector2 normal, int explodeAtRound) {
		getLocationByRef().initialise(location);
		this.explodeAtRound = explodeAtRound;
		// The quad holds the caller's Vector2 object itself, not the barricade's own location
		// vector set on the line above.
		this.quad.location = location;
		this.quad.setSize(dimensions.values[0], dimensions.values[1]);
		this.quad.setTexture(texLib.allocateTexture(R.drawable.texture_barricade));
		this.quad.azimuth = normal.azimuth();
		rect.initialise(this, dimensions, ILevelTracer.FRIEND);
		addUpdatable(rect);
		bounder.initialise(getLocationByRef(), getVelocityByRef());
		addUpdatable(bounder);
		commitUpdatables();
	}
	
	@Override
	public void update(PHASE phase, float tickDelta) {
		super.update(phase, tickDelta);
		if (phase == PHASE.RENDER) {
			renderer.addForDraw(quad);
		}
	}

	@Override
	public void onKill() {
		super.onKill();
		// Removed once blown: later rounds leave it alone.
		eventBus.unregisterForEvent(EventBus.Event.ROUND_START, onRoundStart);
	}
}
