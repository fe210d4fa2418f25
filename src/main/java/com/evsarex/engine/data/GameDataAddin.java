package com.evsarex.engine.data;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;

/**
 * Engine module 4: the game data (system variables, tasks, goods and trigger rules), looked up
 * by index.
 */
public final class GameDataAddin extends AiBase {
	private Variable[] systemVariates = new Variable[0];
	private NamedAttribute[] tasks = new NamedAttribute[0];
	private GoodsItem[] goods = new GoodsItem[0];
	private TriggerRule[] triggerRules = new TriggerRule[0];

	public Variable getSystemVariate(int index) {
		return systemVariates[index];
	}

	public NamedAttribute getTask(int index) {
		return tasks[index];
	}

	public GoodsItem getGoods(int index) {
		return goods[index];
	}

	public TriggerRule[] getTriggerRules() {
		return triggerRules;
	}

	@Override
	public void notifyChanged() {
		super.notifyObservers(this);
	}

	@Override
	public void update(Plugin sender, Object data) {
	}

	@Override
	public void dispose() {
		systemVariates = null;
		tasks = null;
		goods = null;
		triggerRules = null;
	}
}
