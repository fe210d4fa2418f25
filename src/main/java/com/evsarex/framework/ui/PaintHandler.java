package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * <p>
 * 当执行绘图操作时，所执行的事件处理函数的基类型。
 * </p>
 * <p>
 * 本类是抽象类，派生类需要继承它然后实现它里面提供的所有抽象函数，才能作为一个
 * 真正的事件处理函数来使用。
 * </p>
 * 
 */
public abstract class PaintHandler implements EventInvoker {
	
	/**
	 * 事件真正实现的处理函数。
	 * @param sender 触发事件的对象。
	 * @param e 此次事件的参数。
	 */
	public abstract void handle(Object sender, PaintArgs e);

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
		// Index 0 is the sender and index 1 must be a PaintArgs, or the cast throws.
		PaintArgs e = (PaintArgs) args[1];
		handle(args[0], e);
	}
}
