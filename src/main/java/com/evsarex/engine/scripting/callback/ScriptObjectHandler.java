/*
 * Task event handler that forwards the sender and task event to the named script function. Any
 * exception from the call is printed and not rethrown.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.TaskEvent;
import com.evsarex.framework.ui.TaskEventHandler;

public final class ScriptObjectHandler extends TaskEventHandler {
  private UiScriptEngine host;
  private String    functionName;

  public ScriptObjectHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void handle(Object sender, TaskEvent e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
