/*
 * Paint handler that updates a SpriteFrame's loop count before drawing it through the control's
 * drawSprite, with the control's alpha, scale factors and the mirror flag.
 */
package com.evsarex.framework.ui;

import com.evsarex.engine.animation.Animation;

final class SpriteDrawHandler extends PaintHandler {
	/**
	 * 该事件实例所对应的UI控件。
	 */
	final Control control;
	final int baseX;
	final int baseY;
	final SpriteFrame frame;
	final Animation frameData;
	final boolean mirror;

	SpriteDrawHandler(Control control, int baseX, int baseY, SpriteFrame frame,
			Animation frameData, boolean mirror) {
		super();
		this.control = control;
		this.baseX = baseX;
		this.baseY = baseY;
		this.frame = frame;
		this.frameData = frameData;
		this.mirror = mirror;
	}

	@Override
	public final void handle(Object sender, PaintArgs e) {
		int xOffset = baseX;
		int yOffset = baseY;

		// Offsets scale on each axis that is scaled.
		if (control.scaleX != 1.0F || control.scaleY != 1.0F) {
			xOffset = (int) (xOffset * control.scaleX);
			yOffset = (int) (yOffset * control.scaleY);
		}

		// 返回动画总共的循环次数。
		int frameCount = frame.getTotalCount();

		// 等于0时，只在当前帧数据的首项大于0时跳转到最后一帧。
		if (frameCount == 0) {
			// With totalCount 0 the frame is sent to its last frame only when the first entry of
			// getIndices is above zero; otherwise it is left as is.
			if (frame.getIndices()[0] > 0) {
				// 跳转到最后一帧。
				frame.jumpToLast(frameData);
			}
		}
		// 大于0，表示要进行动画的播放。
		else if (frameCount > 0) {
			// 检查当前的帧是否到了最后一帧。
			if (frame.isAtLastFrame()) {
				// remaining drops once per paint while the frame is at its last frame. Example:
				// totalCount 2 reaches 0 after two such paints, and the frame is then held at its
				// last frame. A negative totalCount, such as the default -1, skips both branches.
				frame.remaining--;
			}

			// 当播放完成之后进行播放停止的处理。
			if (frame.remaining <= 0) {
				// 跳转到最后一帧。
				frame.jumpToLast(frameData);
			}
		}

		control.drawSprite(e.getGraphics(), frame,
				frameData, xOffset, yOffset, control.alpha,
				control.scaleX, control.scaleY, mirror);
	}
}
