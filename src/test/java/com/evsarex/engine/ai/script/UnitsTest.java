package com.evsarex.engine.ai.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.scene.unit.GameUnitGroup;
import com.evsarex.engine.factory.CommandFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;

import device.Device;

/**
 * The units of data/units (two actors running scene/ai/0.ai, one with an animation that shakes the
 * screen, then flashes it white and stops the shake) in the started game, and AI scripts read from
 * bytes against actors with different values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class UnitsTest {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	private Device start() throws Exception {
		Device device = new Device(new File("src/test/resources/data/units"), new PrintStream(output, true));
		// Two frames let the units bind their scenes and run their scripts.
		device.frames(2);
		return device;
	}

	@Test
	public void unitsAreDrawnRunTheirScriptEachTickAndFramesShakeThenFlashTheScreen() throws Exception {
		Device device = start();
		// Rule 1 reads unit 2's attribute for unit 1, though unit 2 bound the shared scene last.
		assertTrue(device.units(), device.units().contains("unit 1 ActorType01 at 100,100 state 0 flags 1 drawn rules run [0, 2, 5, 6]"));
		assertTrue(device.units(), device.units().contains("unit 2 ActorType02 at 300,100 state 6 flags 0 drawn rules run [3, 5, 7]"));
		assertTrue(output.toString(), output.toString().contains("screen shakes, strength 2.5"));
		// Screen 160,60 is design 320,120, on unit 2 at 300,100.
		device.touch("down", 160, 60);
		device.frames(1);
		// Pressed on unit 2: rule 4 jumps over rule 5.
		assertTrue(device.units(), device.units().contains("unit 2 ActorType02 at 300,100 state 6 flags 0 drawn rules run [3, 4, 7]"));
		assertTrue(device.units(), device.units().contains("unit 1 ActorType01 at 100,100 state 0 flags 1 drawn rules run [0, 2, 5, 6]"));
		device.frames(4);
		// Split with -1 keeps empty ends, so a length of 2 means exactly one flash.
		assertEquals(output.toString(), 2, output.toString().split("screen flashes white\n", -1).length);
		assertTrue(output.toString(), output.toString().endsWith("screen still\n"));
	}

	private final ByteArrayOutputStream script = new ByteArrayOutputStream();
	private final DataOutputStream data = new DataOutputStream(script);

	/** A rule: type, jump target (types 4 and 5), AND, the conditions' bytes, no actions. */
	private void rule(int type, int jump, byte[]... conditions) throws IOException {
		data.writeByte(type);
		if (type == 4 || type == 5) {
			data.writeShort(jump);
		}
		// 0 joins the conditions with AND.
		data.writeByte(0);
		data.writeShort(conditions.length);
		for (byte[] condition : conditions) {
			data.write(condition);
		}
		// A count of zero actions.
		data.writeShort(0);
	}

	/** Condition id 1: the actor's base info 0 compared by op with value. */
	private static byte[] attr(int op, int value) throws IOException {
		return attr(-1, op, value);
	}

	/** Condition id 1 on the unit of this id (-1: the actor itself). */
	private static byte[] attr(int unit, int op, int value) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Condition id, unit id, base info index 0, op, then the value as a short.
		out.writeShort(1);
		out.writeShort(unit);
		out.writeByte(0);
		out.writeByte(op);
		out.writeShort(value);
		return bytes.toByteArray();
	}

	/** Runs the rules written so far for actors whose base info 0 holds the values; the rules each ran. */
	private String run(int rules, int... values) throws Exception {
		Actor[] actors = new Actor[values.length];
		for (int i = 0; i < values.length; i++) {
			actors[i] = new Actor();
			actors[i].baseInfo[0] = values[i];
		}
		return run(rules, actors);
	}

	/** Runs the rules written so far for the actors, whose ids are 1, 2, ... in turn. */
	private String run(int rules, Actor... actors) throws Exception {
		AiManager manager = new AiManager();
		manager.setFactory(new CommandFactory());
		ByteArrayOutputStream scene = new ByteArrayOutputStream();
		// The scene begins with the rule count, then the rules as written.
		new DataOutputStream(scene).writeShort(rules);
		scene.write(script.toByteArray());
		AiScene ai = new AiScene(manager).load(new DataInputStream(new ByteArrayInputStream(scene.toByteArray())));
		InventoryProvider units = new InventoryProvider() {
			@Override
			public void flicker() {
			}

			@Override
			public void playMusic(byte a, byte b, byte c, byte d) {
			}
		};
		for (int i = 0; i < actors.length; i++) {
			// The unit id, 1-based in the actors' order.
			actors[i].properties[10] = (short) (i + 1);
			units.addActor(actors[i]);
			actors[i].setAiScene(ai);
		}
		StringBuilder ran = new StringBuilder();
		for (Actor actor : actors) {
			actor.update();
			ran.append(actor.getRulesRun());
		}
		return ran.toString();
	}

	@Test
	public void ruleTypesRunElseBranchesStopAndJump() throws Exception {
		start();
		rule(0, 0, attr(2, 50)); // 0: > 50
		rule(1, 0, attr(4, 0)); // 1: else
		rule(1, 0, attr(4, 0)); // 2: else of an else that ran or was skipped: skipped
		rule(4, 5, attr(5, 50)); // 3: < 50, then go on at 5
		rule(0, 0); // 4: no conditions
		rule(2, 0, attr(2, 50)); // 5: > 50, then stop
		rule(5, 8, attr(4, 0)); // 6: else, then go on at 8
		rule(0, 0); // 7
		rule(0, 0, attr(2, 50)); // 8: > 50
		rule(3, 0, attr(4, 0)); // 9: else, then stop
		rule(0, 0); // 10
		// With 80: 0 runs, 1 and 2 are skipped, 3 fails, 4 runs, 5 runs and stops. With 20: 0
		// fails, 1 runs, 2 is skipped, 3 runs and jumps to 5, which fails, 6 runs and jumps to 8,
		// which fails, and 9 runs and stops.
		assertEquals("[0, 4, 5][1, 3, 6, 9]", run(11, 80, 20));
	}

	@Test
	public void conditionOperatorsCompareAndCalculate() throws Exception {
		start();
		for (int op = 0; op <= 5; op++) {
			rule(0, 0, attr(op, 50));
		}
		// Condition id 10: (base info 0 + 10) > 60.
		data.writeByte(0);
		data.writeByte(0);
		data.writeShort(1);
		// Condition id 10 on the actor itself (-1), then four zero bytes before its operands.
		data.write(new byte[] { 0, 10, -1, -1, 0, 0, 0, 0 });
		data.writeBoolean(false);
		data.writeInt(10);
		data.writeByte(2);
		data.writeBoolean(false);
		data.writeInt(60);
		data.writeShort(0);
		// With 49, 50 and 51, the runs expected make op 0 ==, 1 !=, 2 >, 3 <=, 4 >= and 5 <; rule
		// 6 holds only for 51, since 61 > 60.
		assertEquals(Arrays.asList(1, 3, 5) + "" + Arrays.asList(0, 3, 4) + Arrays.asList(1, 2, 4, 6), run(7, 49, 50, 51));
	}

	@Test
	public void aConditionOnAGroupTestsTheGroupsFirstMember() throws Exception {
		start();
		rule(0, 0, attr(2, 2, 50)); // unit 2's base info 0 > 50
		// The group is built with a null argument.
		Actor group = new GameUnitGroup(null);
		Actor member = new Actor();
		member.baseInfo[0] = 80;
		group.addMember(member);
		// unit 1 has no members of its own; the group (unit 2) is tested through its member
		assertEquals("[0][0]", run(1, new Actor(), group));
	}
}
