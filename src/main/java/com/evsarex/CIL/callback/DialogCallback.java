package com.evsarex.CIL.callback;

/**
 * Answer of a message dialog: 0 for OK, 1 for Cancel.
 */
public interface DialogCallback {
	/**
	 * Compare result with 0 and 1; it is an int, not a flag.
	 */
	public void onResult(int result);
}
