package com.evsarex.engine.core.inventory.actor;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.InventoryHost;

/**
 * Actor class id 2; it adds nothing to a unit.
 */
public class ActorType02 extends Actor {
	/**
	 * The host is taken to fit the factory call but is not kept.
	 */
	public ActorType02(InventoryHost host) {
	}
}
