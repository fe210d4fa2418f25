/*
 * List item handler that forwards the sender and item holder to the named script function. Any
 * exception from the call is printed and not rethrown.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.ListItemHandler;
import com.evsarex.framework.ui.ListItemHolder;

public final class ScriptResultHandler extends ListItemHandler {
  private UiScriptEngine host;
  private String    functionName;

  public ScriptResultHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void handle(Object sender, ListItemHolder e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
