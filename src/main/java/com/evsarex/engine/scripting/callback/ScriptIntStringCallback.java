/*
 * Forwards a load notice to the script function as the boxed id followed by the path, which may
 * arrive as given, even null.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.CIL.load.LoadCallback;
import com.evsarex.engine.scripting.UiScriptEngine;

public final class ScriptIntStringCallback extends ScriptCallback implements LoadCallback {
  public ScriptIntStringCallback(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final void onLoad(int id, String path) {
    super.invokeScript(Integer.valueOf(id), path);
  }
}
