package zombie.game.component;

import common.sound.SoundManager;

import zombie.common.WeaponType;
import zombie.game.IShootable;
import zombie.game.Player;
import zombie.input.ControlSnapshot;
import zombie.maths.Line;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.PlayOnceAnimationSequence;
import zombie.renderer.TextureLibrary;
import zombie.ui.IItemWithAmmo;
import zombie.world.ILevelTracer;
import zombie.world.SoundSystem;

/**
 * A gun the player holds once bought. While it is the selected item, pressing A raises it: the
 * player stops and plays the draw animation, then each trigger pull (A held, for automatic guns)
 * fires once getDelayBetweenShots has passed since the last shot. The gun is lowered again once A
 * is up, no pull waits to be fired and the fire animation has ended, so the player can move while
 * it reloads; an empty gun then leaves the inventory.
 */
public abstract class AbstractGun implements IItemWithAmmo
{
	private static final int LOWERED = 0;
	private static final int DRAWING = 1;
	private static final int RAISED = 2;

	// Bullets are traced this far, well beyond the edge of the screen.
	private static final float BULLET_RANGE = 1000.0f;

	protected Player player;
	protected MathsLibrary mathsLib;

	private final ILevelTracer levelTracer;
	private final SoundManager soundManager;
	private final SoundSystem.Sound firingSound;
	private final TextureLibrary.Texture hudIcon;
	private final PlayOnceAnimationSequence draw;
	private final PlayOnceAnimationSequence fire;

	private ControlSnapshot controls;
	private AnimatedRotatedRenderable renderable;

	private int state = LOWERED;
	private int ammo;
	private float timeTillNextShot;
	private boolean triggerPulled;
	private boolean fireAnimationPlaying;

	private final Vector2 shotDirection = new Vector2();
	private final Vector2 shotEnd = new Vector2();
	// Handed to the receiver of each shot, which does not keep it.
	private final Line bulletLine = new Line();

	private final Runnable onDrawn = new Runnable()
	{
		@Override
		public void run()
		{
			if (state == DRAWING)
			{
				state = RAISED;
			}
		}
	};

	private final Runnable onFired = new Runnable()
	{
		@Override
		public void run()
		{
			fireAnimationPlaying = false;
		}
	};

	public AbstractGun(ILevelTracer levelTracer, IRenderer renderer, MathsLibrary mathsLib, TextureLibrary texLib,
			SoundManager soundManager, AnimationLibraryManager animationLibrary)
	{
		this.levelTracer = levelTracer;
		this.mathsLib = mathsLib;
		this.soundManager = soundManager;
		this.firingSound = soundManager.LoadSoundById(getFiringSound());
		this.hudIcon = texLib.allocateTexture(getHUDIconId());

		WeaponType type = getType();
		draw = new PlayOnceAnimationSequence(animationLibrary.getSequence(type.drawAnimation), onDrawn);
		draw.frameRate = 60.0f;
		if (type.fireAnimation != null)
		{
			fire = new PlayOnceAnimationSequence(animationLibrary.getSequence(type.fireAnimation), onFired);
			fire.frameRate = 30.0f;
		}
		else
		{
			fire = null;
		}
	}

	protected abstract int getDamage();

	protected abstract float getDelayBetweenShots();

	protected abstract boolean automatic();

	protected abstract WeaponType getType();

	protected abstract int getFiringSound();

	protected abstract int getHUDIconId();

	protected abstract int getAmmoRounds();

	// One shot along direction (the player's own vector: read it, never change it); the base
	// version deals getDamage() to what it hits.
	protected void doShot(Vector2 direction)
	{
		Vector2 origin = player.getLocationByRef();
		shotDirection.initialise(direction).Normalise();
		shotEnd.initialise(shotDirection).MultiplyBy(BULLET_RANGE).Add(origin);

		// Scenery, claymores and zombies stop a bullet; the shooter and other players do not.
		ILevelTracer.HitQuery hit = levelTracer.shootRay(origin, shotEnd, ILevelTracer.NEUTRAL | ILevelTracer.ENEMY);
		if (hit != null && hit.objectHit instanceof IShootable)
		{
			// The bullet line handed on has a unit direction: the receivers scale it for blood,
			// dust and gibs.
			bulletLine.Initialise(origin, shotDirection);
			((IShootable) hit.objectHit).handleBullet(bulletLine, hit.pt.intersectPoint, getDamage(), player);
		}
	}

	protected void setDrawFrameRate(float frameRate)
	{
		draw.frameRate = frameRate;
	}

	// Runs on every purchase, so repeated calls must be harmless.
	public void AddToPlayer(Player player, ControlSnapshot controls, AnimatedRotatedRenderable renderable)
	{
		this.player = player;
		this.controls = controls;
		this.renderable = renderable;
	}

	public void addAmmo(int rounds)
	{
		ammo += rounds;
	}

	public void setAmmo(int rounds)
	{
		ammo = rounds;
	}

	@Override
	public int getAmmo()
	{
		return ammo;
	}

	@Override
	public void update(float tickDelta)
	{
		player.HUD.setHUDItemImage(hudIcon);
		player.HUD.setItemImageVisible(true);
		player.HUD.setAVisible(true);
		player.HUD.setBVisible(false);

		timeTillNextShot -= tickDelta;
		// A press is kept until it can be fired, so the press that raises the gun fires once it
		// is drawn.
		if (controls.aPresses() > 0)
		{
			triggerPulled = true;
		}

		switch (state)
		{
			case LOWERED:
				if (controls.aPressed && ammo > 0)
				{
					triggerPulled = true;
					state = DRAWING;
					player.takeItemControl();
					player.getInventory().setItemSelectEnabled(false);
					renderable.playSequence(draw);
					soundManager.playSound(soundManager.DRAW_WEAPON);
				}
				break;
			case RAISED:
				boolean firing = triggerPulled || (automatic() && controls.aPressed);
				if (firing && ammo > 0 && timeTillNextShot <= 0)
				{
					shoot();
				}
				else if ((ammo <= 0 || !(triggerPulled || controls.aPressed)) && !fireAnimationPlaying)
				{
					lower();
				}
				break;
		}
	}

	private void shoot()
	{
		triggerPulled = false;
		timeTillNextShot = getDelayBetweenShots();
		--ammo;
		soundManager.playSound(firingSound);
		if (fire != null)
		{
			fireAnimationPlaying = true;
			renderable.playSequence(fire);
		}
		doShot(player.getDirectionByRef());
	}

	private void lower()
	{
		state = LOWERED;
		triggerPulled = false;
		player.relinquishItemControl();
		player.getInventory().setItemSelectEnabled(true);
		// Like the deserialised one, an empty gun leaves the inventory but stays bought, so the
		// next purchase is priced as ammunition.
		if (ammo <= 0)
		{
			player.getInventory().removeItem(this);
		}
	}
}
