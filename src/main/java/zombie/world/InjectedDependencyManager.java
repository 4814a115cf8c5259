/*
 * Hands out the shared game services as one IDependencyManager. Every getter returns its injected
 * field as it stands, except getLocalPlayer. That one asks PlayerFactory on each call, so it
 * reports whatever player the factory holds at that moment.
 */
package zombie.world;

import com.google.inject.Inject;

import common.sound.SoundManager;

import zombie.common.AndroidUI;
import zombie.game.BarricadeManager;
import zombie.game.Camera;
import zombie.game.Player;
import zombie.game.component.BoundingRepellantSystem;
import zombie.game.factory.PlayerFactory;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.maths.MathsLibrary;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.world.pathfinding.PathFinder;

/**
 * All fields are set by Guice field injection after construction. An instance made with new
 * instead of through the injector returns null from every getter but getLocalPlayer, which throws
 * NullPointerException.
 */
public class InjectedDependencyManager implements IDependencyManager {
	
	/**
	 * Each field backs one getter, and several names differ: levelTracer is returned by rayTracer,
	 * texLib by textureLibrary, bounder by boundsManager, anim by animationLibrary, timer by
	 * globalElapsedTimeProvider, checkpoint by getCheckpointManager, bmgr by getBarricadeManager
	 * and sound by getSoundManager.
	 */
	@Inject private BoundingRepellantSystem bounder;
	@Inject private ILevelTracer levelTracer;
	@Inject private TextureLibrary texLib;
	@Inject private IDynamicsManager dynamics; 
	@Inject private MathsLibrary mathsLib;
	@Inject private IObjectManager objectManager;
	@Inject private Camera camera;
	@Inject private PathFinder pathFinder;
	@Inject private AnimationLibraryManager anim;
	@Inject private IRenderer renderer;
	@Inject private GlobalElapsedTimeProvider timer;
	/**
	 * The factory is stored rather than a Player, so the player lookup happens at call time
	 * instead of at injection.
	 */
	@Inject private PlayerFactory playerFactory;
	@Inject private ICheckpointManager checkpoint;
	@Inject private AndroidUI ui;
	@Inject private ISplashDamageManager splasher;
	@Inject private BarricadeManager bmgr;
	@Inject private SoundManager sound;
	
	
	@SuppressWarnings("unused")
	public InjectedDependencyManager(){}

	@Override
	public IObjectManager objectManager() {
		return objectManager;
	}

	@Override
	public ILevelTracer rayTracer() {
		return levelTracer;
	}

	@Override
	public IDynamicsManager getDynamicsManager() {
		return dynamics;
	}

	@Override
	public PathFinder pathFinder() {
		return pathFinder;
	}

	@Override
	public TextureLibrary textureLibrary() {
		return texLib;
	}

	@Override
	public AnimationLibraryManager animationLibrary() {
		return anim;
	}

	@Override
	public IRenderer renderer() {
		return renderer;
	}

	@Override
	public ICheckpointManager getCheckpointManager() {
		return checkpoint;
	}

	@Override
	public GlobalElapsedTimeProvider globalElapsedTimeProvider() {
		return timer;
	}

	@Override
	public Player getLocalPlayer() {
		return playerFactory.getLocalPlayer();
	}

	@Override
	public BoundingRepellantSystem boundsManager() {
		return bounder;
	}
	
	@Override
	public AndroidUI getUi() {
		return ui;
	}

	@Override
	public ISplashDamageManager getSplasher() {
		return splasher;
	}

	@Override
	public SoundManager getSoundManager() {
		return sound;
	}

	@Override
	public Camera getCamera() {
		return camera;
	}

	@Override
	public BarricadeManager getBarricadeManager() {
		return bmgr;
	}
	
	@Override
	public MathsLibrary mathsLib() {
		return mathsLib;
	}

}
