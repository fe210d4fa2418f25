package com.evsarex.engine.script;

import com.evsarex.engine.core.GameEngine;
import com.evsarex.engine.factory.ProcessorFactory;

import java.io.IOException;

/**
 * Runs the game's event script through the runner, once a frame: while no actions are pending it
 * checks the rules from where the last pass stopped, and it runs the actions of the rule that
 * matched. A run that an action paused goes on once the dialog it opened reports its closing to
 * the engine (GameEngine.handleResult), as the shop's action (ScriptAction24) does.
 * The script is "ui/event.bin" (the game ships one without rule groups), and its rule group 0
 * runs.
 */
public final class ScriptDriver implements ConditionChecker, ChangeListener {
	private static final String SCRIPT = "ui/event.bin";
	private final ScriptRunner runner;
	/**
	 * One context across frames, which lets the rule check go on from where the last pass stopped.
	 */
	private final SceneContext context = new SceneContext();
	private boolean paused;

	public ScriptDriver(ScriptRunner runner) {
		this.runner = runner;
		runner.setProvider(new ProcessorFactory());
		runner.setMatcher(this);
		runner.setObserver(this);
		try {
			RuleGroup[] groups = runner.loadScript(SCRIPT);
			// With no rule group, or on a load error, no rule set is held and frame always returns
			// at once.
			if (groups.length > 0) {
				context.setRuleSet(groups[0]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void frame() {
		if (context.getRuleSet() == null) {
			return;
		}
		if (!context.isFinished()) {
			runner.runRules(context);
		}
		// isFinished: a matched rule's actions are pending.
		if (!context.isFinished()) {
			return;
		}
		if (paused) {
			// The result stays 0, as set when the run paused, until the dialog reports its
			// closing.
			if (GameEngine.getInstance().getResult() == 0) {
				return;
			}
			paused = false;
		}
		// Resetting the result to 0 here is what the paused branch above waits on.
		if (!runner.advance()) {
			paused = true;
			GameEngine.getInstance().handleResult(0);
		}
	}

	/**
	 * Every rule passes the gate and is decided by its own conditions.
	 */
	@Override
	public boolean matches(int conditionId, ScriptContext context) {
		return true;
	}

	/** A rule matched: its actions run from the first, not waiting on an earlier pause. */
	@Override
	public void onChanged() {
		paused = false;
	}

	/** The context the game's event script runs in: the scene itself, which never moves. */
	static final class SceneContext extends ScriptContext {
		@Override
		public short getX() {
			return 0;
		}

		@Override
		public short getY() {
			return 0;
		}

		@Override
		public short getHeight() {
			return 0;
		}

		@Override
		public boolean tryMove(byte speed, boolean up, boolean screenRelative) {
			return false;
		}

		@Override
		public void onHalt() {
		}
	}
}
