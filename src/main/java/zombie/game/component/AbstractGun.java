package zombie.game.component;

import common.sound.SoundManager;

import zombie.common.WeaponType;
import zombie.game.Player;
import zombie.input.ControlSnapshot;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.ui.IItemWithAmmo;
import zombie.world.ILevelTracer;

public abstract class AbstractGun implements IItemWithAmmo
{
	protected Player player;
	protected MathsLibrary mathsLib;

	public AbstractGun(ILevelTracer levelTracer, IRenderer renderer, MathsLibrary mathsLib, TextureLibrary texLib,
			SoundManager soundManager, AnimationLibraryManager animationLibrary)
	{
		// SKELETON
	}

	protected abstract int getDamage();

	protected abstract float getDelayBetweenShots();

	protected abstract boolean automatic();

	protected abstract WeaponType getType();

	protected abstract int getFiringSound();

	protected abstract int getHUDIconId();

	protected abstract int getAmmoRounds();

	// One shot along direction; the base version deals getDamage() to what it hits.
	protected void doShot(Vector2 direction)
	{
		// SKELETON
	}

	protected void setDrawFrameRate(float frameRate)
	{
		// SKELETON
	}

	// Runs on every purchase, so repeated calls must be harmless.
	public void AddToPlayer(Player player, ControlSnapshot controls, AnimatedRotatedRenderable renderable)
	{
		// SKELETON
	}

	public void addAmmo(int rounds)
	{
		// SKELETON
	}

	public void setAmmo(int rounds)
	{
		// SKELETON
	}

	@Override
	public int getAmmo()
	{
		// SKELETON
		return 0;
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}
}
