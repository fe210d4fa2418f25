package com.evsarex.engine.core.inventory.actor;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.InventoryHost;

/**
 * Creates the actor of a class id for the host that holds it.
 */
public interface ActorFactory {
	/**
	 * classId is the signed byte read from unit.bin.
	 */
	Actor createNode(InventoryHost host, int classId);
}
