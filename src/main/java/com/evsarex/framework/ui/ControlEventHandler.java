package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * <p>
 * UI控件相关的事件处理函数基类型。
 * </p>
 * <p>
 * 本类是抽象类，派生类需要继承它然后实现它里面提供的所有抽象函数，才能作为一个 真正的事件处理函数来使用。
 * </p>
 * 
 */
public abstract class ControlEventHandler implements EventInvoker {

	/**
	 * 由继承于本类的派生类实现的真正事件处理函数。
	 * 
	 * @param sender
	 *            触发事件的对象实例。
	 * @param e
	 *            触发事件时的参数列表对象。
	 */
	public abstract void handle(Object sender, ControlEvent e);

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
		// Index 0 is the sender; index 1 must be a ControlEvent, or the cast throws
		// ClassCastException.
		handle(args[0], (ControlEvent) args[1]);
	}
}
