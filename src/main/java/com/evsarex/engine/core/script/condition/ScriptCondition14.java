package com.evsarex.engine.core.script.condition;

import com.evsarex.engine.script.Condition;
import com.evsarex.engine.script.ScriptContext;

/**
 * Event script condition id 13, built by ProcessorFactory. It reads nothing and never holds.
 */
public final class ScriptCondition14 extends Condition {
	/**
	 * The context is never read, so any context, even null, gives false.
	 */
	@Override
	public boolean check(ScriptContext context) {
		// Whatever the context holds, this condition never lets a rule match here.
		return false;
	}
}
