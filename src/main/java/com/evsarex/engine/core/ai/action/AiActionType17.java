package com.evsarex.engine.core.ai.action;

import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiAction;

import java.io.DataInputStream;

/**
 * AI action id 16, built by CommandFactory. It reads nothing and does nothing; the rule goes on.
 */
public class AiActionType17 extends AiAction {
	@Override
	public int execute(Actor actor) {
		return 0;
	}

	/**
	 * Reads no bytes, so the stream stays where it was for whatever is read next.
	 */
	@Override
	public void load(DataInputStream dataInputStream) {
	}
}
