/*
 * Main menu activity that lets the player start a survival or gauntlet game, join co-op, or
 * continue a saved game, then hands off to the runner or lobby activity. Choices go into two
 * static Guice modules, GAME_MODULE and LEVEL_MODULE, which runner reads when it builds its
 * injector, so they must be set before that activity starts. onResume rebuilds the first screen
 * through resetDisplay, and start and co-op swap the same three buttons into a level-select screen
 * through displayLevelSelect, whose back button calls resetDisplay again. The view and
 * media-player fields are assigned in resetDisplay, so doGunshot and the visibility helpers depend
 * on it having run first.
 */
package zombie.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import laststand.main.R;

import zombie.world.IStorageImpl;

public class menu extends Activity
{
	/**
	 * Static and volatile so the separate runner activity sees the last choice; runner uses 1
	 * player when this is a SinglePlayerModule and 2 otherwise.
	 */
	public static volatile com.google.inject.Module GAME_MODULE = new SinglePlayerModule();
	/**
	 * Replaced by the chosen level, or by the saved "level" value when continuing; survival is the
	 * default.
	 */
	public static volatile com.google.inject.Module LEVEL_MODULE = new SurvivalModule();

	private IStorageImpl storage;
	/**
	 * Set to false by start and true by co-op; onLevelChosen uses it to pick the lobby or a local
	 * launch.
	 */
	private boolean doingMultiplayer;
	private Context THIS;
	private MediaPlayer mediaPlayer;

	private ImageView start;
	private ImageView cont;
	private ImageView coop;
	private ImageView padlock;
	private ImageView loading;
	
	/**
	 * Posted one second after the loading image appears; it resets GAME_MODULE to single player,
	 * so every launch through here runs single player, including continue.
	 */
	private Runnable launch = new Runnable()
	{
		public void run()
		{
			loading.setVisibility(View.VISIBLE);
			Intent i = new Intent(THIS, runner.class);
			GAME_MODULE = new SinglePlayerModule();
			startActivity(i);
		}
	};
	
