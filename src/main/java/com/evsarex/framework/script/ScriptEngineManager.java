package com.evsarex.framework.script;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives script engines by language name; JavaScript runs on Rhino.
 */
public class ScriptEngineManager {
	private final List<RhinoScriptEngine> engines = new ArrayList<RhinoScriptEngine>();

	/** A new JavaScript engine for "javascript", "js" or "rhino", else null. */
	public ScriptEngine getEngineByName(String name) {
		String n = name.toLowerCase();
		if (n.equals("javascript") || n.equals("js") || n.equals("rhino")) {
			RhinoScriptEngine engine = new RhinoScriptEngine();
			engines.add(engine);
			return engine;
		}
		return null;
	}

	public void dispose() {
		engines.clear();
	}
}
