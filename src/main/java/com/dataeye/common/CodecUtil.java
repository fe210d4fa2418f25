package com.dataeye.common;

/**
 * Stored agenda and history text passes through convert on the way in and again on the way out,
 * so convert is its own inverse: each char is XORed with one key char.
 */
public final class CodecUtil {

	private static final char KEY = 0x1F;

	/**
	 * Output has the same length as the input; 'A' (0x41) becomes 0x5E and back again. Null text
	 * throws.
	 */
	public static String convert(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] ^= KEY;
		}
		return new String(chars);
	}

}
