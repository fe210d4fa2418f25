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
		this.onDirectionChanged(args[0], (DirectionState2)args[1]);
	}
}
