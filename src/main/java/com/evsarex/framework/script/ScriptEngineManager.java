package com.evsarex.framework.script;

/**
 * Gives script engines by language name; JavaScript runs on Rhino.
 */
public class ScriptEngineManager {
	/** A new JavaScript engine for "javascript", else null. */
	public ScriptEngine getEngineByName(String name) {
		// Matching ignores case, so "JavaScript" also works. Every call builds a new engine, and a
		// null name throws NullPointerException.
		return name.equalsIgnoreCase("javascript") ? new RhinoScriptEngine() : null;
	}

	/** The engines it gave keep nothing of the manager's. */
	public void dispose() {
	}
}
