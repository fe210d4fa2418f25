/*
 * Writes event-script bytes by hand into an app file and loads them through a ScriptRunner whose
 * provider returns stub conditions and actions. Check answers a fixed result. Logged appends its
 * tag to the shared log and returns its code byte. Before each test a Device with no data folder
 * is created, then the runner gets the provider, a matcher that accepts every condition id and an
 * observer that does nothing. passes repeats rule passes on the one context, calling advance
 * whenever the context reports finished, and the log collects every action that ran in order.
 */
package com.evsarex.engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsarex.platform.asset.ResourceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Device;

/**
 * Event scripts through the runner of the started game: the rule modes decide which rule's
 * actions run in a pass, and an action's code goes on (0), pauses (1) or ends the run (2).
 * Condition id 0 holds and id 1 fails; an action logs its tag and answers its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ScriptRunnerTest {
	/**
	 * Shared by every Logged action and returned by passes; cleared only when a test does so.
	 */
	private final List<String> log = new ArrayList<String>();
	private final ScriptRunner runner = new ScriptRunner();
	private final ScriptContext context = new ScriptDriver.SceneContext();

	private final class Check extends Condition {
		private final boolean holds;

		Check(boolean holds) {
			this.holds = holds;
		}

		@Override
		public boolean check(ScriptContext context) {
			return holds;
		}
	}

	private final class Logged extends Action {
		private String tag;
		private byte code;

		@Override
		public void load(DataInputStream in) throws IOException {
			// One byte is the tag as a character; the next is the code the action answers.
			tag = String.valueOf((char) in.readByte());
			code = in.readByte();
		}

		@Override
		public byte execute(ScriptContext context) {
			log.add(tag);
			return code;
		}
	}

	@Before
	public void startWithTheRunner() throws Exception {
		new Device(null, new PrintStream(new ByteArrayOutputStream(), true));
		runner.setProvider(new ScriptProvider() {
			@Override
			public Condition getCondition(int id) {
				// Only id 0 holds. rule writes id 1 for its failing condition, and no condition at
				// all for a rule that holds.
				return new Check(id == 0);
			}

			@Override
			public Action getAction(int id) {
				return new Logged();
			}

			@Override
			public void dispose() {
			}
		});
		runner.setMatcher((conditionId, context) -> true);
		runner.setObserver(() -> {
		});
	}

	/** A rule: logic all, its mode, no conditions or a failing one, actions as tag and code pairs. */
	private static void rule(DataOutputStream out, int mode, boolean holds, String actions) throws IOException {
		// Layout per rule: logic byte 0, the mode, a 0 byte, then the condition count, 0 or 1. The
		// single failing condition's id 1 follows only when the count is 1.
		out.writeByte(0);
		out.writeByte(mode);
		out.writeByte(0);
		out.writeShort(holds ? 0 : 1);
		if (!holds) {
			out.writeShort(1);
		}
		// Actions come as character pairs: "b1" writes id 0, tag 'b' and code 1.
		out.writeShort(actions.length() / 2);
		for (int i = 0; i < actions.length(); i += 2) {
			out.writeShort(0);
			out.writeByte(actions.charAt(i));
			out.writeByte(actions.charAt(i + 1) - '0');
		}
	}

	/** Loads one rule group of (mode, holds, actions) rules into the context. */
	private void load(Object... rules) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(1);
		// The argument count is read as (mode, holds, actions) triples, so it must be a multiple
		// of three.
		out.writeShort(rules.length / 3);
		for (int i = 0; i < rules.length; i += 3) {
			rule(out, (Integer) rules[i], (Boolean) rules[i + 1], (String) rules[i + 2]);
		}
		File target = ResourceManager.getAppFile("ui/test.bin");
		target.getParentFile().mkdirs();
		FileOutputStream file = new FileOutputStream(target);
		file.write(bytes.toByteArray());
		file.close();
		// The file holds one group, taken as [0]. Resetting the index makes the next pass start at
		// the first rule.
		context.setRuleSet(runner.loadScript("ui/test.bin")[0]);
		context.setIndex(0);
	}

	private List<String> passes(int count) {
		for (int i = 0; i < count; i++) {
			runner.runRules(context);
			// advance runs only after a pass leaves the context finished, for instance when an
			// action answered 1.
			if (context.isFinished()) {
				runner.advance();
			}
		}
		return log;
	}

	@Test
	public void modeOneRuleRunsAtTheStartAndIsSkippedAfterAMatch() throws Exception {
		load(1, true, "a0", 1, true, "b0", 0, true, "c0");
		assertEquals(Arrays.asList("a", "c", "a"), passes(4));
	}

	@Test
	public void selectiveRulesEndThePassOnAMatch() throws Exception {
		load(2, true, "a0", 0, true, "b0");
		assertEquals(Arrays.asList("a", "a"), passes(3));
		log.clear();
		load(0, false, "x0", 3, true, "a0", 0, true, "b0");
		assertEquals(Arrays.asList("a", "a"), passes(3));
	}

	@Test
	public void pauseResumesAtTheNextActionAndEndStopsTheRest() throws Exception {
		// a goes on, b pauses and c ends the run. The first advance answers false and leaves the
		// context finished; the second answers true and runs c. d never logs.
		load(0, true, "a0b1c2d0");
		runner.runRules(context);
		assertFalse(runner.advance());
		assertEquals(Arrays.asList("a", "b"), log);
		assertTrue(context.isFinished());
		assertTrue(runner.advance());
		assertEquals(Arrays.asList("a", "b", "c"), log);
		assertFalse(context.isFinished());
	}
}
