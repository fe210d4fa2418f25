package com.evsarex.framework.script;

/**
 * A compiled script of an engine.
 */
public interface CompiledScript {
	/**
	 * context is the scope to run in; this engine's scripts need a Scriptable.
	 */
	Object eval(Object context) throws ScriptException;

	ScriptEngine getEngine();
}
