package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * <p>
 * 使用 {@link TaskEvent} 参数的事件处理函数基类型。
 * </p>
 * 
 */
public abstract class TaskEventHandler implements EventInvoker {

	/**
	 * 事件处理函数。
	 * 
	 * @param sender 触发事件的对象实例
	 * @param args 调用当前函数需要的真正的参数列表
	 */
	public abstract void handle(Object sender, TaskEvent args);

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
		// Index 1 must be a TaskEvent; a plain EventArgs makes the cast throw.
		handle(args[0], (TaskEvent) args[1]);
	}
}
