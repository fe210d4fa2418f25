package com.evsarex.framework.script;

/**
 * An engine whose top-level functions can be called by name.
 */
public interface Invocable {
	/**
	 * NoSuchMethodException when name is not a function of the engine.
	 */
	Object invokeFunction(String name, Object... args) throws ScriptException, NoSuchMethodException;

	void dispose();
}
