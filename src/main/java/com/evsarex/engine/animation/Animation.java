/*
 * Reads a counted list of frames from a stream and totals the ticks they span. dispose releases
 * each frame and drops the reference to the owning set.
 */
package com.evsarex.engine.animation;

import java.io.DataInputStream;
import java.io.IOException;

public final class Animation extends EngineObject {

	private Frame[] frames;
	private int frameLength;
	private AnimationSet bundle;

	protected Animation(AnimationSet bundle) {
		this.bundle = bundle;
	}

	protected final Animation read(DataInputStream d, Resource resource)
			throws IOException {
		this.setResource(resource);
		this.frameLength = 0;
		int n = d.readShort();
		this.frames = new Frame[n];
		for (int i = 0; i < n; i++) {
			Frame f = new Frame(this);
			this.frames[i] = f.read(d, resource);
			// Each frame is held for duration + 1 ticks, which matches FramePlayer's stepping, so
			// durations 2 and 0 give frameLength 4.
			this.frameLength += f.getDuration() + 1;
		}
		return this;
	}

	public final Frame[] getFrames() {
		return this.frames;
	}

	@Override
	public final void dispose() {
		for (int i = 0; i < this.frames.length; i++) {
			this.frames[i].dispose();
		}
		this.frames = null;
		this.bundle = null;
	}

	public final int getFrameLength() {
		return this.frameLength;
	}
}
