package com.evsarex.engine.core.timer;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;

/**
 * Engine module 0, the timers of the game: it holds none and only tells its observers it is loaded.
 */
public final class TimerManager extends AiBase {
	@Override
	public void notifyChanged() {
		// Loading is only this notice; there are no timers to set up first.
		super.notifyObservers(this);
	}

	@Override
	public void update(Plugin sender, Object data) {
	}

	@Override
	public void dispose() {
	}
}
