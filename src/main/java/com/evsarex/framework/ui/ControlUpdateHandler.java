/*
 * Paint handler that runs update on the sender, cast to Control, with the paint arguments. It then
 * dispatches the update to the control's child controls when childControls is not null.
 */
package com.evsarex.framework.ui;

/**
 * 单个UI控件的更新事件的处理实例。
 * 
 */
final class ControlUpdateHandler extends PaintHandler {
		
		/**
		 * 该事件实例所对应的UI控件。
		 */
		final Control control;

		/**
		 * 该事件实例所对应的UI控件。
		 * 
		 * @param control 关联到当前事件的UI控件。
		 * 
		 */
		ControlUpdateHandler(Control control) {
			super();
			this.control = control;
		}

		@Override
		public final void handle(Object sender, PaintArgs e) {
			Control control = (Control) sender;

			// 执行更新逻辑。
			control.update(e);

			if (control.childControls != null) {
				// 子控件更新事件分发。
				control.childControls.update();
			}
		}
	}
