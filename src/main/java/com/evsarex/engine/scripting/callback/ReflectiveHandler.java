/*
 * Mouse handler that prefers a Java method on a target object and otherwise calls the script
 * function of the same name, passing sender and mouse arguments either way.
 */
package com.evsarex.engine.scripting.callback;

import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;
import com.evsarex.framework.util.ReflectionUtils;

import java.lang.reflect.Method;

public final class ReflectiveHandler extends MouseArgsHandler {
  private UiScriptEngine host;
  private String    functionName;
  private Object    target;
  private Method          method;

  /**
   * The method is looked up once, by name and by (Object, MouseEventArgs) parameter types. With a
   * null target or no match, method stays null and every call goes to the script.
   */
  public ReflectiveHandler(UiScriptEngine host, Object targetContainer, String functionName) {
    this.host = host;
    this.functionName = functionName;
    this.target = targetContainer;
    if (targetContainer != null) {
      method = ReflectionUtils.findMethod(targetContainer, functionName, new Class[] { Object.class, MouseEventArgs.class });
      if (method != null) {
        method.setAccessible(true);
      }
    }
  }

  @Override
  public final void handle(Object sender, MouseEventArgs args) {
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
