package com.evsarex.framework.script;

/**
 * A script failed to compile or run.
 */
public class ScriptException extends Exception {
	/**
	 * For a failure that has a message but no underlying exception.
	 */
	public ScriptException(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString(), as Exception does for a wrapped cause.
	 */
	public ScriptException(Exception cause) {
		super(cause);
	}
}
