package com.evsarex.CIL.load;

/**
 * Told that the item with an id has loaded from a path.
 */
public interface LoadCallback {
	/**
	 * One callback may be told of several items; tell them apart by id.
	 */
	public void onLoad(int id, String path);
}
