/*
 * Relays direction-pad changes to the GameEngine singleton as key input. For the discrete pad
 * types it releases the key of the previous direction code and presses the key of the new one,
 * reading the key codes from the owning DirectionPad. For the angle types it passes the angle
 * through instead. DirectionPad registers one of these on itself in attachKeyRelay.
 */
package com.evsarex.engine.widget;

import com.evsarex.engine.core.GameEngine;

/**
 * Turns direction changes into engine key releases and presses, or an angle for types 4 and 9.
 */
final class DirectionKeyListener extends DirectionChangeHandler {
	final DirectionPad pad;

	DirectionKeyListener(final DirectionPad pad) {
		this.pad = pad;
	}

	@Override
	public final void onDirectionChanged(final Object o, final DirectionPadState state) {
		final GameEngine engine = GameEngine.getInstance();
		// The type sets are the same ones DirectionPad.updateDirection uses, so each pad reaches
		// only the branch that matches the kind of state it produces.
		switch (this.pad.padType) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 7:
		case 8: {
			final byte direction = state.getDirection();
			final byte pre = state.getPreDirection();
			// The previous key is released only on a real change; the codes 0-3 and 8-11 are the
			// ones DirectionPad assigns to sectors.
			if (direction != pre) {
				switch (pre) {
				case 0:{
					engine.keyReleased(this.pad.getMouseUpKey());
					break;
                }
				case 1:{
					engine.keyReleased(this.pad.getMouseDownKey());
					break;
                }
				case 2:{
					engine.keyReleased(this.pad.rightKey);
					break;
                }
				case 3:{
					engine.keyReleased(this.pad.leftKey);
					break;
                }
				case 8:{
					engine.keyReleased(this.pad.diagonalKeyA);
					break;
                }
				case 9:{
					engine.keyReleased(this.pad.diagonalKeyB);
					break;
                }
				case 10:{
					engine.keyReleased(this.pad.diagonalKeyC);
					break;
                }
				case 11:{
					engine.keyReleased(this.pad.diagonalKeyD);
					break;
                }
				}
			}
			// A direction of -1, set when the pad is released, matches no case, so after the
			// release above nothing new is pressed.
			switch (direction) {
			case 0:{
				engine.keyPressed(this.pad.getMouseUpKey());
				break;
            }
			case 1:{
				engine.keyPressed(this.pad.getMouseDownKey());
				break;
            }
			case 2:{
				engine.keyPressed(this.pad.rightKey);
				break;
            }
			case 3:{
				engine.keyPressed(this.pad.leftKey);
				break;
            }
			case 8:{
				engine.keyPressed(this.pad.diagonalKeyA);
				break;
            }
			case 9:{
				engine.keyPressed(this.pad.diagonalKeyB);
				break;
            }
			case 10:{
				engine.keyPressed(this.pad.diagonalKeyC);
				break;
            }
			case 11:{
				engine.keyPressed(this.pad.diagonalKeyD);
				break;
            }
			}
			break;
		}
		case 4:
		case 9: {
			// Radians in the range 0 to 2π, or -1 after a release.
			engine.setDirectionAngle(state.getAngle());
			break;
		}
		}
	}
}
