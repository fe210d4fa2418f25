/*
 * Drives the engine through a Device built on the test data folder, advancing frames and feeding
 * touches and keys, then checks the text forms() prints for each form and control. Screen points
 * are half the design coordinates, so a touch at 125,85 lands at 250,170.
 */
package com.evsarex.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import device.Device;

/**
 * The engine started by the game shows the form that data/form's ui.js opens (a 1280x720 design
 * on the 640x360 screen) and runs the script functions its controls name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class EngineFormTest {
	private Device start() throws Exception {
		// Script output goes to an in-memory stream, and one frame lets the script open its form
		// before the first check.
		Device device = new Device(new File("src/test/resources/data/form"),
				new PrintStream(new ByteArrayOutputStream(), true));
		device.frames(1);
		return device;
	}

	@Test
	public void formOpenedByTheScriptShowsWithItsControls() throws Exception {
		String forms = start().forms();
		assertTrue(forms, forms.contains("EngineForm 'main' at 100,50 size 300x200"));
		assertTrue(forms, forms.contains("BasicControl 'title' at 120,70 size 260x40 text 'Welcome'"));
		assertTrue(forms, forms.contains("BasicControl 'start' at 190,150 size 120x40 text 'Start' image state 1 (animation)"));
	}

	@Test
	public void touchOnAControlRunsTheFunctionItsMouseUpNames() throws Exception {
		Device device = start();
		// 125,85 is design 250,170, inside 'start' (190 to 310 across, 150 to 190 down); down
		// switches its image to state 2, and up runs the named function and returns the image to
		// state 1.
		device.touch("down", 125, 85);
		device.frames(1);
		assertTrue(device.forms(), device.forms().contains("'start' at 190,150 size 120x40 text 'Start' image state 2 (frame)"));
		device.touch("up", 125, 85);
		device.frames(1);
		assertTrue(device.forms(), device.forms().contains("'title' at 120,70 size 260x40 text 'Pressed'"));
		assertTrue(device.forms(), device.forms().contains("'start' at 190,150 size 120x40 text 'Start' image state 1"));
	}

	@Test
	public void touchBesideTheControlRunsNothing() throws Exception {
		Device device = start();
		// Design 320,170 lies just right of 'start', whose right edge is 310, so the title keeps
		// 'Welcome'.
		device.tap(160, 85);
		assertTrue(device.forms(), device.forms().contains("text 'Welcome'"));
	}

	@Test
	public void aFormOpenedOverAnotherTakesItsTouchesUntilItCloses() throws Exception {
		Device device = start();
		device.tap(125, 85);
		assertTrue(device.forms(), device.forms().contains("EngineForm 'dlg' at 150,100 size 300x150"));
		// With 'dlg' open over 250,170, the second tap goes to it rather than to 'start', so the
		// title stays 'Pressed'; design 390,220 falls inside the dialog and closes it, after which
		// 'start' gets touches again.
		device.tap(125, 85);
		assertTrue(device.forms(), device.forms().contains("text 'Pressed' "));
		device.tap(195, 110);
		assertFalse(device.forms(), device.forms().contains("'dlg'"));
		assertTrue(device.forms(), device.forms().contains("text 'Closed' "));
		device.tap(125, 85);
		assertTrue(device.forms(), device.forms().contains("text 'Pressed 2' "));
	}

	@Test
	public void backReachesTheActiveFormsBackKeyHandler() throws Exception {
		Device device = start();
		device.key("BACK");
		device.frames(1);
		assertTrue(device.forms(), device.forms().contains("'title' at 120,70 size 260x40 text 'Back'"));
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aKeyReachesTheActiveFormsKeyDownHandler() throws Exception {
		Device device = start();
		device.key("A");
		device.frames(1);
		assertTrue(device.forms(), device.forms().contains("'start' at 190,150 size 120x40 text 'Key'"));
	}
}
