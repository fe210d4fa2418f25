/*
 * Control event handler that forwards the sender and event to the named script function. Any
 * exception from the call is printed and not rethrown.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.ControlEvent;
import com.evsarex.framework.ui.ControlEventHandler;

public final class ScriptAsyncHandler extends ControlEventHandler {
  private UiScriptEngine host;
  private String    functionName;

  public ScriptAsyncHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void handle(Object sender, ControlEvent e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
