/*
 * Sets up a slow, heavy-hitting semi-automatic pistol on GunWithAmmo. Every override returns a
 * fixed value for the parent's shooting and ammunition logic, and the constructor only forwards
 * its injected services.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.common.WeaponType;
import zombie.game.GunWithAmmo;
import zombie.maths.MathsLibrary;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.world.ILevelTracer;

public class Magnum extends GunWithAmmo {
    @Inject
    public Magnum(
            ILevelTracer levelTracer,
            IRenderer renderer,
            MathsLibrary mathsLib,
            TextureLibrary texLib,
            SoundManager soundManager,
            AnimationLibraryManager animationLibrary) {

        super(levelTracer, renderer, mathsLib, texLib, soundManager, animationLibrary);
    }

    @Override
    public int getShopImage() {
        return R.drawable.magnum;
    }

    @Override
    public String getName() {
        return "Super Magnum";
    }

    @Override
    public String getDescription() {
        return "Reserve for those who deserve 'Gunishment'. The .357 can disintegrate the most ravenous of zombies, but with a low rate of fire you'd best make it count.";
    }

    @Override
    public boolean locked() {
        // Reports true, unlike M1911, the other PISTOL type.
        return true;
    }

    @Override
    protected int getPurchaseCost() {
        // Purchase cost 10000 against M1911's 400 for the same WeaponType.
        return 10000;
    }

    @Override
    protected int getAmmoCost() {
        return 400;
    }

    @Override
    protected int getHUDIconId() {
        return R.drawable.texture_magnum;
    }

    @Override
    protected int getFiringSound() {
        return R.raw.sound_magnum;
    }

    @Override
    protected int getAmmoRounds() {
        // 35 rounds, fewer than half of M1911's 75.
        return 35;
    }

    @Override
    protected int getDamage() {
        // Damage 100 against M1911's 1 and Springfield's 6.
        return 100;
    }

    @Override
    protected float getDelayBetweenShots() {
        // A delay of 0.9 gives six times M1911's wait between shots, which balances the much
        // higher damage.
        return 0.9f;
    }

    @Override
    protected boolean automatic() {
        // Because it is not automatic, each shot comes one at a time, at most one per 0.9 delay.
        return false;
    }

    @Override
    protected WeaponType getType() {
        return WeaponType.PISTOL;
    }
}
