/*
 * Hooks that Entry drives on its SDK handler through the activity lifecycle and user actions.
 */
package com.evsarex.app.entry;

public interface SdkLifecycle {
	final static Object[] EMPTY_ARGS = {};

	void pause();

	void resume();

	void destroy();

	Object getData();

	void onActionComplete();
}
