package com.evsarex.engine.core.inventory;

import com.evsarex.CIL.runtime.StateWriter;

/**
 * The scene a dialog page hands its work to: it renders its state and is reset and refreshed
 * when the page updates (after a purchase).
 */
public interface InventoryProvider {
	void render(StateWriter writer);

	void reset();

	void refresh();
}
