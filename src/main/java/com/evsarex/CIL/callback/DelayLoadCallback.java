package com.evsarex.CIL.callback;

/**
 * Called once the game has loaded, so the addins can do their delayed work.
 */
public interface DelayLoadCallback {
	/**
	 * Runs only after loading, so work that needs the loaded game belongs here.
	 */
	public void onDelayLoad();
}
