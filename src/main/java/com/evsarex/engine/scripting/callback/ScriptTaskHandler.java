/*
 * Direction-state handler that forwards the sender and state to the named script function,
 * printing any exception. The name is public and read at each event, so changing it redirects
 * later events.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.widget.ArgsHandler;
import com.evsarex.engine.widget.DirectionState;

public final class ScriptTaskHandler extends ArgsHandler {
  private UiScriptEngine host;
  public String    functionName;

  public ScriptTaskHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void handle(Object sender, DirectionState e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
