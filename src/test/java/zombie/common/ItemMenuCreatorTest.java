/*
 * Tests ItemMenuCreator against a PlayerInventory subclass whose funds come from the dollars field
 * and whose items are four fixed Item stubs, and against an AndroidUI proxy that records each
 * called method's name. Purchases arrive through the purchases::add callback as inventory indices,
 * so tests compare them with uiCalls to tell a purchase from a trip to the market.
 */
package zombie.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import laststand.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zombie.game.Player;
import zombie.ui.ShopInventoryItem;
import zombie.world.IStorage;
import zombie.world.PlayerInventory;

// The shop's rules, on a stand-in inventory: what rows show, which purchases are sent, the padlock.
@RunWith(RobolectricTestRunner.class)
public class ItemMenuCreatorTest
{
	private final List<Integer> purchases = new ArrayList<>();
	private final List<String> uiCalls = new ArrayList<>();
	private FrameLayout root;
	private ItemMenuCreator shop;
	/**
	 * Read on each getDollars call, so changing it after display changes what the next click is
	 * checked against.
	 */
	private int dollars;

	private final Item pistol = new Item("Pistol", 400, false, true);
	/**
	 * Not displayable, so it gets no row although it lies within the offered range.
	 */
	private final Item hidden = new Item("Bought upgrade", 10, false, false);
	private final Item rifle = new Item("Rifle", 900, true, true);
	/**
	 * Index 3, outside the three offered items once AVAILABLE_ITEMS is 3.
	 */
	private final Item beyondOffer = new Item("Not offered here", 10, false, true);

	/**
	 * uiCalls is initialised above this field, so the proxy can record any UI call made while the
	 * inventory is built.
	 */
	private final PlayerInventory inventory = new PlayerInventory(ui(), null, null, null, null, null, null, null, null,
			null, null, null, null, null, null)
	{
		@Override
		public int getDollars()
		{
			return dollars;
		}

		@Override
		public List<? extends ShopInventoryItem> getItems()
		{
			return Arrays.asList(pistol, hidden, rifle, beyondOffer);
		}
	};