	private View.OnClickListener onLevelChosen = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			// One listener serves both level buttons: the start button id means survival, and any
			// other view, here the continue button showing the gauntlet image, means gauntlet.
			ImageView view = (ImageView)v;
			if(view.getId() == R.id.startButton)
				LEVEL_MODULE = new SurvivalModule();
			else
				LEVEL_MODULE = new GauntletModule();
			if(doingMultiplayer)
			{
				setVisibilityLoading();
				Intent i = new Intent();
				i.setClass(menu.this, MultiplayerLobby.class);
				startActivity(i);
			}
			else
			{
				// Only wipe data if not doing MP
				SharedPreferences prefs = runner.GET_PREFS(THIS);
				// A new single-player game clears stored progress before launching.
				IStorageImpl storage = new IStorageImpl(prefs);
				storage.clear();
				setVisibilityLoading();
				// The Handler posts to this UI thread; the 1000 ms delay lets the loading image
				// show before runner starts.
				Handler handler = new Handler();
				handler.postDelayed(launch, 1000);
			}
		}
	};
	
	private View.OnClickListener onLockedChosen = new View.OnClickListener()
	{
		public void onClick(View v) 
		{
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=laststand.main"));
			startActivity(i);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.THIS = this;
		setContentView(R.layout.menu);
		SharedPreferences prefs = runner.GET_PREFS(this);
		// Kept for continueAvailable and for reading the saved "level" in the continue listener.
		storage = new IStorageImpl(prefs);

	}
	
	/**
	 * Requires mediaPlayer to be set, which resetDisplay does. The current player is stopped and
	 * released before it is replaced.
	 */
	private void doGunshot()
	{
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(THIS, R.raw.sound_magnum);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
	}

	private void resetDisplay()
	{
		// resetDisplay runs on every resume and on back from level select, so the previous player
		// is released before a new one is created.
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(this, R.raw.sound_intro);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
		
		// Images are restored here because displayLevelSelect swaps them for level-select images.
		ImageView continueButton = (ImageView)findViewById(R.id.continueButton);
		ImageView coopButton = (ImageView)findViewById(R.id.coopButton);
		
		padlock = (ImageView)findViewById(R.id.gauntletPadlock);
		padlock.setVisibility(View.INVISIBLE);
		
		continueButton.setImageResource(R.drawable.continuebutton);
		coopButton.setImageResource(R.drawable.coopbutton);
		loading = (ImageView)findViewById(R.id.loadingImage);
		
		start = (ImageView)findViewById(R.id.startButton);
		
		start.setImageResource(R.drawable.startbutton);		
		// Listeners are reattached each time because displayLevelSelect replaces them with
		// onLevelChosen.
		start.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				doGunshot();
				
				doingMultiplayer = false;
				GAME_MODULE = new SinglePlayerModule();
				displayLevelSelect();
			}
		});
		
		coop = (ImageView)findViewById(R.id.coopButton);
		coop.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				doGunshot();
				doingMultiplayer = true;
				displayLevelSelect();
			}
		});
		
		cont = (ImageView)findViewById(R.id.continueButton);
		// Continue is offered only when a "checkpoint" string is stored; otherwise GONE takes it
		// out of the layout.
		if(continueAvailable())
		{
			cont.setVisibility(View.VISIBLE);
			cont.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					String level = storage.getString("level");
					
					// Only the exact value "gauntlet" selects gauntlet; null or any other value
					// falls back to survival.
					if(level != null && level.equals("gauntlet"))
						LEVEL_MODULE = new GauntletModule();
					else
						LEVEL_MODULE = new SurvivalModule();
					doGunshot();
					
					setVisibilityLoading();
					Handler handler = new Handler();
					handler.postDelayed(launch, 1000);
				}
			});
		}
		else
			cont.setVisibility(View.GONE);
		// Restores buttons hidden by setVisibilityLoading; with no checkpoint this sets continue
		// to INVISIBLE, overriding the GONE above.
		setVisibilitySelect();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		resetDisplay();
	}
	
	private void displayLevelSelect()
	{
		ImageView startButton = (ImageView)findViewById(R.id.startButton);
		ImageView continueButton = (ImageView)findViewById(R.id.continueButton);
		ImageView coopButton = (ImageView)findViewById(R.id.coopButton);
		ImageView padlock = (ImageView)findViewById(R.id.gauntletPadlock);

		startButton.setImageResource(R.drawable.survival);
		// Shown even without a checkpoint because it is reused as the gauntlet button.
		continueButton.setVisibility(View.VISIBLE);
		continueButton.setImageResource(R.drawable.gauntlet);
		coopButton.setImageResource(R.drawable.back);
		
		startButton.setOnClickListener(onLevelChosen);

		padlock.setVisibility(View.INVISIBLE);
		
		continueButton.setOnClickListener(onLevelChosen);	
		
		coopButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				resetDisplay();
			}
		});
	}
	
	private boolean continueAvailable()
	{
		return storage.getString("checkpoint") != null;
	}
	
	private void setVisibilityLoading()
	{
		// Invisible views receive no clicks, so the choices cannot be tapped again while launch is
		// pending.
		start.setVisibility(View.INVISIBLE);
		cont.setVisibility(View.INVISIBLE);
		coop.setVisibility(View.INVISIBLE);
		padlock.setVisibility(View.INVISIBLE);
		loading.setVisibility(View.VISIBLE);
	}
	
	private void setVisibilitySelect()
	{
		start.setVisibility(View.VISIBLE);
		cont.setVisibility(continueAvailable() ? View.VISIBLE : View.INVISIBLE);
		coop.setVisibility(View.VISIBLE);
		loading.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		// Only stopped here; the next onResume releases it in resetDisplay.
		mediaPlayer.stop();
	}
}
