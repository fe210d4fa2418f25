package com.evsarex.engine.core.sprite;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;

/**
 * Engine module 3: draws the actors (filled in with the actors).
 */
public final class SpriteLayer extends AiBase {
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
