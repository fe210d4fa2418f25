package com.evsarex.engine.debug;

/**
 * Debug switch: on, records are kept where they can be read and the game logs more.
 */
public final class DebugConfig {
	/**
	 * False until something sets it; static, so one switch for the process.
	 */
	public static boolean debugMode;
}
