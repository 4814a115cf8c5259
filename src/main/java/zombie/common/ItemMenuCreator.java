package zombie.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import laststand.main.R;

import zombie.ui.IShopVisibilityHandler;
import zombie.ui.ShopInventoryItem;
import zombie.world.ItemPurchaseHandler;
import zombie.world.PlayerInventory;

/**
 * The shop: a list of the offered items laid over the game. It backs both IItemMenuCreator and
 * IShopVisibilityHandler, so the class itself is the singleton.
 */
@Singleton
public class ItemMenuCreator implements IItemMenuCreator, IShopVisibilityHandler
{
	// How many of the inventory's items the shop offers (never more than it holds); set before the
	// shop is shown.
	public static int AVAILABLE_ITEMS;

	private final Context context;
	private final FrameLayout root;
	private final AndroidUI ui;
	private final ItemPurchaseHandler purchaseHandler;
	private View menuView;

	private final View.OnClickListener onBack = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			hide();
		}
	};

	@Inject
	public ItemMenuCreator(Context context, FrameLayout root, AndroidUI ui, ItemPurchaseHandler purchaseHandler)
	{
		this.context = context;
		this.root = root;
		this.ui = ui;
		this.purchaseHandler = purchaseHandler;
	}

	// Called on the game thread; the menu itself opens on the UI thread.
	@Override
	public void onShopShown()
	{
		ui.showItemMenu();
	}

	// Also runs after every purchase, to show the new funds and labels.
	@Override
	public void display(PlayerInventory inventory)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		if (menuView == null)
		{
			menuView = inflater.inflate(R.layout.itemmenu, root, false);
			menuView.findViewById(R.id.floating_back).setOnClickListener(onBack);
		}

		((TextView) menuView.findViewById(R.id.available_funds)).setText("Available funds: $" + inventory.getDollars());

		ViewGroup list = (ViewGroup) menuView.findViewById(R.id.listview_items);
		list.removeAllViews();
		List<? extends ShopInventoryItem> items = inventory.getItems();
		for (int index = 0; index < AVAILABLE_ITEMS; index++)
		{
			ShopInventoryItem item = items.get(index);
			if (item.shouldDisplay())
			{
				list.addView(createRow(inflater, list, inventory, item, index));
			}
		}

		if (!visible())
		{
			root.addView(menuView);
		}
	}

	private View createRow(LayoutInflater inflater, ViewGroup list, final PlayerInventory inventory,
			final ShopInventoryItem item, final int index)
	{
		View row = inflater.inflate(R.layout.listitem, list, false);
		final boolean locked = runner.locked && item.locked();

		((ImageView) row.findViewById(R.id.item_image)).setImageResource(item.getShopImage());
		row.findViewById(R.id.padlock).setVisibility(locked ? View.VISIBLE : View.GONE);
		((TextView) row.findViewById(R.id.item_name)).setText(item.getName());
		((TextView) row.findViewById(R.id.item_cost)).setText(item.getCostLabel());
		((TextView) row.findViewById(R.id.item_ammunition_cost)).setText(item.getContentsLabel());
		((TextView) row.findViewById(R.id.item_description)).setText(item.getDescription());

		Button purchase = (Button) row.findViewById(R.id.purchase_button);
		purchase.setText(item.getPurchaseButtonText());
		purchase.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (locked)
				{
					// Nothing is bought: the full game is on the market.
					ui.goToMarket();
				}
				else if (inventory.getDollars() >= item.getCurrentCost())
				{
					// The purchase rides in the next control snapshot.
					purchaseHandler.handlePurchase(index);
				}
			}
		});
		return row;
	}

	@Override
	public boolean visible()
	{
		// Shown while the menu is attached to root.
		return menuView != null && menuView.getParent() != null;
	}

	@Override
	public void hide()
	{
		root.removeView(menuView);
	}
}
