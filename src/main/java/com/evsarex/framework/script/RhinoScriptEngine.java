/*
 * Runs JavaScript on Rhino with one top-level scope shared by every compiled script and function
 * call, so globals one script defines stay visible to later calls. Each method enters a Rhino
 * context, exits it in finally, and turns Rhino errors into ScriptException.
 */
package com.evsarex.framework.script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * JavaScript on Rhino in interpreted mode; scripts see Java objects through LiveConnect.
 */
final class RhinoScriptEngine implements ScriptEngine, Compilable, Invocable {
	private Scriptable scope;

	RhinoScriptEngine() {
		Context cx = enter();
		try {
			// ImporterTopLevel also gives scripts importPackage and importClass.
			scope = new ImporterTopLevel(cx);
		} finally {
			Context.exit();
		}
	}

	private static Context enter() {
		Context cx = Context.enter();
		// Level -1 makes Rhino interpret scripts instead of generating bytecode classes.
		cx.setOptimizationLevel(-1);
		return cx;
	}

	@Override
	public Object getContext() {
		return scope;
	}

	@Override
	public CompiledScript compile(String source) throws ScriptException {
		Context cx = enter();
		try {
			final Script script = cx.compileString(source, "ui.js", 1, null);
			return new CompiledScript() {
				@Override
				public Object eval(Object context) throws ScriptException {
					Context cx = enter();
					try {
						// The context passed in must be a Scriptable, such as the scope from
						// getContext, or the cast fails.
						return unwrap(script.exec(cx, (Scriptable) context));
					} catch (RhinoException e) {
						throw new ScriptException(e);
					} finally {
						Context.exit();
					}
				}

				@Override
				public ScriptEngine getEngine() {
					return RhinoScriptEngine.this;
				}
			};
		} catch (RhinoException e) {
			throw new ScriptException(e);
		} finally {
			Context.exit();
		}
	}

	@Override
	public Object invokeFunction(String name, Object... args) throws ScriptException, NoSuchMethodException {
		Context cx = enter();
		try {
			Object f = scope.get(name, scope);
			// A missing name and a value that is not a function both end here.
			if (!(f instanceof Function)) {
				throw new NoSuchMethodException(name);
			}
			Object[] jsArgs = new Object[args == null ? 0 : args.length];
			for (int i = 0; i < jsArgs.length; i++) {
				jsArgs[i] = Context.javaToJS(args[i], scope);
			}
			return unwrap(((Function) f).call(cx, scope, scope, jsArgs));
		} catch (RhinoException e) {
			throw new ScriptException(e);
		} finally {
			Context.exit();
		}
	}

	private static Object unwrap(Object value) {
		if (value instanceof Wrapper) {
			return ((Wrapper) value).unwrap();
		}
		// Wrapped Java objects come back as themselves and undefined as null; strings, numbers and
		// other values pass through.
		return value instanceof Undefined ? null : value;
	}

	@Override
	public void dispose() {
		scope = null;
	}
}
