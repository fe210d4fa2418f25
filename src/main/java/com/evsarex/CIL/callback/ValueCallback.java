package com.evsarex.CIL.callback;

/**
 * Receives one value.
 */
public interface ValueCallback {
	/**
	 * The value may be of any type, so callers must agree on what to cast it to.
	 */
	public void onValue(Object value);
}