	@Before
	public void setUp()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
		shop = new ItemMenuCreator(activity, root, ui(), purchases::add);
		// A static read when the menu is displayed; it offers indices 0 to 2, which leaves pistol
		// and rifle as rows.
		ItemMenuCreator.AVAILABLE_ITEMS = 3;
	}

	@After
	public void tearDown()
	{
		// runner.locked is static, so a locked state would otherwise carry into the next test.
		runner.locked = false;
	}

	@Test
	public void showsTheOfferedItemsAndSendsOnlyAffordablePurchasesByInventoryIndex()
	{
		dollars = 500;
		shop.display(inventory);

		assertTrue(shop.visible());
		assertEquals("Available funds: $500", text(root, R.id.available_funds));
		ViewGroup list = (ViewGroup) root.findViewById(R.id.listview_items);
		// Only the first AVAILABLE_ITEMS items are offered, and of those only the displayable ones.
		assertEquals(2, list.getChildCount());
		View pistolRow = list.getChildAt(0);
		View rifleRow = list.getChildAt(1);
		assertEquals("Pistol", text(pistolRow, R.id.item_name));
		assertEquals("Cost:400", text(pistolRow, R.id.item_cost));
		assertEquals("Contents:Pistol", text(pistolRow, R.id.item_ammunition_cost));
		assertEquals("About Pistol", text(pistolRow, R.id.item_description));
		assertEquals("Buy Pistol", text(pistolRow, R.id.purchase_button));
		assertEquals("Rifle", text(rifleRow, R.id.item_name));

		// 900 is more than the 500 available: refused, nothing is sent.
		rifleRow.findViewById(R.id.purchase_button).performClick();
		assertEquals(Arrays.asList(), purchases);
		// The rifle is index 2 of the inventory even though it is the second row.
		dollars = 900;
		rifleRow.findViewById(R.id.purchase_button).performClick();
		pistolRow.findViewById(R.id.purchase_button).performClick();
		// The check happens at click time, so with 900 the rifle goes through; indices follow
		// click order.
		assertEquals(Arrays.asList(2, 0), purchases);
		// A purchase of an unlocked item makes no UI call.
		assertEquals(Arrays.asList(), uiCalls);
	}

	@Test
	public void whileLockedALockedItemShowsItsPadlockAndGoesToTheMarket()
	{
		dollars = 5000;
		shop.display(inventory);
		View rifleRow = ((ViewGroup) root.findViewById(R.id.listview_items)).getChildAt(1);
		// While runner.locked is false the padlock stays hidden even for a locked item, and the
		// rifle buys normally.
		assertEquals(View.GONE, rifleRow.findViewById(R.id.padlock).getVisibility());
		rifleRow.findViewById(R.id.purchase_button).performClick();
		assertEquals(Arrays.asList(2), purchases);

		runner.locked = true;
		purchases.clear();
		shop.display(inventory);
		ViewGroup list = (ViewGroup) root.findViewById(R.id.listview_items);
		View pistolRow = list.getChildAt(0);
		// The rows are fetched again because display rebuilt them.
		rifleRow = list.getChildAt(1);
		assertEquals(View.VISIBLE, rifleRow.findViewById(R.id.padlock).getVisibility());
		assertEquals(View.GONE, pistolRow.findViewById(R.id.padlock).getVisibility());
		rifleRow.findViewById(R.id.purchase_button).performClick();
		pistolRow.findViewById(R.id.purchase_button).performClick();
		// Only the locked rifle goes to the market; the pistol still buys, giving index 0 alone.
		assertEquals(Arrays.asList("goToMarket"), uiCalls);
		assertEquals(Arrays.asList(0), purchases);
	}

	@Test
	public void refreshingKeepsOneMenuAndBackHidesIt()
	{
		dollars = 500;
		shop.display(inventory);
		dollars = 100;
		shop.display(inventory);
		// A second display replaces the menu instead of adding another.
		assertEquals(1, root.getChildCount());
		assertEquals("Available funds: $100", text(root, R.id.available_funds));

		root.findViewById(R.id.floating_back).performClick();
		assertFalse(shop.visible());
		assertEquals(0, root.getChildCount());

		shop.onShopShown();
		assertEquals(Arrays.asList("showItemMenu"), uiCalls);
	}

	private static String text(View parent, int id)
	{
		return String.valueOf(((TextView) parent.findViewById(id)).getText());
	}

	private AndroidUI ui()
	{
		// Every method returns null, so the proxy only suits AndroidUI methods with void or
		// reference results; a primitive result would fail to unbox.
		return (AndroidUI) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {AndroidUI.class}, (proxy, method, args) -> {
					uiCalls.add(method.getName());
					return null;
				});
	}

	/**
	 * Labels are built from name and cost so the tests can predict them: cost 400 gives
	 * "Cost:400", name Pistol gives "Buy Pistol"; purchase and storage hooks do nothing.
	 */
	private static class Item implements ShopInventoryItem
	{
		private final String name;
		private final int cost;
		private final boolean locked;
		private final boolean display;

		Item(String name, int cost, boolean locked, boolean display)
		{
			this.name = name;
			this.cost = cost;
			this.locked = locked;
			this.display = display;
		}

		public boolean locked() { return locked; }
		public void handlePurchase(Player purchaser) { }
		public int getCurrentCost() { return cost; }
		public String getName() { return name; }
		public String getCostLabel() { return "Cost:" + cost; }
		public String getDescription() { return "About " + name; }
		public String getContentsLabel() { return "Contents:" + name; }
		public String getPurchaseButtonText() { return "Buy " + name; }
		public boolean shouldDisplay() { return display; }
		public int getShopImage() { return R.drawable.pistol; }
		public void handleSerialise(IStorage storage) { }
		public void handleDeserialise(IStorage storage, Player owner) { }
	}
}
