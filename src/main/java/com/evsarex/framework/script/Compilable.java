package com.evsarex.framework.script;

/**
 * An engine that compiles a script once to run it later.
 */
public interface Compilable {
	/**
	 * A script that does not compile throws here.
	 */
	CompiledScript compile(String script) throws ScriptException;
}
