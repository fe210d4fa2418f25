/*
 * Adapts untyped invoke calls to a typed onDirectionChanged callback, which is how DirectionPad's
 * direction event reaches its handlers.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.core.EventInvoker;

public abstract class DirectionChangeHandler implements EventInvoker {
	public abstract void onDirectionChanged(Object sender, DirectionPadState args);

	@Override
	public final void invoke(final Object... args) {
		// Expects a sender followed by a DirectionPadState.
		this.onDirectionChanged(args[0], (DirectionPadState)args[1]);
	}
}
