/*
 * Event arguments carrying a single byte direction, set and read through plain accessors.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.EventArgs;

public final class DirectionState extends EventArgs {
	private byte direction;

	public final void setDirection(byte direction) {
		this.direction = direction;
	}

	public final byte getDirection() {
		return direction;
	}
}
