package com.evsarex.engine.core.script.action;

import com.evsarex.engine.script.Action;
import com.evsarex.engine.script.ScriptContext;

/**
 * Event script action id 26 (ProcessorFactory). Nothing in the tree tells what it does or which
 * data it reads, so it reads none, does nothing and lets the next action run.
 */
public final class ScriptAction27 extends Action {
	@Override
	public byte execute(ScriptContext context) {
		return 0;
	}
}
