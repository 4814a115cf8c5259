/*
 * Game activity that builds a Guice injector from the level and game modules chosen in menu, plus
 * a base module and an Android module, then takes the input manager, GL renderer and game core
 * from it. Touch and trackball events go to the input manager and back presses go to the core. The
 * game calls back through the AndroidUI and GameEventHandler methods, most of which post runnables
 * with runOnUiThread to show toasts and dialogs or to pause, resume or stop. Dialogs are built in
 * onCreateDialog, keyed by int ids. Pausing stops the GL surface view, and each dialog's resume or
 * cancel path restarts it, while quit paths finish the activity.
 */
package zombie.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.inject.Binder;
import com.google.inject.Guice;
import com.google.inject.Injector;

import javax.microedition.khronos.opengles.GL10;

import laststand.main.R;

import zombie.game.Core;
import zombie.game.Renderable;
import zombie.input.InputManager;
import zombie.world.GameEventHandler;

/*
 * Entry activity for the game: builds the Guice injector and pulls the input manager,
 * renderer and game core out of it.
 */

public class runner extends Activity implements AndroidUI, GameEventHandler
{
	/**
	 * The GL view the game renders into.
	 */
	private GLSurfaceView surfaceView;

	/**
	 * Assigned on the injectorBuilder thread and read on the UI thread after that thread is
	 * joined.
	 */
	private volatile Injector injector;

	/**
	 * Written by showToast and read later by toaster on the UI thread; a second call before the
	 * first toast runs overwrites the text.
	 */
	private volatile String toastMessage;

	private volatile com.google.inject.Module baseModule;

	private Core gameCore;

	private InputManager inputManager;

	private Runnable onShowItemMenu;

	private FrameLayout root;

	/**
	 * When true, the pause dialog gains a Purchase button; it is read when that dialog is built.
	 */
	public static volatile boolean locked;
	
	/**
	 * Set by onGameOver before the game-over dialog is requested, so onCreateDialog can put it in
	 * the message.
	 */
	private int roundsSurvived;

	/**
	 * Dialog ids passed to showDialog; onCreateDialog throws for any other id.
	 */
	private static final int GAME_OVER_DIALOGUE = 0;
	private static final int CONFIRM_QUIT_DIALOG = 1;
	private static final int WELCOME_DIALOG = 2;
	private static final int NOT_SUPPORTED_DIALOG = 3;
	private static final int CONNECTION_ERROR_DIALOG = 4;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		System.out.println("bootstrap.onCreate()");

		setContentView(R.layout.main);
		surfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
		root = (FrameLayout) findViewById(R.id.frame_root);
		// create an instance of the base game class

		try
		{
			// Any setup failure, including an interrupted join, is rethrown unchecked, so the
			// activity fails to start.
			create(surfaceView);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		System.out.println("bootstrap.onResume()");
		surfaceView.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		System.out.println("bootstrap.onPause()");

		surfaceView.onPause();
	}

	public boolean onPrepareOptionsMenu(Menu m)
	{
		// Opening the options menu pauses rendering and shows the pause dialog.
		handlePause();
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.out.println("bootstrap.onDestroy()");
		gameCore.stop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		inputManager.onTouch(event);
		try
		{
			// Sleeps the UI thread 16 ms after each touch event, throttling delivery to about 62
			// events per second (1000 / 16).
			Thread.sleep(16);
		}
		catch (InterruptedException e)
		{

			// we don't care
		}
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// Back does not finish the activity; the core decides what it does.
		gameCore.handleBack();
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event)
	{
		inputManager.onTrackball(event);
		return true;
	}

	private void handlePause()
	{
		// Rendering is paused before the dialog; Resume or cancel restarts it, and Quit finishes
		// the activity.
		surfaceView.onPause();
		showDialog(CONFIRM_QUIT_DIALOG);
	}

	/**
	 * Shared by menu and runner. MODE_PRIVATE keeps the file private to the app.
	 */
	public static SharedPreferences GET_PREFS(Context c)
	{
		// Both menu and runner read the same "PREFS" file, so the checkpoint and level written in
		// game are visible to the menu.
		return c.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
	}

	private void create(GLSurfaceView surfaceView) throws Exception
	{

		Guice.createInjector(testModule);

		Display display = getWindowManager().getDefaultDisplay();
		// Player count is 1 when menu chose single player, otherwise 2.
		baseModule = new BaseModule(display.getWidth(), display.getHeight(), menu.GAME_MODULE instanceof SinglePlayerModule ? 1 : 2,
				15L);
		// The injector is built on another thread, but join blocks until it is done, so
		// this.injector is set before the getInstance calls below.
		Thread t = new Thread(injectorBuilder);
		t.start();
		t.join();

		inputManager = this.injector.getInstance(InputManager.class);
		surfaceView.setRenderer(this.injector.getInstance(GLSurfaceView.Renderer.class));

		gameCore = this.injector.getInstance(Core.class);
		System.out.println("Done setting up");
	}

	/**
	 * Binds Renderable to Foo, whose draw does nothing.
	 */
	public final com.google.inject.Module testModule = new com.google.inject.Module()
	{
		public void configure(Binder b)
		{
			b.bind(Renderable.class).to(Foo.class);
		}
	};

	private static class Foo implements Renderable
	{
		public void draw(GL10 gl)
		{
		}
	}

