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
	private final long entropy;

	public BaseModule(int screenWidth, int screenHeight, int numPlayers, long entropy) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.numPlayers = numPlayers;
		this.entropy = entropy;
	}
	@Override
	public void configure(Binder Binder) {
		Binder.bind(Integer.class).annotatedWith(Names.named("numPlayers")).toInstance(numPlayers);
		Binder.bind(Core.class).in(Singleton.class);
		Binder.bind(Integer.class).annotatedWith(Names.named("screenWidth")).toInstance(screenWidth); 
		Binder.bind(Integer.class).annotatedWith(Names.named("screenHeight")).toInstance(screenHeight);
		Binder.bind(Float.class).annotatedWith(Names.named("aspectRatio")).toInstance((float)screenWidth / screenHeight);
		Binder.bind(ButtonLayouts.class).to(HUD.class).in(Singleton.class);
		Binder.bind(TextureLibrary.class).to(TextureLibraryImpl.class).in(Singleton.class);
		Binder.bind(IDynamicsManager.class).to(World.class).in(Singleton.class);
		Binder.bind(LevelData.class).toProvider(LevelDataProvider.class).in(Singleton.class);
		Binder.bind(ILevelTracer.class).to(World.class).in(Singleton.class);
		Binder.bind(ISplashDamageManager.class).to(SplashDamageManager.class).in(Singleton.class);

		Binder.bind(IObjectManager.class).to(ObjectManager.class).in(Singleton.class);
		Binder.bind(HUD.class).annotatedWith(Names.named("localHUD")).to(HUD.class).in(Singleton.class);
		Binder.bind(IHUD.class).to(MockHud.class);
		Binder.bind(IDependencyManager.class).to(InjectedDependencyManager.class).in(Singleton.class);
		Binder.bind(BoundingRepellantSystem.class).in(Singleton.class);
		Binder.bind(Orchestrator.class).in(Singleton.class);
		Binder.bind(GlobalElapsedTimeProvider.class).in(Singleton.class);
		Binder.bind(IntroCutscene.class).in(Singleton.class);
		Binder.bind(ILevelStarter.class).to(StandardLevelStarter.class).in(Singleton.class);
		Binder.bind(ZombieManager.class).to(ZombieManagerImpl.class).in(Singleton.class);;
		Binder.bind(PointConnectivityInspector.class).to(WorldConnectionInspector.class);
		Binder.bind(EngineConstants.class).to(DefaultEngineConstants.class);
		Binder.bind(PlayerDeathHandler.class).to(MultiPlayerDeathHandler.class);
		Binder.bind(MathsLibrary.class).toInstance(MathsLibrary.getInstance(new Random(entropy).nextLong()));
	}
}
