package com.evsarex.platform.postprocess.util;

import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

/**
 * Two frame buffers of the same size that take turns: each pass reads the source and draws into
 * the result.
 */
public final class PingPongBuffer {

	public Texture texture1;
	public Texture texture2;
	private final FrameBuffer buffer1;
	private final FrameBuffer buffer2;
	private FrameBuffer source;
	private FrameBuffer result;
	/**
	 * written tells whether this round has captured yet, and bound makes end run only once per
	 * capture.
	 */
	private boolean written = false;
	private boolean bound = false;

	public PingPongBuffer(int width, int height, Format format, boolean hasDepth) {
		buffer1 = new FrameBuffer(format, width, height, hasDepth);
		buffer2 = new FrameBuffer(format, width, height, hasDepth);
		// The texture fields are filled and the source and result roles set before first use.
		rebind();
		begin();
	}

	/**
	 * Starts a new round; the first capture() after it draws into buffer1 without swapping.
	 */
	public final void begin() {
		// buffer2 starts as the source but has not been drawn this round, so it holds whatever it
		// held before.
		source = buffer2;
		result = buffer1;
		written = false;
	}

	/**
	 * Binds the result buffer for drawing. From the second capture of a round on, the last result
	 * becomes the source first.
	 */
	public final void capture() {
		// The roles swap from the second capture on: first into buffer1, then buffer1 is the
		// source and buffer2 the result, then back.
		if (written) {
			FrameBuffer last = result;
			result = source;
			source = last;
		}
		written = true;
		bound = true;
		result.begin();
	}

	public final void end() {
		// end without a matching capture, or a second end, does nothing.
		if (!bound) return;
		bound = false;
		result.end();
	}

	public final FrameBuffer getSourceBuffer() {
		return source;
	}

	public final FrameBuffer getResultBuffer() {
		return result;
	}

	/**
	 * Frame buffers are rebuilt with new textures after a context loss, so the textures are
	 * fetched again.
	 */
	public final void rebind() {
		texture1 = buffer1.getColorBufferTexture();
		texture2 = buffer2.getColorBufferTexture();
	}

	public final void release() {
		// Ends first, so that no buffer is left bound when both are disposed.
		end();
		buffer1.dispose();
		buffer2.dispose();
	}
}
