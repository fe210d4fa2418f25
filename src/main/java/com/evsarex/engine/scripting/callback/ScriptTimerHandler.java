/*
 * Transfer listener that maps finish, update and message events to three separately named script
 * functions. Each failure is printed and swallowed.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.task.TransferListener;

public final class ScriptTimerHandler extends TransferListener {
  private UiScriptEngine host;
  /**
   * These names are public and read at each event, so reassigning one redirects later calls.
   */
  public String updateFunction;
  public String finishFunction;
  public String messageFunction;

  public ScriptTimerHandler(UiScriptEngine host, String updateFunction, String finishFunction, String messageFunction) {
    this.host = host;
    this.updateFunction = updateFunction;
    this.finishFunction = finishFunction;
    this.messageFunction = messageFunction;
  }

  @Override
  public final void onFinish() {
    try {
      host.invoke(finishFunction);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public final void onUpdate(int count, int total, int rateSecond, int second, String msg) {
    try {
      // The script receives five arguments in this order: boxed count, total, rateSecond and
      // second, then the message.
      host.invoke(updateFunction, new Object[] {Integer.valueOf(count),
                                   Integer.valueOf(total),
                                   Integer.valueOf(rateSecond),
                                   Integer.valueOf(second), msg});
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public final void onMessage(String msg) {
    try {
      host.invoke(messageFunction, msg);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public final void dispose() {
    // Afterwards the host and all names are null, so no further events may reach this listener.
    host = null;
    updateFunction = null;
    finishFunction = null;
    messageFunction = null;
  }
}
