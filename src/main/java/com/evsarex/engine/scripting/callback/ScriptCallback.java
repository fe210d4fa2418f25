/*
 * Base for listeners that turn an event into a call to one named script function through the host
 * engine. Subclasses box their arguments and pass them to invokeScript.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.scripting.UiScriptEngine;

//所有回调的基类
public abstract class ScriptCallback implements IDisposable {
    private UiScriptEngine host;
    protected String functionName;

    public ScriptCallback(UiScriptEngine host, String functionName) {
        this.host = host;
        this.functionName = functionName;
    }

    public final Object invokeScript(Object... args) {
        // Stays null if the call throws, so a failed call returns null.
        Object ret = null;
        try {
            ret = host.invoke(functionName, args);//调用其他脚本

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * After dispose functionName is null, so this must not be called then.
     */
    public final boolean matchesName(String name) {
        return functionName.equals(name);
    }

    @Override
    public void dispose() {
        host = null;
        functionName = null;
    }
}
