/*
 * Guice bindings for the Android side. The caller's context, UI, surface view, root layout,
 * preferences-backed storage and event handler are bound as fixed instances. Engine interfaces for
 * sound, rendering, input, textures, camera, menus and checkpoints are mapped to Android
 * implementations.
 */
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
	public void configure(Binder binder) {		
		binder.bind(Context.class).toInstance(context);
		// Singleton scope makes every injection of SoundSystem share one SoundSystemImpl.
		binder.bind(SoundSystem.class).to(SoundSystemImpl.class).in(Singleton.class);
		binder.bind(AndroidUI.class).toInstance(ui);
		binder.bind(GLSurfaceView.class).toInstance(surfaceView);
		binder.bind(OpenGLView.class).to(OpenGlViewImpl.class).in(Singleton.class);
		// Singleton scope here caches per key, so IRenderer and GLSurfaceView.Renderer each get
		// one openGLRenderer. They are the same object only if openGLRenderer is itself scoped as
		// a singleton, and the same holds for the InputManager and ItemMenuCreator pairs below.
		binder.bind(IRenderer.class).to(openGLRenderer.class).in(Singleton.class);
		binder.bind(GLSurfaceView.Renderer.class).to(openGLRenderer.class).in(Singleton.class);
		binder.bind(IResourceProvider.class).to(ResourceProviderImpl.class).in(Singleton.class);
		binder.bind(IControlSet.class).to(InputManager.class).in(Singleton.class);
		binder.bind(ItemPurchaseHandler.class).to(InputManager.class).in(Singleton.class);
		// The storage is built once here from prefs, so every injection receives that one object.
		binder.bind(IStorage.class).toInstance(new IStorageImpl(prefs));
		// Unscoped, so each injection of ICheckpointManager gets a new CheckpointManager; the
		// texture loader and camera system below are bound the same way.
		binder.bind(ICheckpointManager.class).to(CheckpointManager.class);
		binder.bind(IItemMenuCreator.class).to(ItemMenuCreator.class).in(Singleton.class);
		binder.bind(IShopVisibilityHandler.class).to(ItemMenuCreator.class).in(Singleton.class);
		binder.bind(FrameLayout.class).toInstance(root);
		binder.bind(ScoringSystem.class).in(Singleton.class);
		binder.bind(ITextureLoader.class).to(AndroidTextureLoader.class);
		binder.bind(GameEventHandler.class).toInstance(handler);
		binder.bind(CameraSystem.class).to(AndroidCameraSystem.class);
	}
}
