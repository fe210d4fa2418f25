/*
 * Forwards default accelerometer readings to one ISensorListener, filtered by the mode given to
 * setListener. register and unregister attach and detach it at game rate. unregister must come
 * before dispose, because dispose sets the manager to null.
 */
package com.evsarex.platform.asset;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.evsarex.CIL.media.ISensorListener;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.platform.entry.Application;

public final class SensorHandler implements SensorEventListener, IDisposable {
	private ISensorListener callback;
	/**
	 * 0 forwards only strong shakes, 1 forwards every reading, and any other value forwards
	 * nothing.
	 */
	private int mode;
	private Sensor sensor;
	private SensorManager sensorManager;

	public SensorHandler(Application context) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);

		// Null on devices without an accelerometer.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public final void unregister() {
		sensorManager.unregisterListener(this);
	}

	public final void setListener(int mode, ISensorListener listener) {
		this.mode = mode;
		callback = listener;
	}

	public final void register() {
		sensorManager.registerListener(this, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public final void dispose() {
		sensor = null;
		callback = null;
		sensorManager = null;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (callback != null) {
			float[] values = event.values;

			switch (mode) {
			case 0:
				float valueX = values[0];
				float valueY = values[1];
				float valueZ = values[2];

				// mode 0 only reports strong shakes
				if ((Math.abs(valueX) > 19.0F)
						|| (Math.abs(valueY) > 19.0F)
						|| (Math.abs(valueZ) > 19.0F)) {
					callback.onSensorData(mode, values);
				}

				break;
			// Last case of the switch, so it needs no break.
			case 1:
				callback.onSensorData(mode, values);
			}
		}
	}
}
