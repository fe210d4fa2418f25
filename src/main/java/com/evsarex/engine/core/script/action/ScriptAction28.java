package com.evsarex.engine.core.script.action;

import com.evsarex.engine.script.Action;
import com.evsarex.engine.script.ScriptContext;

/**
 * Event script action id 27, built by ProcessorFactory. It reads nothing, does nothing and lets
 * the next action run.
 */
public final class ScriptAction28 extends Action {
	@Override
	public byte execute(ScriptContext context) {
		// 0 continues the run at once; 1 would pause it, as ScriptAction24 does.
		return 0;
	}
}
