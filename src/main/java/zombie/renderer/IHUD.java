/*
 * What game code can tell the heads-up display: money, ammo, the item image, the shop, and whether
 * the HUD and each control show.
 */
package zombie.renderer;

import zombie.world.PlayerInventory;

public interface IHUD
{
	void setMoney(int money);

	void setEVisible(boolean visible);

	void setAVisible(boolean visible);

	void setBVisible(boolean visible);

	void setItemImageVisible(boolean visible);

	void setItemSelectButtonsVisible(boolean visible);

	void setAmmoVisible(boolean visible);

	void setHudEnabled(boolean enabled);

	void showShop(PlayerInventory inventory);

	void setHUDItemImage(TextureLibrary.Texture texture);

	void setAmmo(int ammo);
}
