/*
 * Runnable that calls the named script function with no arguments, sharing one empty array across
 * every instance and run.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;

public final class ScriptRunnable extends ScriptCallback implements Runnable {
  private static final Object[] NO_ARGS = new Object[0];

  public boolean repeating;

  public ScriptRunnable(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void run() {
    super.invokeScript(NO_ARGS);//调用父类方法执行脚本回调
  }
}
