/*
 * Holds a pad's current and previous direction codes and its angle, with -1 meaning none.
 * DirectionPad updates it and passes it as the event argument.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.EventArgs;

public final class DirectionPadState extends EventArgs {
	private byte direction;
	private byte preDirection;
	private double angle;

	public DirectionPadState() {
		this.angle = -1.0;
		this.direction = -1;
		this.preDirection = -1;
	}

	public final boolean isIdle() {
		return this.angle == -1.0 && this.direction == -1;
	}

	/**
	 * Returns true only on a change, and only then moves the old code into preDirection, so
	 * setting the same code again reports no change.
	 */
	public final boolean setDirection(final byte direction) {
		boolean changed = false;
		if (this.direction != direction) {
			changed = true;
			this.preDirection = this.direction;
			this.direction = direction;
		}
		return changed;
	}

	/**
	 * Always reports a change, so angle pads fire on every update.
	 */
	public final boolean setAngle(final double angle) {
		this.angle = angle;
		return true;
	}

	public final double getAngle() {
		return this.angle;
	}

	public final byte getDirection() {
		return this.direction;
	}

	public final byte getPreDirection() {
		return this.preDirection;
	}
}
