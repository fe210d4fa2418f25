package com.evsarex.engine.widget;

import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;

/**
 * Moves the pad anchor on press, resets on release, and tracks the pointer on drag.
 */
final class DirectionPadMouseListener extends MouseArgsHandler {
	final DirectionPad state;

	DirectionPadMouseListener(final DirectionPad state) {
		this.state = state;
	}

	@Override
	public final void handle(final Object o, final MouseEventArgs args) {
		final int mouseType = args.getMouseType();
		int mouseX = args.getX();
		int mouseY = args.getY();
		switch (mouseType) {
		case 0: {
			// Types 1 and 6 lock the x axis and types 0 and 5 lock the y axis, so the pointer
			// follows only the free axis.
			if (this.state.padType != 1 && this.state.padType != 6) {
				this.state.anchorX = (short)mouseX;
				// Keeps the anchor at least one radius inside the widget so the whole pad stays
				// visible.
				if (this.state.anchorX < this.state.radius) {
					this.state.anchorX = this.state.radius;
				}
				else if (this.state.anchorX > this.state.getWidth() - this.state.radius) {
					this.state.anchorX = (short)(this.state.getWidth() - this.state.radius);
				}
			}
			else {
				mouseX = this.state.anchorX;
			}
			if (this.state.padType != 0 && this.state.padType != 5) {
				this.state.anchorY = (short)mouseY;
				if (this.state.anchorY < this.state.radius) {
					this.state.anchorY = this.state.radius;
				}
				else if (this.state.anchorY > this.state.getHeight() - this.state.radius) {
					this.state.anchorY = (short)(this.state.getHeight() - this.state.radius);
				}
			}
			else {
				mouseY = this.state.anchorY;
			}
			state.updateDirection(mouseX, mouseY, false);
			break;
		}
		case 1: {
			// The centre point is ignored since strict mode resets the knob.
			state.updateDirection(state.getWidth() >> 1, state.getHeight() >> 1, true);
			break;
		}
		case 2: {
			if (state.padType == 1 || state.padType == 6) {
				mouseX = (int)state.anchorX;
			}
			if (state.padType == 0 || state.padType == 5) {
				mouseY = (int)state.anchorY;
			}
			state.updateDirection(mouseX, mouseY, false);
			break;
		}
		}
	}
}
