/*
 * Paint handler that prefers a Java method on a target object and otherwise calls the script
 * function of the same name, passing sender and paint arguments either way.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.PaintArgs;
import com.evsarex.framework.ui.PaintHandler;
import com.evsarex.framework.util.ReflectionUtils;

import java.lang.reflect.Method;

public final class ReflectiveDelegate extends PaintHandler {
  private UiScriptEngine host;
  private String    functionName;
  private Object    target;
  private Method          method;

  /**
   * The method is looked up once, by name and by (Object, PaintArgs) parameter types. With a null
   * target or no match, method stays null and every call goes to the script.
   */
  public ReflectiveDelegate(UiScriptEngine host, Object targetContainer, String functionName) {
    this.host = host;
    this.functionName = functionName;
    this.target = targetContainer;
    if (target != null) {
      method = ReflectionUtils.findMethod(targetContainer, functionName, new Class[] { Object.class, PaintArgs.class });
      if (method != null) {
        method.setAccessible(true);
      }
    }
  }

  @Override
  public final void handle(Object sender, PaintArgs args) {
    // Exceptions from either path are printed and never reach the caller.
    try {
      // 目标对象上有同名方法时直接调用，否则交给脚本
      if (method != null) {
        method.invoke(target, new Object[] { sender, args });
        return;
      }

      host.invoke(functionName, new Object[] { sender, args });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
