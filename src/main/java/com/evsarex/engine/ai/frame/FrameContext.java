package com.evsarex.engine.ai.frame;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.engine.ai.path.PathLibrary;
import com.evsarex.engine.core.inventory.InventoryHost;

/**
 * Engine module 9: what frame data reads against, the path library from the inventory host.
 */
public final class FrameContext extends AiBase {
	private PathLibrary pathLibrary;

	/**
	 * Null until an InventoryHost has announced itself, and null again after dispose.
	 */
	public PathLibrary getPathLibrary() {
		return pathLibrary;
	}

	@Override
	public void notifyChanged() {
		// Sends itself as the data, so observers reach the path library through it.
		super.notifyObservers(this);
	}

	@Override
	public void update(Plugin sender, Object data) {
		// Only an InventoryHost sets the library; any other notification leaves it as it was.
		if (data instanceof InventoryHost) {
			pathLibrary = ((InventoryHost) data).getPathLibrary();
		}
	}

	@Override
	public void dispose() {
		pathLibrary = null;
	}
}
