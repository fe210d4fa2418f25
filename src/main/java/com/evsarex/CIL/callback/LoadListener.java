package com.evsarex.CIL.callback;

/**
 * Progress of a download.
 */
public interface LoadListener {
	public void onComplete();

	/**
	 * message may be the text "null" when the exception had no message.
	 */
	public void onError(String message);

	/**
	 * total is the content length, or -1 when the server sends none.
	 */
	public void onProgress(int current, int total);
}
