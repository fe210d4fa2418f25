/*
 * Callback that FramePlayer invokes on each tick an extended frame is current.
 */
package com.evsarex.engine.animation;

public abstract interface FrameListener {
	public abstract void onFrame(Frame frame, boolean notifyLast);
}
