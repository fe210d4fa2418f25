package com.evsarex.engine.core.inventory;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.engine.ai.path.PathLibrary;

/**
 * Engine module 6: holds the game's actors and hands the modules it observes on to its own
 * observers (the frame context takes the path library from it).
 */
public final class InventoryHost extends AiBase {
	private PathLibrary pathLibrary;

	public PathLibrary getPathLibrary() {
		return pathLibrary;
	}

	@Override
	public void notifyChanged() {
		super.notifyObservers(this);
	}

	@Override
	public void update(Plugin sender, Object data) {
		if (data instanceof PathLibrary) {
			pathLibrary = (PathLibrary) data;
		}
	}

	@Override
	public void dispose() {
		pathLibrary = null;
	}
}
