/*
 * Fires a spread shot. doShot calls the parent's shot once for each of 16 pellets, and each
 * pellet's direction comes from mathsLib.randomOneEighthCone around the aimed direction.
 * JackHammer extends this class and inherits the spread, the damage and the round count. The other
 * overrides give GunWithAmmo fixed values, and the constructor forwards its injected services.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.common.WeaponType;
import zombie.game.GunWithAmmo;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.world.ILevelTracer;

public class Shotgun extends GunWithAmmo {
    /**
     * Parent shots per trigger pull; changing it also changes JackHammer, which does not override
     * doShot.
     */
    private static final int numPellets = 16;

    @Inject
    public Shotgun(
            ILevelTracer levelTracer,
            IRenderer renderer,
            MathsLibrary mathsLib,
            TextureLibrary texLib,
            SoundManager soundManager,
            AnimationLibraryManager animationLibrary) {

        super(levelTracer, renderer, mathsLib, texLib, soundManager, animationLibrary);
    }

    @Override
    protected void doShot(Vector2 direction) {
        for (int t = 0; t < numPellets; ++t) {
            // Each pellet gets a fresh random direction in the cone, so the 16 pellets spread out
            // instead of stacking on one line.
            super.doShot(mathsLib.randomOneEighthCone(direction));
        }
    }

    @Override
    public int getShopImage() {
        return R.drawable.shotgun;
    }

    @Override
    public String getName() {
        return "Shotgun";
    }

    @Override
    public String getDescription() {
        return "Capable of downing multiple strolling Zombies, the shotgun is the golden ticket out of a sticky situation.";
    }

    @Override
    public boolean locked() {
        return false;
    }

    @Override
    protected int getAmmoCost() {
        return 300;
    }

    @Override
    protected int getHUDIconId() {
        return R.drawable.texture_shotgun;
    }

    @Override
    protected int getFiringSound() {
        return R.raw.sound_shotgun;
    }

    @Override
    protected int getAmmoRounds() {
        return 25;
    }

    @Override
    protected int getDamage() {
        // Damage 1 applies to each pellet, so one trigger pull makes 16 separate damage-1 shots.
        return 1;
    }

    @Override
    protected float getDelayBetweenShots() {
        // A delay of 1.0, which JackHammer overrides with 0.33.
        return 1.0f;
    }

    @Override
    protected boolean automatic() {
        // Not automatic here; JackHammer returns true instead.
        return false;
    }

    @Override
    protected WeaponType getType() {
        return WeaponType.RIFLE;
    }

    @Override
    protected int getPurchaseCost() {
        return 3000;
    }
}
