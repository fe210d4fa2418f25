package com.evsarex.engine.core.inventory.actor;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.InventoryHost;

/**
 * Actor class id 7; it adds nothing to a unit.
 */
public class ActorType07 extends Actor {
	/**
	 * The host is taken to fit the factory call but is not kept.
	 */
	public ActorType07(InventoryHost host) {
	}
}
