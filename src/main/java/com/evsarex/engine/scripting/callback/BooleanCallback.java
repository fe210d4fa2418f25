package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.api.TextInputCallback;
import com.evsarex.engine.scripting.UiScriptEngine;

/**
 * Reports the result to the script as a boxed Boolean, followed by the text, which may be null.
 */
public final class BooleanCallback extends ScriptCallback implements TextInputCallback {
  public BooleanCallback(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void onResult(boolean confirmed, String text) {
    // Boolean.TRUE and Boolean.FALSE are shared instances, so no new Boolean is created on each
    // call.
    super.invokeScript(confirmed ? Boolean.TRUE : Boolean.FALSE, text);
  }
}
