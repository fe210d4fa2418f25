package com.evsarex.engine.core.ai.condition;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiCondition;

import java.io.DataInputStream;

/**
 * AI condition id 22, built by CommandFactory. It reads nothing and never holds.
 */
public class AiConditionType03 extends AiCondition {
	@Override
	public boolean test(Actor actor) {
		return false;
	}

	/**
	 * Reads no bytes, so the stream stays where it was for whatever is read next.
	 */
	@Override
	public void load(DataInputStream dataInputStream) {
	}
}
