/*
 * Guice bindings shared by every platform. Screen size, aspect ratio and player count become named
 * values. World, level, HUD, pathfinding and AI interfaces are mapped to implementations, mostly
 * as singletons, and the maths library is seeded from the given entropy.
 */
package zombie.common;

import com.google.inject.Binder;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import java.util.Random;

import zombie.game.Core;
import zombie.game.HUD;
import zombie.game.IntroCutscene;
import zombie.game.Orchestrator;
import zombie.game.component.BoundingRepellantSystem;
import zombie.lib.DefaultEngineConstants;
import zombie.lib.EngineConstants;
import zombie.lib.GlobalElapsedTimeProvider;
import zombie.maths.MathsLibrary;
import zombie.renderer.IHUD;
import zombie.renderer.MockHud;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TextureLibraryImpl;
import zombie.world.IDependencyManager;
import zombie.world.IDynamicsManager;
import zombie.world.ILevelStarter;
import zombie.world.ILevelTracer;
import zombie.world.IObjectManager;
import zombie.world.ISplashDamageManager;
import zombie.world.InjectedDependencyManager;
import zombie.world.LevelData;
import zombie.world.LevelDataProvider;
import zombie.world.MultiPlayerDeathHandler;
import zombie.world.ObjectManager;
import zombie.world.PlayerDeathHandler;
import zombie.world.SplashDamageManager;
import zombie.world.StandardLevelStarter;
import zombie.world.World;
import zombie.world.ZombieManager;
import zombie.world.ZombieManagerImpl;
import zombie.world.pathfinding.PointConnectivityInspector;
import zombie.world.pathfinding.WorldConnectionInspector;

public class BaseModule implements com.google.inject.Module {
	
	private final int screenWidth;
	private final int screenHeight;
	private final int numPlayers;
	/**
	 * Seed source for the maths library; equal values give equal seeds.
	 */
	private final long entropy;

	public BaseModule(int screenWidth, int screenHeight, int numPlayers, long entropy) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.numPlayers = numPlayers;
		this.entropy = entropy;
	}
	@Override
	public void configure(Binder binder) {
		binder.bind(Integer.class).annotatedWith(Names.named("numPlayers")).toInstance(numPlayers);
		binder.bind(Core.class).in(Singleton.class);
		binder.bind(Integer.class).annotatedWith(Names.named("screenWidth")).toInstance(screenWidth); 
		binder.bind(Integer.class).annotatedWith(Names.named("screenHeight")).toInstance(screenHeight);
		// Float division: 800 by 480 gives about 1.667, and a height of 0 gives Infinity instead
		// of throwing.
		binder.bind(Float.class).annotatedWith(Names.named("aspectRatio")).toInstance((float)screenWidth / screenHeight);
		binder.bind(ButtonLayouts.class).to(HUD.class).in(Singleton.class);
		binder.bind(TextureLibrary.class).to(TextureLibraryImpl.class).in(Singleton.class);
		// IDynamicsManager and ILevelTracer both lead to World but are cached per key, so they
		// share one World only if World is itself a singleton.
		binder.bind(IDynamicsManager.class).to(World.class).in(Singleton.class);
		binder.bind(LevelData.class).toProvider(LevelDataProvider.class).in(Singleton.class);
		binder.bind(ILevelTracer.class).to(World.class).in(Singleton.class);
		binder.bind(ISplashDamageManager.class).to(SplashDamageManager.class).in(Singleton.class);

		binder.bind(IObjectManager.class).to(ObjectManager.class).in(Singleton.class);
		// ButtonLayouts and the localHUD key both link to HUD, each with its own singleton cache,
		// so they share one HUD only if HUD is itself a singleton.
		binder.bind(HUD.class).annotatedWith(Names.named("localHUD")).to(HUD.class).in(Singleton.class);
		// IHUD is unscoped and separate from HUD, so each injection gets a new MockHud.
		binder.bind(IHUD.class).to(MockHud.class);
		binder.bind(IDependencyManager.class).to(InjectedDependencyManager.class).in(Singleton.class);
		binder.bind(BoundingRepellantSystem.class).in(Singleton.class);
		binder.bind(Orchestrator.class).in(Singleton.class);
		binder.bind(GlobalElapsedTimeProvider.class).in(Singleton.class);
		binder.bind(IntroCutscene.class).in(Singleton.class);
		binder.bind(ILevelStarter.class).to(StandardLevelStarter.class).in(Singleton.class);
		binder.bind(ZombieManager.class).to(ZombieManagerImpl.class).in(Singleton.class);;
		// These three bindings are unscoped, so each injection gets a new instance.
		binder.bind(PointConnectivityInspector.class).to(WorldConnectionInspector.class);
		binder.bind(EngineConstants.class).to(DefaultEngineConstants.class);
		binder.bind(PlayerDeathHandler.class).to(MultiPlayerDeathHandler.class);
		// java.util.Random is deterministic, so the same entropy always yields the same seed and
		// hence the same MathsLibrary argument on every run or device.
		binder.bind(MathsLibrary.class).toInstance(MathsLibrary.getInstance(new Random(entropy).nextLong()));
	}
}
