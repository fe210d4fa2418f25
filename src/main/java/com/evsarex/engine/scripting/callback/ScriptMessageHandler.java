/*
 * Event handler that forwards the sender and event arguments to the named script function,
 * printing any exception. The name is public and read at each event, so changing it redirects
 * later events.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.EventArgs;
import com.evsarex.framework.ui.EventHandler;

public final class ScriptMessageHandler extends EventHandler {
  private UiScriptEngine host;
  public String    functionName;

  public ScriptMessageHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void handle(Object sender, EventArgs e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
