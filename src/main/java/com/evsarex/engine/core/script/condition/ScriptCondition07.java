package com.evsarex.engine.core.script.condition;

import com.evsarex.engine.script.Condition;
import com.evsarex.engine.script.ScriptContext;

/**
 * Event script condition id 6 (ProcessorFactory). Nothing in the tree tells what it tests or
 * which data it reads, so it reads none and never holds.
 */
public final class ScriptCondition07 extends Condition {
	@Override
	public boolean check(ScriptContext context) {
		return false;
	}
}
