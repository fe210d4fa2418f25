/*
 * Event handler that calls onDispose on the sender, which must be a Control or the cast throws.
 */
package com.evsarex.framework.ui;

final class ControlHandler extends EventHandler {
	
	/**
	 * 当前事件实例所对应的UI控件。
	 */
	final Control control;

	/**
	 * @param control 当前事件实例所对应的UI控件。
	 */
	ControlHandler(Control control) {
		super();
		this.control = control;
	}

	@Override
	public final void handle(Object sender, EventArgs e) {
		((Control) sender).onDispose();
	}
}
