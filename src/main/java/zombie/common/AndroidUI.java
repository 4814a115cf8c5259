/*
 * Declares the UI actions the game can ask of the Android host, including running work on the UI
 * thread.
 */
package zombie.common;

public interface AndroidUI {
	void runOnUiThread(Runnable runnable);

	void showWelcomeMenu();

	void showPauseMenu();

	void showToast(String message);

	void onGameOver(int score);

	void registerForOnShowItemMenu(Runnable runnable);

	void onConnectionProblem();

	void showItemMenu();

	void showNotSupportedOnDeviceDialog();
	
	void goToMarket();
}
