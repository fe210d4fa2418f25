package com.evsarex.framework.script;

/**
 * A script engine; its context is the scope that scripts run in.
 */
public interface ScriptEngine {
	/**
	 * Typed as Object, so a caller must cast it to the engine's own scope type before using it.
	 */
	Object getContext();
}
