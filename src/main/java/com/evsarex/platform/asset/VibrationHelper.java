/*
 * Static access to the system vibrator. init must run before vibrate, which buzzes for duration
 * milliseconds.
 */
package com.evsarex.platform.asset;

import android.content.Context;
import android.os.Vibrator;

import com.evsarex.platform.entry.Application;

public final class VibrationHelper {
	private static Vibrator vibrator;

	public static void vibrate(int duration) {
		vibrator.vibrate(duration);
	}

	public static void init(Application app) {
		vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
	}
}
