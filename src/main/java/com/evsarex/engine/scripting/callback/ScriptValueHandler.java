/*
 * Mouse input handler that forwards the sender and mouse event to the named script function. Any
 * exception from the call is printed and not rethrown.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.MouseEventArgs;
import com.evsarex.framework.ui.MouseInputHandler;

public final class ScriptValueHandler extends MouseInputHandler {
  private UiScriptEngine host;
  private String    functionName;

  public ScriptValueHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void handle(Object sender, MouseEventArgs e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
