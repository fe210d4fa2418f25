/*
 * Direction-pad handler that forwards the sender and the new pad state to the named script
 * function. Any exception from the call is printed and not rethrown.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.widget.DirectionChangeHandler;
import com.evsarex.engine.widget.DirectionPadState;

public final class ScriptCompletionHandler extends DirectionChangeHandler {
  private UiScriptEngine host;
  private String    functionName;

  public ScriptCompletionHandler(UiScriptEngine host, String functionName) {
    this.host = host;
    this.functionName = functionName;
  }

  @Override
  public final void onDirectionChanged(Object sender, DirectionPadState e) {
    try {
      host.invoke(functionName, new Object[] { sender, e });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
