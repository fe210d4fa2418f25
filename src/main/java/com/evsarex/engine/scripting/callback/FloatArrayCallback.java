package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.listener.DataListener;
import com.evsarex.engine.scripting.UiScriptEngine;

/**
 * The float array is passed as is, so changes the script makes to it are seen by the caller.
 */
public final class FloatArrayCallback extends ScriptCallback implements DataListener {
  public FloatArrayCallback(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void onData(int id, float[] datas) {
    super.invokeScript(Integer.valueOf(id), datas);
  }
}
