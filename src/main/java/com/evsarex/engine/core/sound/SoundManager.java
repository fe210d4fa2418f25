package com.evsarex.engine.core.sound;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;

/**
 * Engine module 11: plays the game's sounds (filled in with sound).
 */
public final class SoundManager extends AiBase {
	@Override
	public void notifyChanged() {
		super.notifyObservers(this);
	}

	@Override
	public void update(Plugin sender, Object data) {
	}

	@Override
	public void dispose() {
	}
}
