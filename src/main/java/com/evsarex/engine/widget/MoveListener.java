/*
 * Turns drag movement on the panel or its items into scrolling of the owning ScrollListPanel. It
 * reads only the delta along the scroll axis and ignores any delta smaller than sensitivity. With
 * fixedMoveSpeed at 0 the delta becomes the fling velocity; otherwise only its sign counts, and
 * fixedMove is asked for one step at plus or minus fixedMoveSpeed.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;

final class MoveListener extends MouseArgsHandler {
						
	final ScrollListPanel owner;
	
	MoveListener(ScrollListPanel owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void handle(Object sender, MouseEventArgs mouseEventArgs) {
		if (this.owner.fixedMoveSpeed == 0f) {
			// 普通滚动模式
			this.owner.moving = false;
			if (this.owner.vertical) {
				if (Math.abs(mouseEventArgs.getDeltaY()) >= this.owner.sensitivity)
					this.owner.flingVelocity = mouseEventArgs.getDeltaY();
			} else {
				if (Math.abs(mouseEventArgs.getDeltaX()) >= this.owner.sensitivity)
					this.owner.flingVelocity = mouseEventArgs.getDeltaX();
			}
		} else {
			// 定点滚动模式
			float r = 0f;
			if (this.owner.vertical) {
				if (Math.abs(mouseEventArgs.getDeltaY()) >= this.owner.sensitivity) {
					if (mouseEventArgs.getDeltaY() > 0) {
						r = this.owner.fixedMoveSpeed;
					} else {
						r = -this.owner.fixedMoveSpeed;
					}
				}
			} else {
				if (Math.abs(mouseEventArgs.getDeltaX()) >= this.owner.sensitivity) {
					if (mouseEventArgs.getDeltaX() > 0) {
						r = this.owner.fixedMoveSpeed;
					} else {
						r = -this.owner.fixedMoveSpeed;
					}
				}
			}
			if (r != 0f) {
				this.owner.fixedMove(r, this.owner.fixedMoveCallbackName);
			}
		}
	}
}
