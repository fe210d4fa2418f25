/*
 * Empty-event handler that forwards the sender and event to the named script function. Any
 * exception from the call is printed and not rethrown.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.EmptyEventArgs;
import com.evsarex.framework.ui.EmptyEventHandler;

public final class ScriptStateHandler extends EmptyEventHandler {
  private UiScriptEngine host;
  private String    functionName;

  public ScriptStateHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void handle(Object sender, EmptyEventArgs e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
