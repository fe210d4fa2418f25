/*
 * Variable event handler that forwards the sender and event to the named script function. Any
 * exception from the call is printed and not rethrown.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.VariableEvent;
import com.evsarex.framework.ui.VariableEventHandler;

public final class ScriptEventHandler extends VariableEventHandler {
  private UiScriptEngine host;
  private String    functionName;

  public ScriptEventHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void handle(Object sender, VariableEvent e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
}
