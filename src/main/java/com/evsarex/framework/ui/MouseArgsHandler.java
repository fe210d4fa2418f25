package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * <p>
 * 当触发包含鼠标位置信息的事件时，所执行的事件处理函数的基类型。
 * </p>
 * <p>
 * 本类是抽象类，派生类需要继承它然后实现它里面提供的所有抽象函数，才能作为一个
 * 真正的事件处理函数来使用。
 * </p>
 * 
 */
public abstract class MouseArgsHandler implements EventInvoker {

	/**
	 * Receives the sender and the mouse event, with position, type and delta.
	 */
	public abstract void handle(Object sender, MouseEventArgs args);

	/**
	 * <p>
	 * 实现来自父类的函数，自动过滤不需要的参数列表。
	 * </p>
	 * 
	 * @param args
	 *            回调函数所需要的所有参数。
	 **/
	@Override
	public final void invoke(Object... args) {
		// Index 1 must hold a MouseEventArgs, or the cast throws ClassCastException.
		handle(args[0], (MouseEventArgs) args[1]);
	}
}
