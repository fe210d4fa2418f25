package com.evsarex.engine.res;

/**
 * Whether the game data is encrypted.
 */
public final class ResourceConfig {
	/**
	 * False until something sets it; static, so one switch for the process.
	 */
	public static boolean encrypted;
}
