/*
 * Keeps a running count per short id for goods and, separately, for equipment; each add merges
 * into whatever total that id already has.
 */
package com.evsarex.engine.core.inventory.actor;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.InventoryHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's goods and equipment, counted by id.
 */
public class InventoryManager extends Actor {
	private final Map<Short, Integer> goods = new HashMap<Short, Integer>();
	private final Map<Short, Integer> equipment = new HashMap<Short, Integer>();

	public InventoryManager() {
	}

	/** Actor class id 0, created for a scene. */
	public InventoryManager(InventoryHost host) {
	}

	public void addGoods(short id, int count) {
		add(goods, id, count);
	}

	/**
	 * An id that was never added reads as 0, so callers need no presence check.
	 */
	public int getGoodsCount(short id) {
		Integer count = goods.get(Short.valueOf(id));
		return count == null ? 0 : count.intValue();
	}

	public void addEquipment(short id, int count) {
		add(equipment, id, count);
	}

	/**
	 * Starts from 0 when the id is absent, then adds count; adding 5 and then -2 leaves 3.
	 */
	private static void add(Map<Short, Integer> counts, short id, int count) {
		Integer old = counts.get(Short.valueOf(id));
		counts.put(Short.valueOf(id), Integer.valueOf((old == null ? 0 : old.intValue()) + count));
	}
}
