package com.evsarex.engine.widget;

import com.evsarex.framework.core.EventInvoker;

/**
 * Adapts the generic invoke call to a typed direction-change handler.
 */
public abstract class DirectionChangeHandler implements EventInvoker {
	public abstract void onDirectionChanged(Object sender, DirectionState2 args);

	@Override
	public final void invoke(final Object... args) {
		// Expects a sender followed by a DirectionState2.
		final Object sender = args[0];
		final DirectionState2 o = (DirectionState2)args[1];
		this.onDirectionChanged(sender, o);
	}
}
