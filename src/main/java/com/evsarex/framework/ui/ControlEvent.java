package com.evsarex.framework.ui;

/**
 * <p>
 * 该类的实例包含了触发事件的UI控件。
 * </p>
 * 
 */
public final class ControlEvent extends EventArgs {

	/**
	 * <p>
	 * 设置触发事件的UI控件实例。
	 * </p>
	 * 
	 * @param value
	 *            触发事件的对象实例。
	 */
	public final void setControl(Control value) {
		// Lets one event instance be reused by changing the control it carries.
		control = value;
	}

	/**
	 * <p>
	 * 获取触发事件的UI控件的对象实例。
	 * </p>
	 * 
	 * @return 返回触发事件的UI控件的对象实例。
	 */
	public final Control getControl() {
		return control;
	}

	/**
	 * 事件触发时所对应的UI控件实例。
	 */
	private Control control;
}
