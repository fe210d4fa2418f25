/*
 * Forwards a single value to the script function as its only argument; the script's result is
 * ignored.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.callback.ValueCallback;
import com.evsarex.engine.scripting.UiScriptEngine;

public final class ObjectCallback extends ScriptCallback implements ValueCallback {
  public ObjectCallback(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void onValue(Object arg) {
    super.invokeScript(arg);
  }
}
