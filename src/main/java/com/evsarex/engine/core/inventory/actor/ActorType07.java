package com.evsarex.engine.core.inventory.actor;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.InventoryHost;

/**
 * Actor class id 7. Nothing in the tree tells what this type adds to a unit, so it adds nothing.
 */
public class ActorType07 extends Actor {
	public ActorType07(InventoryHost host) {
	}
}
