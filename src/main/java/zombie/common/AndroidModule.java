package zombie.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import com.google.inject.Binder;
import com.google.inject.Singleton;

import common.sound.SoundSystemImpl;

import zombie.input.IControlSet;
import zombie.input.InputManager;
import zombie.renderer.AndroidCameraSystem;
import zombie.renderer.AndroidTextureLoader;
import zombie.renderer.CameraSystem;
import zombie.renderer.IRenderer;
import zombie.renderer.IResourceProvider;
import zombie.renderer.ITextureLoader;
import zombie.renderer.OpenGLView;
import zombie.renderer.OpenGlViewImpl;
import zombie.renderer.openGLRenderer;
import zombie.ui.IShopVisibilityHandler;
import zombie.world.CheckpointManager;
import zombie.world.GameEventHandler;
import zombie.world.ICheckpointManager;
import zombie.world.IStorage;
import zombie.world.IStorageImpl;
import zombie.world.ItemPurchaseHandler;
import zombie.world.ScoringSystem;
import zombie.world.SoundSystem;

public class AndroidModule implements com.google.inject.Module {
	private Context context;
	private final SharedPreferences prefs;
	private AndroidUI ui;
	private GLSurfaceView surfaceView;
	private final FrameLayout root;
	private final GameEventHandler handler;
	
	public AndroidModule(Context context, AndroidUI ui, SharedPreferences prefs, 
			GLSurfaceView surfaceView, FrameLayout root, GameEventHandler handler) {
		this.context = context;
		this.ui = ui;
		this.prefs = prefs;
		this.surfaceView = surfaceView;
		this.root = root;
		this.handler = handler;
	}
	@Override
	public void configure(Binder Binder) {		
		Binder.bind(Context.class).toInstance(context);
		Binder.bind(SoundSystem.class).to(SoundSystemImpl.class).in(Singleton.class);
		Binder.bind(AndroidUI.class).toInstance(ui);
		Binder.bind(GLSurfaceView.class).toInstance(surfaceView);
		Binder.bind(OpenGLView.class).to(OpenGlViewImpl.class).in(Singleton.class);
		Binder.bind(IRenderer.class).to(openGLRenderer.class).in(Singleton.class);
		Binder.bind(GLSurfaceView.Renderer.class).to(openGLRenderer.class).in(Singleton.class);
		Binder.bind(IResourceProvider.class).to(ResourceProviderImpl.class).in(Singleton.class);
		Binder.bind(IControlSet.class).to(InputManager.class).in(Singleton.class);
		Binder.bind(ItemPurchaseHandler.class).to(InputManager.class).in(Singleton.class);
		Binder.bind(IStorage.class).toInstance(new IStorageImpl(prefs));
		Binder.bind(ICheckpointManager.class).to(CheckpointManager.class);
		Binder.bind(IItemMenuCreator.class).to(ItemMenuCreator.class).in(Singleton.class);
		Binder.bind(IShopVisibilityHandler.class).to(ItemMenuCreator.class).in(Singleton.class);
		Binder.bind(FrameLayout.class).toInstance(root);
		Binder.bind(ScoringSystem.class).in(Singleton.class);
		Binder.bind(ITextureLoader.class).to(AndroidTextureLoader.class);
		Binder.bind(GameEventHandler.class).toInstance(handler);
		Binder.bind(CameraSystem.class).to(AndroidCameraSystem.class);
	}
}
