/*
 * Turns the pad's mouse events into updateDirection calls. Type 0 moves the anchor to the touch
 * point, type 2 drags the knob, and type 1 resets the pad. Types 0 and 5 hold the pointer's Y at
 * the anchor, and 1 and 6 its X, so those pads read only one axis.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;

final class DirectionPadMouseListener extends MouseArgsHandler {
	final DirectionPad pad;

	DirectionPadMouseListener(final DirectionPad pad) {
		this.pad = pad;
	}

	@Override
	public final void handle(final Object o, final MouseEventArgs args) {
		final int mouseType = args.getMouseType();
		int mouseX = args.getX();
		int mouseY = args.getY();
		switch (mouseType) {
		case 0: {
			// The anchor follows the touch but stays at least radius from each edge: width 200 and
			// radius 40 limit anchorX to the range 40 to 160.
			if (this.pad.padType != 1 && this.pad.padType != 6) {
				this.pad.anchorX = (short)mouseX;
				if (this.pad.anchorX < this.pad.radius) {
					this.pad.anchorX = this.pad.radius;
				}
				else if (this.pad.anchorX > this.pad.getWidth() - this.pad.radius) {
					this.pad.anchorX = (short)(this.pad.getWidth() - this.pad.radius);
				}
			}
			else {
				mouseX = this.pad.anchorX;
			}
			if (this.pad.padType != 0 && this.pad.padType != 5) {
				this.pad.anchorY = (short)mouseY;
				if (this.pad.anchorY < this.pad.radius) {
					this.pad.anchorY = this.pad.radius;
				}
				else if (this.pad.anchorY > this.pad.getHeight() - this.pad.radius) {
					this.pad.anchorY = (short)(this.pad.getHeight() - this.pad.radius);
				}
			}
			else {
				mouseY = this.pad.anchorY;
			}
			pad.updateDirection(mouseX, mouseY, false);
			break;
		}
		case 1: {
			// Strict mode resets the pad and sets the idle state, so the center coordinates passed
			// here do not affect the result.
			pad.updateDirection(pad.getWidth() >> 1, pad.getHeight() >> 1, true);
			break;
		}
		case 2: {
			// Drags keep the same axis locks as the press, so the locked coordinate always equals
			// the anchor.
			if (pad.padType == 1 || pad.padType == 6) {
				mouseX = pad.anchorX;
			}
			if (pad.padType == 0 || pad.padType == 5) {
				mouseY = pad.anchorY;
			}
			pad.updateDirection(mouseX, mouseY, false);
			break;
		}
		}
	}
}
