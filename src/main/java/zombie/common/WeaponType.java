package zombie.common;

public enum WeaponType
{
	PISTOL, RIFLE, RPG
}
