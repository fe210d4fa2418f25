package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * <p>
 * 使用空事件参数的事件处理函数的基类型。
 * </p>
 * <p>
 * 本类是抽象类，派生类需要继承它然后实现它里面提供的所有抽象函数，才能作为一个
 * 真正的事件处理函数来使用。
 * </p>
 * 
 */
public abstract class EmptyEventHandler implements EventInvoker {

	/**
	 * Receives the sender and an EmptyEventArgs, which carries no data.
	 */
	public abstract void handle(Object sender, EmptyEventArgs args);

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
		// The args array must hold the sender at index 0 and an EmptyEventArgs at index 1, or the
		// cast throws.
		handle(args[0], (EmptyEventArgs) args[1]);
	}
}
