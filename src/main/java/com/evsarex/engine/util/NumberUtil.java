package com.evsarex.engine.util;

/**
 * Number conversions for values read from the game data.
 */
public final class NumberUtil {
	private NumberUtil() {
	}

	/** A key byte from a form file as an engine key code; 0 or less means no key (-1). */
	public static int toKeyCode(byte value) {
		// Examples: 0 and -5 give -1; 38 gives 38.
		return value <= 0 ? -1 : value;
	}
}
