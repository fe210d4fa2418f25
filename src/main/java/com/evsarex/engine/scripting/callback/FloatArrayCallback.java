/*
 * Forwards sensor readings to the script function as the boxed mode followed by the values array;
 * the script's result is ignored.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.media.ISensorListener;
import com.evsarex.engine.scripting.UiScriptEngine;

public final class FloatArrayCallback extends ScriptCallback implements ISensorListener {
  public FloatArrayCallback(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void onSensorData(int mode, float[] values) {
    super.invokeScript(Integer.valueOf(mode), values);
  }
}
