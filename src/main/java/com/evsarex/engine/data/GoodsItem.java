package com.evsarex.engine.data;

import com.evsarex.engine.ai.scene.InventoryProvider;

import java.io.DataInputStream;

/**
 * A kind of goods the player holds, and how many: the count is the player's inventory's
 * (OperationUtil adds goods there and reads them back here). It reads nothing from the data.
 */
public final class GoodsItem implements DataElement {
	private final short id;

	GoodsItem(short id) {
		this.id = id;
	}

	@Override
	public DataElement readFrom(DataInputStream in) {
		return this;
	}

	public int getCount() {
		return InventoryProvider.getInventory().getGoodsCount(id);
	}

	@Override
	public void dispose() {
	}
}
