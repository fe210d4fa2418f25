package com.evsarex.engine.shop;

/**
 * Base of the dialog pages: a scene that has nothing of its own to do on entering, updating or
 * leaving.
 */
public abstract class DialogBase extends Scene {
	@Override
	public void onEnter() {
	}

	@Override
	public void update() {
	}

	@Override
	public void onExit() {
	}

	@Override
	public void dispose() {
		// Only the scene reference is dropped.
		this.scene = null;
	}
}
