/*
 * Acquires and releases an Android Wi-Fi multicast lock, so the device keeps receiving multicast
 * packets while the lock is held.
 */
package common.net;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class WifiController {
	private WifiManager.MulticastLock mLock;
	private final WifiManager manager;
	
	@Inject
	public WifiController(Context context) {
		manager = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
	}
	
	public void enableMulticast() {
		// Each call creates a new lock and drops the reference to any earlier one.
		mLock = manager.createMulticastLock("last_stand_mcast");
		mLock.acquire();
	}
	
	public void disableMulticast() {
		if (mLock != null && mLock.isHeld())
			mLock.release();
	}
}
