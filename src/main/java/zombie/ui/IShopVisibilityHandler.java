/*
 * Receives a single notification call when the shop is shown.
 */
package zombie.ui;

public interface IShopVisibilityHandler
{
	void onShopShown();
}
