package com.evsarex.engine.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsarex.engine.core.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import device.Device;

/**
 * The listeners the started game's script host hands out by function name (data/jobs' ui.js); the
 * purchase answered through one is in JobsFormTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class CallbackRegistryTest {
	/**
	 * The game writes each answer into its form's title, so the assertions below read
	 * device.forms() after each call.
	 */
	@Test
	public void eachListenerCallsItsFunctionWithItsArgumentsInOrder() throws Exception {
		Device device = new Device(new File("src/test/resources/data/jobs"), new PrintStream(new ByteArrayOutputStream(), true));
		device.frames(1);
		CallbackRegistry callbacks = GameEngine.getDataService().getScriptHost().getCallbackRegistry();
		GameEngine.getDataService().getApplication().showTextInput("Name", "Player", callbacks.getBooleanCallback("answered"));
		// This frame runs the main thread's queue, so the input dialog is on screen before type
		// and click look for it.
		device.frames(1);
		device.type("Lee");
		device.click("OK");
		// The answer reaches the script only after a frame.
		device.frames(1);
		assertTrue(device.forms(), device.forms().contains("text 'true Lee'"));
		// Called directly, a listener runs its function at once, so no frame is needed before the
		// next check.
		callbacks.getIntStringCallback("answered").onLoad(3, "ui/3.m");
		assertTrue(device.forms(), device.forms().contains("text '3 ui/3.m'"));
		callbacks.getCallback("answered").onValue("coins");
		assertTrue(device.forms(), device.forms().contains("text 'coins'"));
		// The script writes into the caller's array.
		float[] values = { 1.5f };
		callbacks.getFloatArrayCallback("scaled").onSensorData(2, values);
		assertEquals(3f, values[0], 0);
		// A function the script lacks: the answer is dropped and the game goes on.
		callbacks.getChargeCallback("bought").receiveChargeResult(0, 3, "sword");
		device.frames(1);
		// The title still shows the last answer, so the call to the missing function changed
		// nothing.
		assertTrue(device.forms(), device.forms().contains("text 'coins'"));
	}
}
