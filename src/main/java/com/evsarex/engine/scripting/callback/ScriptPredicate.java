/*
 * Guide condition decided by a script function given the control. A null result, including a
 * failed call, or a non-Boolean result makes matches throw.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.ai.guide.GuideCondition;
import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.Control;

public final class ScriptPredicate extends ScriptCallback implements GuideCondition {
  public ScriptPredicate(UiScriptEngine host, String functionName) {
    super(host, functionName);
  }

  @Override
  public final boolean matches(Control c) {
    Object ret = super.invokeScript(c);
    return ((Boolean)ret).booleanValue();
  }
}
