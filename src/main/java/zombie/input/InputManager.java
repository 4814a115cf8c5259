package zombie.input;

import android.view.MotionEvent;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import zombie.world.ItemPurchaseHandler;

@Singleton
public class InputManager implements IControlSet, ItemPurchaseHandler
{
	@Inject
	public InputManager()
	{
		// SKELETON
	}

	public void onTouch(MotionEvent event)
	{
		// SKELETON
	}

	public void onTrackball(MotionEvent event)
	{
		// SKELETON
	}

	@Override
	public void setControlsEnabled(boolean enabled)
	{
		// SKELETON
	}

	@Override
	public void fillSnapshot(ControlSnapshot snapshot)
	{
		// SKELETON
	}

	@Override
	public void update(float tickDelta)
	{
		// SKELETON
	}

	// Queues the purchase for the next snapshot (ControlSnapshot.purchaseIndex).
	@Override
	public void handlePurchase(int itemIndex)
	{
		// SKELETON
	}
}
