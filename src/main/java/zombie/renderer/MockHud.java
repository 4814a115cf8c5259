/*
 * Implements IHUD with empty bodies, so game code can send money, ammo, item and shop updates to
 * any player without checking for a display.
 */
package zombie.renderer;

import zombie.world.PlayerInventory;

// HUD of non-local players: every call does nothing.
public class MockHud implements IHUD
{
	@Override
	public void setMoney(int money)
	{
	}

	@Override
	public void setEVisible(boolean visible)
	{
	}

	@Override
	public void setAVisible(boolean visible)
	{
	}

	@Override
	public void setBVisible(boolean visible)
	{
	}

	@Override
	public void setItemImageVisible(boolean visible)
	{
	}

	@Override
	public void setItemSelectButtonsVisible(boolean visible)
	{
	}

	@Override
	public void setAmmoVisible(boolean visible)
	{
	}

	@Override
	public void setHudEnabled(boolean enabled)
	{
	}

	/**
	 * The inventory is never read, so calling this leaves the inventory and the screen as they
	 * were.
	 */
	@Override
	public void showShop(PlayerInventory inventory)
	{
	}

	@Override
	public void setHUDItemImage(TextureLibrary.Texture texture)
	{
	}

	@Override
	public void setAmmo(int ammo)
	{
	}
}
