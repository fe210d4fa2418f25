/*
 * Paint handler that draws the control given at construction with each paint event's arguments,
 * ignoring the sender.
 */
package com.evsarex.framework.ui;

final class ControlPaintHandler extends PaintHandler {
		
		/**
		 * 该事件实例所对应的UI控件。
		 */
		final Control control;

		/**
		 * 初始化所对应的UI控件。
		 *
		 * @param control 该事件实例所对应的UI控件。
		 */
		ControlPaintHandler(Control control) {
			super();
			this.control = control;
		}

		@Override
		public final void handle(Object sender, PaintArgs e) {
			control.draw(e);
		}
	}
