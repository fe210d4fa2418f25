package com.evsarex.engine.ai.scene.unit;

/**
 * What a unit measures two slot values with. Both modes (2 and 4) give how far apart the values
 * are.
 */
public final class Locator {
	public int measure(byte mode, int a, int b) {
		// mode is ignored: measure(2, 3, 10) and measure(4, 10, 3) both give 7.
		return Math.abs(a - b);
	}
}
