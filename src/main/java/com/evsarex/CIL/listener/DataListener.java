package com.evsarex.CIL.listener;

/**
 * Receives an id and its float values.
 */
public interface DataListener {
	public void onData(int id, float[] datas);
}
