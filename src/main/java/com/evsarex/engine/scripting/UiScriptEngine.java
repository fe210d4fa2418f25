/*
 * Owns the scripting engine that runs the UI script and lets Java call script functions by name.
 * The constructor sets up the engine before the callback registry, whose wrappers all call back
 * through invoke. notifyChanged reloads and runs the UI script before telling observers. dispose
 * tears down the registry, the manager and the engine in that order.
 */
package com.evsarex.engine.scripting;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.framework.script.Compilable;
import com.evsarex.framework.script.CompiledScript;
import com.evsarex.framework.script.Invocable;
import com.evsarex.framework.script.ScriptEngine;
import com.evsarex.framework.script.ScriptEngineManager;
import com.evsarex.framework.script.ScriptException;
import com.evsarex.platform.asset.ResourceManager;

import java.io.InputStream;

public class UiScriptEngine extends AiBase {
    private Invocable scriptEngine;
    private ScriptEngineManager scriptManager;
    private CallbackRegistry callbacks;

    public UiScriptEngine() {
        initEngine();
        callbacks = new CallbackRegistry(this);
    }

    /** The listeners the scripts hand to the app, each calling the script function it is named by. */
    public final CallbackRegistry getCallbackRegistry() {
        return callbacks;
    }

    /**
     * Runs the named top-level script function with the given arguments and returns its result.
     * Failures surface as the declared exceptions for callers to handle.
     */
    public final Object invoke(String function, Object... args) throws ScriptException, NoSuchMethodException {
        return scriptEngine.invokeFunction(function, args);
    }

    @Override
    public final void notifyChanged() {
        // Reloading comes first, so the observers notified next already see the functions the
        // fresh script defines.
        loadUiScript();
        super.notifyObservers(this);
    }

    public final void initEngine() {
        scriptManager = new ScriptEngineManager();
        ScriptEngine engine = scriptManager.getEngineByName("javascript");
        // 只采用支持编译的引擎
        if (engine instanceof Compilable) {
            // The field is set only for a compilable engine, because loadUiScript casts it to
            // Compilable before compiling.
            this.scriptEngine = (Invocable) engine;
        }
    }

    public final void loadUiScript() {
        // Any failure from opening the resource to evaluating the script is printed and swallowed,
        // so loading never throws.
        try {
            String             s  = "ui/ui.js";
            InputStream        is = ResourceManager.openResourceStream(s);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            byte[]             buf = new byte[is.available()];
            is.read(buf);
            is.close();

            s = new String(buf, "UTF-8");
            // 编译ui脚本并在引擎的上下文中执行
            CompiledScript script = ((Compilable) scriptEngine).compile(s);
            script.eval(script.getEngine().getContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dispose() {
        callbacks.dispose();
        callbacks = null;
        scriptManager.dispose();
        scriptManager = null;
        scriptEngine.dispose();
        scriptEngine = null;
        System.gc();
    }

    @Override
    public void update(Plugin container, Object arg) {

    }
}
