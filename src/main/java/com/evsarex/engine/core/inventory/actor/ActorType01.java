package com.evsarex.engine.core.inventory.actor;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.InventoryHost;

/**
 * Actor class id 1; it adds nothing to a unit.
 */
public class ActorType01 extends Actor {
	/**
	 * The host is taken to fit the factory call but is not kept.
	 */
	public ActorType01(InventoryHost host) {
	}
}
