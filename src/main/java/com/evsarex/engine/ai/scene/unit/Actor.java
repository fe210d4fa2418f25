package com.evsarex.engine.ai.scene.unit;

import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.script.ScriptTask;

/**
 * A unit of the game. Its attributes by kind: 0 base info, 1 properties (the unit id at 10),
 * 2 int values, 5 slots.
 */
public class Actor {
	public int[] baseInfo = new int[16];
	public short[] properties = new short[16];
	public int[] intValues = new int[16];
	public int[] variables = new int[16];
	private InventoryProvider provider;
	private ScriptTask scriptTask;
	private int flags;

	public int getAttribute(int kind, int key) {
		switch (kind) {
		case 0:
			return baseInfo[key];
		case 1:
			return properties[key];
		case 2:
			return intValues[key];
		case 5:
			return getSlotValue(key);
		default:
			return -1;
		}
	}

	public void setBaseInfo(short index, short value) {
		baseInfo[index] = value;
	}

	public void setProperty(short index, short value) {
		properties[index] = value;
	}

	public int getSlotValue(int index) {
		return variables[index];
	}

	public void setSlotValue(short index, int value) {
		variables[index] = value;
	}

	public InventoryProvider getProvider() {
		return provider;
	}

	/** The task the actor runs for an event script. */
	public void setScriptTask(ScriptTask task) {
		scriptTask = task;
	}

	public void setFlag(int flag) {
		flags |= flag;
	}

	public boolean checkFlag(int flag) {
		return (flags & flag) != 0;
	}
}
