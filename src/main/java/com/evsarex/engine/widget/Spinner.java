/*
 * Widget that draws a coloured arc, growing or shrinking by one step on each paint, centred at
 * half its width on both axes. setCycleFrames sets the starting angle and the step from the
 * reverse flag, and readProperties reads the frame count after that flag.
 */
package com.evsarex.engine.widget;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.framework.ui.Control;

import java.io.DataInputStream;
import java.io.IOException;

public final class Spinner extends Widget {
	private int startAngle;
	private int color;
	private short radius;
	private float angleStep;

	private boolean mirrored;
	private boolean reverse;
	private float angle;

	@Override
	protected final void paintContent(Graphics g) {
		int halfWidth = getWidth() >> 1;

		super.paintContent(g);
		g.setColor(color);
		// An angle outside 0..360 stops drawing: reverse runs down from 360 and ends here once
		// below zero, forward once past a full circle.
		if (angle < 0 || angle > 360)
			return;
		// Stepped before drawing, so the first paint already shows one step: 4 frames forward give
		// sweeps of 90, 180, 270 and 360.
		angle += angleStep;
		boolean mirror;
		// Reverse flips the mirror setting, so a mirrored reverse spinner draws unmirrored.
		if (reverse) {
			mirror = !mirrored;
		} else {
			mirror = mirrored;
		}
		g.drawArc(halfWidth, halfWidth, radius, startAngle, (int) angle,
				mirror);
	}

	@Override
	public final void copyFrom(Control source) {
		Spinner src = (Spinner) source;
		super.copyFrom(source);
		this.startAngle = src.startAngle;
		color = src.color;
		mirrored = src.mirrored;
		reverse = src.reverse;
		this.radius = src.radius;
	}

	@Override
	protected final void readProperties(DataInputStream reader) throws IOException {
		super.readProperties(reader);
		startAngle = reader.readInt();
		color = reader.readInt();
		mirrored = reader.readBoolean();
		reverse = reader.readBoolean();
		setCycleFrames(reader.readInt());
		radius = reader.readShort();
	}

	@Override
	public final Object clone() {
		Spinner s = new Spinner();
		s.copyFrom(this);
		return s;
	}

	@Override
	public final boolean isContainer() {
		return false;
	}

	@Override
	protected final String describeState() {
		return " arc " + (int) angle + super.describeState();
	}

	public final void setCycleFrames(int value) {
		// Zero or less: forward draws the full circle on the first paint, and reverse holds at 360
		// with no step.
		if (value <= 0) {
			if (reverse) {
				angle = 360;
				angleStep = 0;
			} else {
				angle = 0;
				angleStep = 360;
			}

		} else {
			if (reverse) {
				angle = 360;
				angleStep = -360f / value;
			} else {
				angle = 0;
				angleStep = 360f / value;
			}
		}

	}

}
