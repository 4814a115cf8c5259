/*
 * A repairable barricade whose health, measured against a maximum shared by all barricades, picks
 * one of four textures. initialise allocates those textures, so it must run after member
 * injection. damage and heal then change health and call decideAppearance, which swaps the texture
 * when the frame index changes and pays the healer when a repair raises it. Payments come from a
 * per-barricade fund that the RENDER phase of update refills.
 */
package zombie.game;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.maths.Vector2;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.renderer.TexturedQuad;
import zombie.world.IDependencyManager;

public class Barricade extends UpdateableGameObject
{
	
	private static final int BASE_HEALTH = 20;
	private static final int INCREMENTAL_HEALTH = 10;
	/**
	 * Static, so UpgradeHealth changes the cap for every barricade; each barricade reads its
	 * starting health from it when constructed.
	 */
	private static int MAX_HEALTH = BASE_HEALTH;
	
	private float health = MAX_HEALTH;
	private TextureLibrary.Texture[] images;
	private TexturedQuad quad;
	public float triggerRadiusSquared;
	private int currentFrame;
	private final int MAX_FUNDS = 200;
	private final float FUNDS_REPLENISH_TIME = 20f;
	private int availableDollars = MAX_FUNDS;
	private float elapsedTime;
	
	@Inject
	IRenderer renderer;
	@Inject
	TextureLibrary textureLibrary;
	@Inject
	SoundManager soundManager;
	
	
	public Barricade(Vector2 location, IDependencyManager deppy)
	{
		super(location, deppy);
	}
	
	public Barricade()
	{
		super(new Vector2(), null);
	}
	

	
	public static void UpgradeHealth(int level)
	{
		// Level 1 gives 20; level 3 gives 10 * 2 + 20 = 40.
		MAX_HEALTH = INCREMENTAL_HEALTH * (level - 1) + BASE_HEALTH;
	}
	
	
	public void initialise(Vector2 location, Vector2 size, Vector2 direction)
	{
		getLocationByRef().initialise(location);
		// The trigger radius is the height plus 8, so a height of 32 gives 40 * 40 = 1600.
		triggerRadiusSquared = (size.values[1] + 8) * (size.values[1] + 8);
		
		images = new TextureLibrary.Texture[4];
		images[0] = textureLibrary.allocateTexture(R.drawable.texture_barricade_3);
		images[1] = textureLibrary.allocateTexture(R.drawable.texture_barricade_2);
		images[2] = textureLibrary.allocateTexture(R.drawable.texture_barricade_1);
		images[3] = textureLibrary.allocateTexture(R.drawable.texture_barricade);
		quad = new TexturedQuad(textureLibrary.allocateTexture(R.drawable.texture_barricade), location, size.values[0], size.values[1]);
		
		quad.azimuth = direction.azimuth();
		// Starting at the last frame means a full-health barricade computes the same frame in
		// decideAppearance, so no texture swap or payout happens here.
		currentFrame = images.length - 1;
		decideAppearance(null);
	}
	
	public void heal(Player healer)
	{
		if (health < MAX_HEALTH)
		{
			health += 3f;
			decideAppearance(healer);
		}
	}
	
	public void damage()
	{
		if (health > 0)
		{
			health --;
			decideAppearance(null);
			soundManager.playRandomSound(soundManager.WOOD_SPLINTER);
		}
	}
	
	public boolean damaged()
	{
		return health < MAX_HEALTH;
	}
	
	public boolean isActive()
	{
		return health > 0;
	}
		
	public void update(PhasedUpdatable.PHASE phase, float tickDelta) 
	{
		switch (phase)
		{
			case RENDER:
			{
				if (health > 0)
				{
					renderer.addForDraw(quad);
				}
				// The fund refills only while RENDER phases run, once more than 20 units of their
				// tickDelta have built up.
				elapsedTime += tickDelta;
				if (elapsedTime > FUNDS_REPLENISH_TIME)
				{
					availableDollars = MAX_FUNDS;
					elapsedTime = 0;
				}
			}
			break;
		}
	}

	private void decideAppearance(Player healer)
	{
		// Maps health onto frames 0 to 3 by truncation: with a maximum of 20, health 20 gives
		// frame 3, 14 gives 2.1 -> 2, and 6 gives 0.9 -> 0.
		int frame = (int)((health  / (float)MAX_HEALTH) * (images.length - 1));
		
		if (frame != currentFrame)
		{
			// Repairing up to a better-looking frame pays the healer while the barricade still has funds
			if (frame > currentFrame && availableDollars > 0)
			{
				soundManager.playSound(soundManager.CASHREGISTER, 0.9f);
				if (healer != null)
				{
					healer.getInventory().addUSD(35);
					// The 200 fund pays six times, from 200 down to -10, before the check above
					// fails until the next refill.
					availableDollars -= 35;
				}
			}
			quad.setTexture(images[frame]);
			currentFrame = frame;
		}
	}
}
