/*
 * Shared repeat counter and paint handler; dispose resets count to zero and drops the handler.
 */
package com.evsarex.framework.ui;

import com.evsarex.CIL.system.IDisposable;

/**
 * 动画重复播放的时候的状态记录类。
 * 
 */
public final class RepeatState implements IDisposable {

	@Override
	public final void dispose() {
		count = 0;
		handler = null;
	}

	public int count;

	public PaintHandler handler;
}
