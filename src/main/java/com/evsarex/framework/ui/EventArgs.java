package com.evsarex.framework.ui;

/**
 * <p>
 * 事件信息包装基类型。
 * </p>
 * <p>
 * 派生类用于扩展事件处理函数的参数。
 * </p>
 * 
 */
public class EventArgs {

	/**
	 * 不带任何信息的共用事件参数。
	 */
	public static final EventArgs empty = new EventArgs();
}
