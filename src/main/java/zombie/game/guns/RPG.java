/*
 * Replaces the parent's shot with pooled missile objects. doShot works out a spawn point ahead of
 * the player and off to one side, takes a missile from a pool obtained with size 10, and starts it
 * with the shot direction. The missile is then scheduled into the object manager. The other
 * overrides give GunWithAmmo fixed values, and the constructor also sets the draw frame rate to
 * 20.
 */
package zombie.game.guns;

import com.google.inject.Inject;

import common.sound.SoundManager;

import laststand.main.R;

import zombie.common.WeaponType;
import zombie.game.GunWithAmmo;
import zombie.game.RPGMissile;
import zombie.maths.MathsLibrary;
import zombie.maths.Vector2;
import zombie.renderer.AnimationLibraryManager;
import zombie.renderer.IRenderer;
import zombie.renderer.TextureLibrary;
import zombie.world.AutoPool;
import zombie.world.ILevelTracer;
import zombie.world.IObjectManager;

public class RPG extends GunWithAmmo {
    /**
     * Sideways offset of the launch point along the vector from getCross.
     */
    private static final int MISSILE_X_OFF = 8;
    /**
     * Forward offset of the launch point along the player's facing.
     */
    private static final int MISSILE_Y_OFF = 30;

    private final AutoPool<RPGMissile> rockets;
    private final IObjectManager objectManager;

    @Inject
    public RPG(
            ILevelTracer levelTracer,
            IRenderer renderer,
            MathsLibrary mathsLib,
            TextureLibrary texLib,
            SoundManager soundManager,
            AnimationLibraryManager animationLibrary,
            IObjectManager objectManager,
            AutoPool.AutoPoolFactory<RPGMissile> rocketFactory) {

        super(levelTracer, renderer, mathsLib, texLib, soundManager, animationLibrary);
        this.rockets = rocketFactory.getPool(10);
        this.objectManager = objectManager;
        setDrawFrameRate(20.0f);
    }

    @Override
    protected void doShot(Vector2 direction) {
        // Fire a rocket.
        Vector2 origin = mathsLib.scaleVec(player.getDirectionByRef(), MISSILE_Y_OFF);
        origin.Add(player.getLocationByRef());

        // Now shift the origin slightly to the side.
        Vector2 crossOrigin = mathsLib.tempB;
        player.getDirectionByRef().getCross(crossOrigin);
        crossOrigin.MultiplyBy(MISSILE_X_OFF);
        origin.Add(crossOrigin);

        RPGMissile missile = rockets.take();
        // Flight uses the direction given to doShot, while the spawn point uses the player's
        // facing.
        missile.init(origin, direction, player);
        objectManager.scheduleAdd(missile);
    }

    @Override
    public int getShopImage() {
        return R.drawable.rpg;
    }

    @Override
    public String getName() {
        return "RPG";
    }

    @Override
    public String getDescription() {
        return "Carnage on an epic scale. The RPG can dispatch an entire mob at a comfortable distance, but has equally epic reload times.";
    }

    @Override
    public boolean locked() {
        return true;
    }

    @Override
    protected int getAmmoCost() {
        return 1500;
    }

    @Override
    protected int getHUDIconId() {
        return R.drawable.texture_rpg;
    }

    @Override
    protected int getFiringSound() {
        return R.raw.sound_rpg;
    }

    @Override
    protected int getAmmoRounds() {
        // Four rounds with a 1.8 delay between shots, the longest delay of these guns.
        return 4;
    }

    @Override
    protected int getDamage() {
        // Damage 0; this doShot never calls super.doShot and sends no damage value to the missile.
        return 0;
    }

    @Override
    protected float getDelayBetweenShots() {
        return 1.8f;
    }

    @Override
    protected boolean automatic() {
        return false;
    }

    @Override
    protected WeaponType getType() {
        return WeaponType.RPG;
    }

    @Override
    protected int getPurchaseCost() {
        return 12000;
    }
}