	private Runnable injectorBuilder = new Runnable()
	{
		public void run()
		{
			// surfaceView and root must already be set, which onCreate does before calling create;
			// this activity fills the UI, event-handler and context parameters of AndroidModule.
			injector = Guice.createInjector(menu.LEVEL_MODULE, menu.GAME_MODULE, baseModule, new AndroidModule(runner.this, runner.this,
					GET_PREFS(runner.this), surfaceView, root, runner.this));
		}
	};
	
	private final Runnable uiGameOver = new Runnable()
	{
		public void run()
		{
			showDialog(GAME_OVER_DIALOGUE);
		}
	};
	

	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;

		if (GAME_OVER_DIALOGUE == id)
		{
			// The message is built when the dialog is first created, e.g. "You survived 1 round"
			// or "You survived 3 rounds"; Quit finishes the activity.
			dialog = new AlertDialog.Builder(this).setTitle("Game Over").setPositiveButton("Quit", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					runner.this.finish();
				}
			}).setMessage("You survived " + roundsSurvived + " round" + (roundsSurvived == 1 ? "" : "s")).create();
		}
		else if (CONFIRM_QUIT_DIALOG == id)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Game Paused").setMessage("What would you like to do?")
					.setPositiveButton("Quit", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							runner.this.finish();
						}
					}).setNegativeButton("Resume", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							surfaceView.onResume();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener()
					{
						public void onCancel(DialogInterface dialog)
						{
							surfaceView.onResume();
						}
					});
			// locked is checked only when this dialog is created, and showDialog reuses a created
			// dialog for the same id.
			if(locked)
			{
				builder.setNeutralButton("Purchase", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						Intent i = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=laststand.main"));
						startActivity(i);
					}
				});
			}
			dialog = builder.create();
		}
		else if (WELCOME_DIALOG == id)
		{
			// OK or cancel restarts the rendering that onWelcome paused.
			dialog = new AlertDialog.Builder(this).setTitle("Welcome to your last stand").setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					surfaceView.onResume();
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					surfaceView.onResume();
				}
			}).setMessage("To your right, a shop. To your north, who knows...").create();
		}
		else if (NOT_SUPPORTED_DIALOG == id)
		{
			// Both OK and cancel finish the activity, since the game cannot run.
			dialog = new AlertDialog.Builder(this).setTitle("Sorry...").setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					runner.this.finish();
				}
			}).setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					runner.this.finish();
				}
			}).setMessage("Last Stand is not supported on your device").create();
		}
		else if (CONNECTION_ERROR_DIALOG == id)
		{
			// OK finishes the activity; no cancel listener is set.
			dialog = new AlertDialog.Builder(this).setTitle("Connection lost!").setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					runner.this.finish();
				}
			}).create();
		}
		else
		{
			throw new RuntimeException();
		}
		return dialog;
	}

	private final Runnable onItemMenu = new Runnable()
	{
		public void run()
		{
			// Runs on the UI thread, posted by showItemMenu.
			gameCore.onMenu();
		}
	};

	private final Runnable toaster = new Runnable()
	{
		public void run()
		{
			Toast t = Toast.makeText(runner.this.getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
			t.show();
		}
	};

	public void showToast(final String text)
	{
		toastMessage = text;
		runOnUiThread(toaster);
	}

	public void showItemMenu()
	{
		// The registered callback runs once on the caller's thread and is then cleared, while the
		// core's menu handler is posted on every call.
		if (onShowItemMenu != null)
		{
			onShowItemMenu.run();
			onShowItemMenu = null;
		}
		runOnUiThread(onItemMenu);
	}

	private final Runnable onWelcome = new Runnable()
	{
		public void run()
		{
			surfaceView.onPause();
			showDialog(WELCOME_DIALOG);
		}
	};

	public void showWelcomeMenu()
	{
		runOnUiThread(onWelcome);
	}

	public void registerForOnShowItemMenu(Runnable r)
	{
		// Replaces any earlier registration; only the latest runs.
		this.onShowItemMenu = r;
	}

	private final Runnable onNotSupported = new Runnable()
	{
		public void run()
		{
			showDialog(NOT_SUPPORTED_DIALOG);
		}
	};

	public void showNotSupportedOnDeviceDialog()
	{
		// The core is told of the texture failure on the calling thread before the dialog is
		// posted.
		gameCore.onTextureLoadFailed();
		runOnUiThread(onNotSupported);
	}

	public void onGameOver(int numSurvived)
	{
		// Stored before posting so the dialog's message reads the new count.
		this.roundsSurvived = numSurvived;
		runOnUiThread(uiGameOver);
	}

	public void onConnectionProblem()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				showDialog(CONNECTION_ERROR_DIALOG);
			}
		});
	}

	public void showPauseMenu()
	{
		// Unlike the other callbacks, this runs handlePause on the caller's thread without
		// posting.
		handlePause();
	}

	public void goToMarket()
	{
		Intent i = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=laststand.main"));
		startActivity(i);	
	}
	
	private final Runnable onStop = new Runnable()
	{
		public void run()
		{
			gameCore.stop();
		}
	};

	@Override
	public void stop()
	{
		// The core is stopped on the UI thread.
		runOnUiThread(onStop);
	}

	private final Runnable onPause = new Runnable()
	{
		public void run()
		{
			surfaceView.onPause();
		}
	};

	@Override
	public void pause()
	{
		// Posted because GLSurfaceView pause is called here from the UI thread.
		runOnUiThread(onPause);
	}

	private final Runnable onResume = new Runnable()
	{
		public void run()
		{
			surfaceView.onResume();		
		}
	};

	@Override
	public void resume()
	{
		// Posted to the UI thread, matching pause.
		runOnUiThread(onResume);
	}
}
