package com.evsarex.engine.ai.scene.unit;

import com.evsarex.engine.core.inventory.InventoryHost;

/**
 * A group of units (actor class id 8): AI actions on it apply to each member, conditions look at
 * the first member. Units join it through the scene data.
 */
public class GameUnitGroup extends Actor {
	/**
	 * The host is not kept; members join later through addMember.
	 */
	public GameUnitGroup(InventoryHost host) {
	}
}
