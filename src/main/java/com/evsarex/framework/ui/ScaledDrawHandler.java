/*
 * Paint handler that draws a SpriteRenderer frame at a control-relative offset, passing the
 * control's scale factors and the mirror flag.
 */
package com.evsarex.framework.ui;

import com.evsarex.engine.game.world.actor.SpriteRenderer;

final class ScaledDrawHandler extends PaintHandler {
	/**
	 * 该事件实例所对应的UI控件。
	 */
	final Control control;
	final int x;
	final int y;
	final SpriteRenderer sprite;
	final SpriteFrame frame;
	final boolean mirror;

	ScaledDrawHandler(Control control, int x, int y, SpriteRenderer sprite,
			SpriteFrame frame, boolean mirror) {
		super();
		this.control = control;
		this.x = x;
		this.y = y;
		this.sprite = sprite;
		this.frame = frame;
		this.mirror = mirror;
	}

	@Override
	public final void handle(Object sender, PaintArgs e) {
		int xOffset = x;
		int yOffset = y;

		// Same rule as the other draw handlers: offsets scale on each axis that is scaled.
		if (control.scaleX != 1.0F || control.scaleY != 1.0F) {
			// Both axes are multiplied when either axis is scaled; an axis at 1.0 keeps its value.
			// Example: x 8 and y 6 with scales 2 and 1 give 16 and 6, truncated toward zero.
			xOffset = (int) (x * control.scaleX);
			yOffset = (int) (y * control.scaleY);
		}

		sprite.draw(e.getGraphics(), frame, xOffset, yOffset,
				control.scaleX,
				control.scaleY,
				mirror);
	}
}
