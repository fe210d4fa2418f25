package com.evsarex.CIL.media;

/**
 * Receives accelerometer values: mode 0 reports strong shakes only, mode 1 every reading.
 */
public interface ISensorListener {
	/**
	 * Check mode first: mode 0 calls come only on strong shakes, mode 1 calls on every reading.
	 */
	public void onSensorData(int mode, float[] values);
}
