package com.evsarex.CIL.api;

/**
 * Answer of a text input dialog: true and the text, or false and null when cancelled.
 */
public interface TextInputCallback {
	/**
	 * Check confirmed before using text; text is null when the dialog was cancelled.
	 */
	public void onResult(boolean confirmed, String text);
}
