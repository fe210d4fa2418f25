package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * <p>
 * 使用 {@link VariableEvent} 参数的事件处理函数基类型。
 * </p>
 * 
 */
public abstract class VariableEventHandler implements EventInvoker {

	/**
	 * 由继承于本类的派生类实现的真正事件处理函数。
	 * 
	 * @param sender
	 *            触发事件的对象实例。
	 * @param e
	 *            触发事件时的参数列表对象。
	 */
	public abstract void handle(Object sender, VariableEvent e);

	/**
	 * <p>
	 * 实现来自父类的函数，屏蔽不需要的参数列表。
	 * </p>
	 * 
	 * @param args
	 *            回调函数所需要的所有参数。
	 **/
	@Override
	public final void invoke(Object... args) {
		// Index 1 must be a VariableEvent; a plain EventArgs such as EventArgs.empty makes the
		// cast throw.
		handle(args[0], (VariableEvent) args[1]);
	}
}
