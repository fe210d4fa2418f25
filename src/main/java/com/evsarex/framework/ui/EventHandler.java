package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * <p>
 * 事件处理函数基类型。
 * </p>
 * <p>
 * 本类是抽象类，派生类需要继承它然后实现它里面提供的所有抽象函数，才能作为一个 真正的事件处理函数来使用。
 * </p>
 * 
 */
public abstract class EventHandler implements EventInvoker {

	/**
	 * 由继承于本类的派生类实现的真正事件处理函数。
	 * 
	 * @param sender
	 *            触发事件的对象实例。
	 * @param e
	 *            触发事件时的参数列表对象。
	 */
	public abstract void handle(Object sender, EventArgs e);

	/**
	 * Every EventInvoker call passes the sender at index 0 and the arguments at index 1; index 1
	 * must be an EventArgs, or the cast throws.
	 */
	@Override
	public final void invoke(Object... args) {
		EventArgs e = (EventArgs) args[1];
		handle(args[0], e);
	}
}
