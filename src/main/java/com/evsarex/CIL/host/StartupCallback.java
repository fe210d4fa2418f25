package com.evsarex.CIL.host;

/**
 * Called on the GL thread once the splash has shown, before the scene is built.
 */
public interface StartupCallback {
	/**
	 * Runs on the GL thread before the scene exists, so the scene cannot be used here.
	 */
	public void onStartup();
}
