/*
 * Steps a playback position through an animation one tick at a time, and draws the current frame
 * with image banks and sounds taken from a Resource. The position is two shorts: indices[0] is the
 * frame index and indices[1] counts the ticks spent on that frame. A player reused for another
 * animation needs reset() first, or indices[0] may exceed the new frame count.
 */
package com.evsarex.engine.animation;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.media.IPlayer;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.image.ImageBank;
import com.evsarex.engine.image.ImagePiece;

public class FramePlayer implements IDisposable {
	private short[] indices;
	private ImageBank[] banks;
	private IPlayer[] sounds;

	/**
	 * Captures the Resource's arrays once. Resource fills those same arrays in place when sets
	 * load, so banks and sounds loaded later are still seen here.
	 */
	public FramePlayer(Resource r) {
		this.indices = new short[2];
		this.banks = r.getImages();
		this.sounds = r.getMedia();
	}

	public final int advance(Animation a, FrameListener l) {
		return advanceFrame(a, l, false);
	}

	private boolean ended;
	private boolean lastOneFrame;

	/**
	 * Returns -1 without an animation, 4 when notifyLast is set, 3 while the
	 * current frame is held, 2 when the animation wrapped around, else 1.
	 */
	public final int advanceFrame(Animation a, FrameListener l,
			boolean notifyLast) {
		if (a == null)
			return -1;

		// Cleared on each call, so isFinished and isAtLastFrame describe only the latest step.
		this.ended = false;
		this.lastOneFrame = false;

		Frame[] frames = a.getFrames();
		Frame c = frames[this.indices[0]];

		// Extended frames start their media and notify the listener on every tick they stay
		// current, not just when they are entered.
		if (c.isExtended()) {
			c.attachMedia(this.sounds);
			if (l != null) {
				l.onFrame(c, notifyLast);
			}
		}
		int ret = 1;
		// With notifyLast set, the position does not move.
		if (notifyLast) {
			ret = 4;
		} else if (this.indices[1] < c.getDuration()) {
			this.indices[1] += 1;
			ret = 3;
		} else {
			this.indices[1] = 0;
			this.indices[0] += 1;
			// Example with three frames of duration 0: the second call lands on index 2 and sets
			// lastOneFrame, and the third wraps to 0, sets ended and returns 2.
			if ((this.indices[0] == frames.length - 1) || (frames.length == 1)) {
				this.lastOneFrame = true;
			}
			if (this.indices[0] >= frames.length) {
				this.indices[0] = 0;
				this.ended = true;
				ret = 2;
			}
		}
		return ret;
	}

	/**
	 * Moves to the last frame but leaves the tick counter unchanged. An animation with no frames
	 * gives index -1 and throws.
	 */
	public final Frame jumpToLast(Animation a) {
		Frame[] frames = a.getFrames();
		this.indices[0] = ((short) (frames.length - 1));
		return frames[this.indices[0]];
	}

	public final void drawAnimation(Graphics g, Animation a, int x, int y,
			boolean flip, float scaleX, float scaleY) {
		ImagePiece.bindImages(this.banks);
		a.getFrames()[this.indices[0]].drawParts(g, x, y, flip, scaleX,
				scaleY);
	}

	public final void drawFrame(Graphics g, Frame f, int x, int y,
			boolean flip, float scaleX, float scaleY) {
		ImagePiece.bindImages(this.banks);
		f.draw(g, x, y, flip, scaleX, scaleY);
	}

	/**
	 * Returns the live array, so writes by the caller move the playback position.
	 */
	public final short[] getIndices() {
		return this.indices;
	}

	public final Frame getCurrentFrame(Animation a) {
		return a.getFrames()[this.indices[0]];
	}

	public final void reset() {
		this.indices[0] = 0;
		this.indices[1] = 0;
		this.ended = false;
		this.lastOneFrame = false;
	}

	/**
	 * Unlike drawAnimation, this goes through Frame.draw, so the frame's effect is applied around
	 * the parts.
	 */
	public final void drawAnimationLayers(Graphics g, Animation a,
			int x, int y, boolean flip, float scaleX, float scaleY) {
		ImagePiece.bindImages(this.banks);
		a.getFrames()[this.indices[0]].draw(g, x, y, flip, scaleX,
				scaleY);
	}

	public final boolean isAtLastFrame() {
		return this.lastOneFrame;
	}

	public final boolean isFinished() {
		return this.ended;
	}

	@Override
	public void dispose() {
		this.indices = null;
		this.banks = null;
		this.sounds = null;
	}
}
