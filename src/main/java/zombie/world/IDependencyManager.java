/*
 * Declares one accessor for each shared game service, from the object manager, renderer and ray
 * tracer to the camera, sound and UI. A holder of this interface can reach all of them through one
 * reference. InjectedDependencyManager implements it by returning Guice-injected fields.
 */
package zombie.world;

import common.sound.SoundManager;

import zombie.common.AndroidUI;
import zombie.game.BarricadeManager;
import zombie.game.Camera;
import zombie.game.Player;
import zombie.game.component.BoundingRepellantSystem;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.maths.MathsLibrary;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.world.pathfinding.PathFinder;

/**
 * Provides centralised access to all the system dependencies. 
 *
 */
public interface IDependencyManager {

	IDynamicsManager getDynamicsManager();
	MathsLibrary mathsLib();
	IObjectManager objectManager();
	ILevelTracer rayTracer();
	PathFinder pathFinder();
	IRenderer renderer();
	TextureLibrary textureLibrary();
	AnimationLibraryManager animationLibrary();
	GlobalElapsedTimeProvider globalElapsedTimeProvider();
	/**
	 * Unlike the other accessors, the injected implementation looks this up again on each call.
	 */
	Player getLocalPlayer();
	ICheckpointManager getCheckpointManager();
	BoundingRepellantSystem boundsManager();
	AndroidUI getUi();
	ISplashDamageManager getSplasher();
	SoundManager getSoundManager();
	Camera getCamera();
	BarricadeManager getBarricadeManager();
}
