/*
 * Maps a numeric class id to a new Actor built with the given InventoryHost, making one
 * constructor call per request and caching nothing.
 */
package com.evsarex.engine.factory;

import com.evsarex.engine.core.inventory.InventoryHost;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.actor.ActorFactory;
import com.evsarex.engine.core.inventory.actor.ActorType01;
import com.evsarex.engine.core.inventory.actor.ActorType02;
import com.evsarex.engine.core.inventory.actor.ActorType06;
import com.evsarex.engine.core.inventory.actor.ActorType07;
import com.evsarex.engine.ai.scene.unit.GameUnitGroup;
import com.evsarex.engine.core.inventory.actor.InventoryManager;

public final class NodeFactory implements ActorFactory {
	public NodeFactory(){
	}
	
	@Override
	public final Actor createNode(InventoryHost host, int classId){
		Actor actor;
		// Ids 0 to 2 and 6 to 8 build actors. Ids 3 to 5 and every other value throw
		// NullPointerException, and the default case puts the id in its message, so callers may
		// pass only these six ids.
		switch(classId){
			case 0:
				actor = new InventoryManager(host);
				break;
			case 1:
				actor = new ActorType01(host);
				break;
			case 2:
				actor = new ActorType02(host);
				break;
			// class ids 3 to 5 have no implementation
			case 3:
				throw new NullPointerException();
			case 4:
				throw new NullPointerException();
			case 5:
				throw new NullPointerException();
			case 6:
				actor = new ActorType06(host);
				break;
			case 7:
				actor = new ActorType07(host);
				break;
			case 8:
				actor = new GameUnitGroup(host);
				break;
			default:
				throw new NullPointerException("classID = " + classId + "的对象不存在！");
		}
		
		return actor;
	}
}
