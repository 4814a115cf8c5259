/*
 * Runs a hold-to-throw grenade weapon as a state machine. The state changes in update() and in
 * animation and timer callbacks. Pressing A plays the draw animation, and its end callback moves
 * DRAWING to POWERING, where power grows with each tick while A is held. Releasing A or going past
 * MAX_POWER calls doThrow, which starts the hurl animation and the launch timer. The timer's
 * callback launches a pooled grenade and spends a round, and the hurl's end callback returns the
 * weapon to IDLE.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.game.BaseExpendableWeapon;
import zombie.game.component.TimerEventRaisingComponent;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.PlayOnceAnimationSequence;
import zombie.renderer.TextureLibrary;
import zombie.world.AutoPool;
import zombie.world.IObjectManager;

public class HandGrenadeThrower extends BaseExpendableWeapon {
	private static final float MAX_POWER = 1.0f;
	
	private final int IDLE = 0;
	private final int DRAWING = 1;
	private final int POWERING = 2;
	private final int HURLING = 3;
	
	/**
	 * update() handles only IDLE, DRAWING and POWERING, so input is ignored while HURLING until
	 * onThrowComplete resets the state.
	 */
	private int state = IDLE;
	private float power = 0.0f;
	
	private final Runnable onDrawn = new Runnable() {
		@Override
		public void run() {
			// A draw let go of in its last tick has already gone back to IDLE.
			if (state == DRAWING)
				state = POWERING;
		}
	};
	
	/**
	 * Reused for every throw instead of building a new vector each time.
	 */
	private final Vector2 origin = new Vector2();

	private final Runnable onThrowGrenade = new Runnable() {
		@Override
		public void run() {
			// Create the grenade and set it flying
			origin.initialise(player.getDirectionByRef());
			// The spawn point is the player location plus ten times the direction, so facing (1,0)
			// at (100,50) gives (110,50).
			origin.MultiplyBy(10.0f);
			origin.Add(player.getLocationByRef());

			// Now shift the origin slightly to the side.
            Vector2 crossOrigin = mathsLib.tempB;
            player.getDirectionByRef().getCross(crossOrigin);
            // If getCross gives (0,1), this moves the example point 15 units sideways to (110,65).
            crossOrigin.MultiplyBy(15.0f);
            origin.Add(crossOrigin);

			HandGrenade grenade = grenades.take();
			// Launch velocity is the direction scaled by power * 200, so a throw released at power
			// 0.4 gets 80 times the direction.
			grenade.Initialise(origin, mathsLib.scaleVec(player.getDirectionByRef(), power * 200.0f), player);
			objectManager.scheduleAdd(grenade);
			// Ammunition is spent when the timer launches the grenade, not when A is released.
			--ammunition;
		}
	};
	
	private final Runnable onThrowComplete = new Runnable() {
		@Override
		public void run() {
			state = IDLE;
			player.relinquishItemControl();
			
			// Checked after the hurl animation ends, so the last throw plays out before the item
			// leaves the inventory.
			if (ammunition <= 0) {
				player.getInventory().removeItem(HandGrenadeThrower.this);
			}
		}
	};
	
	
	private final AutoPool<HandGrenade> grenades;
	private final IObjectManager objectManager;
	private final MathsLibrary mathsLib;
	private final SoundManager soundManager;
	private final TimerEventRaisingComponent launchTimer;
	private PlayOnceAnimationSequence draw;
	private PlayOnceAnimationSequence hurl;
	
	private final TextureLibrary.Texture hudIcon;
	
	@Inject
	public HandGrenadeThrower(AnimationLibraryManager library, TextureLibrary texlib, AutoPool.AutoPoolFactory<HandGrenade> grenadeFactory, IObjectManager objectManager, MathsLibrary mathsLib, SoundManager soundManager) {
		this.grenades = grenadeFactory.getPool(20);
		this.objectManager = objectManager;
		this.mathsLib = mathsLib;
		this.soundManager = soundManager;
		
		launchTimer = new TimerEventRaisingComponent(onThrowGrenade, 0.3f);
		draw = new PlayOnceAnimationSequence(library.getSequence("soldier_grenade_draw"), onDrawn);
		hurl = new PlayOnceAnimationSequence(library.getSequence("soldier_grenade_throw"), onThrowComplete);
		hudIcon = texlib.allocateTexture(R.drawable.texture_grenades);
		
		draw.frameRate = 20.0f;
		hurl.frameRate = 16.0f;
	}
	
	@Override
	public void update(float tickDelta) {
		player.HUD.setHUDItemImage(hudIcon);
		player.HUD.setItemImageVisible(true);
		player.HUD.setAVisible(true);
		player.HUD.setBVisible(false);
		// Advanced every tick in any state, so a launch started by doThrow still fires while
		// HURLING.
		launchTimer.update(tickDelta);
		
		switch (state) {
            case IDLE: {
                if (controls.aPressed) {
                    player.takeItemControl();
                    playerRenderable.playSequence(draw);
                    state = DRAWING;
                    power = 0.0f;
                }
                
                break;   
            }
            case DRAWING: {
                // Releasing A before the draw ends cancels the throw without spending a round.
                if (!controls.aPressed) {
                    player.relinquishItemControl();
                    state = IDLE;
                }
            	
                break;
            }
            case POWERING: {
            	power += tickDelta;
            	
            	// The first tick past MAX_POWER forces the throw, so power can overshoot: 0.98 +
            	// 0.05 = 1.03, which doThrow clamps to 1.0.
            	if (!controls.aPressed || power > MAX_POWER) {
            		soundManager.playRandomSound(soundManager.ZOMBIE_SWIPES);
                    soundManager.playRandomSound(soundManager.PLAYER_IMPACTS);
            		doThrow(power);
            	}

                break;
            }
        }
	}

	private void doThrow(float power) {
		this.power = Math.min(power, MAX_POWER);
		
		state = HURLING;
		playerRenderable.playSequence(hurl);
		launchTimer.start();
	}

	@Override
	public int getShopImage() {
		return R.drawable.grenades;
	}

	@Override
	public String getName() {
		return "Hand grenades";
	}

	@Override
	public String getDescription() {
		return "Common or garden variety. Aim carefully, holding down the fire button to throw with the "
				+ "appropriate amount of force.";
	}

	@Override
	public int getCurrentCost() {
		return 700;
	}

	@Override
	public boolean locked() {
		return true;
	}

	@Override
	protected int getNumberOfRoundsAtPurchase() {
		return 3;
	}
}
