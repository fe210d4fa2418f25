/*
 * Rectangle with an added alpha byte, read in the order Frame.read expects for its transform
 * block: four shorts for x, y, width and height, then alpha.
 */
package com.evsarex.engine.animation;

import com.evsarex.framework.io.Loadable;
import com.evsarex.framework.math.geom.Rectangle;

import java.io.DataInputStream;
import java.io.IOException;

public final class Transform extends Rectangle implements Loadable {
	/**
	 * Every frame without a transform block shares this instance, so it must not be modified;
	 * scaledTransform copies it into scratch first.
	 */
	public static final Transform	DEFAULT		= new Transform();

	public final byte getAlpha() {
		return this.alpha;
	}

	public final void copyTo(Transform target) {
		target.x = this.x;
		target.y = this.y;
		target.width = this.width;
		target.height = this.height;
		target.alpha = this.alpha;
	}

	@Override
	public final void read(DataInputStream d) throws IOException {
		this.x = d.readShort();
		this.y = d.readShort();
		this.width = d.readShort();
		this.height = d.readShort();
		this.alpha = d.readByte();
	}

	public final void reset() {
		this.height = 0;
		this.width = 0;
		this.x = 0;
		this.y = 0;
		this.alpha = 0;
	}

	private byte	alpha;
}
