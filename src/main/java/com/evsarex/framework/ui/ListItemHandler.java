package com.evsarex.framework.ui;

import com.evsarex.framework.core.EventInvoker;

/**
 * <p>
 * 列表项相关事件的处理函数基础类。
 * </p>
 * 
 */
public abstract class ListItemHandler implements EventInvoker {

	/**
	 * <p>
	 * 该函数实现了父类的事件处理函数，自动过滤了相关的参数，使得派生类中
	 * 只需要留下两个变量的申明即可。
	 * </p>
	 * 
	 * @param args
	 *            本次调用的参数列表。
	 **/
	@Override
	public final void invoke(Object... args) {
		// 只是先过滤一下列表项相关的事件参数。
		ListItemHolder holder = (ListItemHolder) args[1];
		// 然后结合所有的参数交给真正实现的事件处理函数来处理。
		handle(args[0], holder);
	}

	/**
	 * <p>
	 * 所有列表项相关的事件的真正处理函数。
	 * </p>
	 * 
	 * @param sender
	 *            事件的触发者。
	 * @param holder
	 *            列表项事件的包装。
	 **/
	public abstract void handle(Object sender, ListItemHolder holder);
}
