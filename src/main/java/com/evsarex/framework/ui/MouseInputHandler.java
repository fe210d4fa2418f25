package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * 鼠标状态输入处理函数基类。
 * 
 */
public abstract class MouseInputHandler implements EventInvoker {

	/**
	 * 抽象的事件处理函数。
	 * 
	 * @param sender 调用当前事件处理函数的对象实例
	 * @param args 事件触发时必要的参数
	 */
	public abstract void handle(Object sender, MouseEventArgs args);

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
		// Index 1 must be a MouseEventArgs, or the cast throws ClassCastException.
		handle(args[0], (MouseEventArgs) args[1]);
	}
}
