package com.evsarex.engine.core.sound;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;

/**
 * Engine module 11. It does nothing but tell its observers it is loaded: the game's scripts play
 * sound and music through SoundPlayer, animation frames through their Resource's players.
 */
public final class SoundManager extends AiBase {
	@Override
	public void notifyChanged() {
		// Loading is only this notice; there is nothing to read first.
		super.notifyObservers(this);
	}

	/**
	 * Messages from other modules are ignored.
	 */
	@Override
	public void update(Plugin sender, Object data) {
	}

	/**
	 * It holds nothing, so there is nothing to release.
	 */
	@Override
	public void dispose() {
	}
}
