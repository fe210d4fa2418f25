/*
 * Paint handler that draws a fixed Drawable and frame at a control-relative offset, passing the
 * control's scale factors.
 */
package com.evsarex.framework.ui;

final class DrawableHandler extends PaintHandler {
	/**
	 * 该事件实例所对应的UI控件。
	 */
	final Control control;
	final int x;
	final int y;
	final Drawable drawable;
	final SpriteFrame frame;

	DrawableHandler(Control control, int x, int y, Drawable drawable,
			SpriteFrame frame) {
		super();
		this.control = control;
		this.x = x;
		this.y = y;
		this.drawable = drawable;
		this.frame = frame;
	}

	@Override
	public final void handle(Object sender, PaintArgs e) {
		int xOffset = x;
		int yOffset = y;

		// Offsets scale with the control, on each axis that is scaled.
		if (control.scaleX != 1.0F || control.scaleY != 1.0F) {
			// The cast truncates toward zero: x 10 with scaleX 1.5 gives 15, and x 3 with scaleX
			// 0.5 gives 1. An axis at scale 1 keeps its value.
			xOffset = (int) (x * control.scaleX);
			yOffset = (int) (y * control.scaleY);
		}

		drawable.draw(e.getGraphics(), frame,
				xOffset, yOffset,
				control.scaleX,
				control.scaleY);
	}
}
