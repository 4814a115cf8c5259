package zombie.common;

/**
 * How a gun is held: each type names the animations (AnimationLibraryManager sequences) the
 * player plays when raising and firing it. The RPG has no firing frames, so it keeps the drawn pose.
 */
public enum WeaponType
{
	PISTOL("draw_pistol", "fire_pistol"), RIFLE("draw_rifle", "fire_rifle"), RPG("draw_rpg", null);

	public final String drawAnimation;
	public final String fireAnimation;

	private WeaponType(String drawAnimation, String fireAnimation)
	{
		this.drawAnimation = drawAnimation;
		this.fireAnimation = fireAnimation;
	}
}
