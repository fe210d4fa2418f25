/*
 * Drives the widgets form through an emulated device and checks the text dumps from device.forms()
 * and device.held(). A new Device is built before each test and run for one frame, so every test
 * starts with the form open and no state left from another test. tap and drag queue touch events
 * with a frame after each, so a gesture takes effect only as frames run. drag leaves the finger
 * down, letting the test choose when and where to release. Some tests reach into the UI manager to
 * change the grid, post tasks or attach a touch listener directly.
 */
package com.evsarex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsarex.engine.widget.EngineForm;
import com.evsarex.engine.widget.ListItem;
import com.evsarex.engine.widget.ScrollListPanel;
import com.evsarex.engine.widget.UIManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import device.Device;

/**
 * The widgets' jobs on the form that data/widgets' ui.js opens (a 1280x720 design on the 640x360
 * screen, so a screen point is half the design point), driven by the player's touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class WidgetJobsTest {
	/**
	 * Rebuilt by start before each test; all helpers and tests read it.
	 */
	private Device device;

	@Before
	public void start() throws Exception {
		// The device's printed output goes to a buffer nobody reads; only the dumps are checked.
		device = new Device(new File("src/test/resources/data/widgets"), new PrintStream(new ByteArrayOutputStream(), true));
		// One frame lets ui.js open the form before any test reads the dump.
		device.frames(1);
	}

	/** The line that describes the control of this name or text. */
	private String line(String name) {
		for (String line : device.forms().split("\n")) {
			// Matches a control's own name padded by a space on each side, or its shown text. The
			// first matching line wins, so of several items sharing the name 'item' only the first
			// is found.
			if (line.contains(" '" + name + "' ") || line.contains("text '" + name + "'")) {
				return line.trim();
			}
		}
		// Returning the whole dump when nothing matches makes a failed assertion print every
		// control.
		return device.forms();
	}

	/**
	 * Press and release each get their own frame, so both are handled as separate touches.
	 */
	private void tap(int x, int y) {
		device.touch("down", x, y);
		device.frames(1);
		device.touch("up", x, y);
		device.frames(1);
	}

	/**
	 * The finger stays down; each caller sends its own "up" and frames.
	 */
	private void drag(int x, int y, int toX, int toY) {
		device.touch("down", x, y);
		device.frames(1);
		device.touch("move", toX, toY);
		device.frames(1);
	}

	@Test
	public void listLaysItemsOutFromTheTemplateAndATapSelects() {
		String forms = device.forms();
		assertTrue(forms, forms.contains("ListItem 'item' at 645,145 size 280x60 text 'item 0'"));
		assertTrue(forms, forms.contains("ListItem 'item' at 645,210 size 280x60 text 'item 1'"));
		// Screen 350,150 is design 700,300. Items are 65 apart (60 tall plus a 5 gap), so item 2
		// spans 275..335 and is the one selected.
		tap(350, 150);
		assertTrue(line("list"), line("list").endsWith("selected 2"));
		assertTrue(line("status"), line("status").contains("text 'selected 2 item 2 (1)'"));
	}

	@Test
	public void dragFlingsTheListPastItsEndAndPullsItBack() {
		drag(350, 160, 350, 110);
		device.frames(1);
		// Item 5 starts at 145 + 5 × 65 = 470. Its top is read here, while the finger is still
		// down.
		int top = Integer.parseInt(line("item 5").replaceAll(".* at 645,(-?\\d+) .*", "$1"));
		device.touch("up", 350, 110);
		device.frames(40);
		// The drag alone moves 100 design points, to 370, so a top under 300 shows the list
		// travelled beyond the finger.
		assertTrue(line("item 5"), top < 300);
		// pulled back: the last item's bottom rests on the panel's bottom less the gap: 140 + 260 - 5 - 60
		assertTrue(device.forms(), device.forms().contains("at 645,335 size 280x60 text 'item 5'"));
		assertTrue(line("status"), line("status").contains("text 'Ready'"));
	}

	@Test
	public void gridFillsWithTheTemplateAndADragMovesItOneRow() {
		String forms = device.forms();
		assertTrue(forms, forms.contains("ListItem 'cell' at 1070,150 size 80x60 text 'Item'"));
		assertTrue(forms, forms.contains("ListItem 'cell' at 1155,345 size 80x60 text 'more 2'"));
		// A 40-point drag is 80 design points, yet 'more 2' ends one 65-point row up (345 to 280),
		// so the grid moves in whole rows.
		drag(550, 100, 550, 60);
		device.touch("up", 550, 60);
		device.frames(25);
		assertTrue(device.forms(), device.forms().contains("ListItem 'cell' at 1155,280 size 80x60 text 'more 2'"));
		assertTrue(line("status"), line("status").contains("text 'grid step 1'"));
		// an item added now lands in its cell of the moved grid
		ScrollListPanel grid = (ScrollListPanel) device.activity.getEngine().getUIManager().getActiveForm().getControl("grid");
		// Cloning the template gives the new item the template's 80x60 size.
		ListItem late = (ListItem) grid.getSrcListItem().clone();
		late.setText("late");
		grid.add(late);
		assertTrue(device.forms(), device.forms().contains("ListItem 'cell' at 985,410 size 80x60 text 'late'"));
		// A tap with no move leaves the grid where the drag put it.
		tap(550, 100);
		device.frames(25);
		assertTrue(device.forms(), device.forms().contains("ListItem 'cell' at 1155,280 size 80x60 text 'more 2'"));
	}

	@Test
	public void aGridStepAtASpeedOffTheHalfStepsStillEnds() {
		ScrollListPanel grid = (ScrollListPanel) device.activity.getEngine().getUIManager().getActiveForm().getControl("grid");
		// Same drag as the grid test with the step value set to 7.3. The grid must still stop one
		// row on and report step 1.
		grid.setFixedMouseMove(7.3f, "grid_onStep");
		drag(550, 100, 550, 60);
		device.touch("up", 550, 60);
		device.frames(25);
		assertTrue(device.forms(), device.forms().contains("ListItem 'cell' at 1155,280 size 80x60 text 'more 2'"));
		assertTrue(line("status"), line("status").contains("text 'grid step 1'"));
	}

	@Test
	public void aTaskThatAPostedTaskPostsRunsInTheSameFrame() {
		final UIManager ui = device.activity.getEngine().getUIManager();
		final java.util.List<String> ran = new java.util.ArrayList<String>();
		// The inner task is posted while the outer one runs. Both show after one frame, so tasks
		// posted during a frame's run also run in that frame.
		ui.postRunnable(() -> {
			ran.add("first");
			ui.postRunnable(() -> ran.add("second"));
		});
		device.frames(1);
		assertEquals("[first, second]", ran.toString());
	}

	@Test
	public void scriptsInsertRemoveAndClearItems() {
		// After this tap the list holds exactly 'first' then 'item 0'.
		tap(160, 60);
		String forms = device.forms();
		assertTrue(forms, forms.contains("at 645,145 size 280x60 text 'first'"));
		assertTrue(forms, forms.contains("at 645,210 size 280x60 text 'item 0'"));
		assertTrue(forms, !forms.contains("'item 1'"));
		// BACK leaves no 'item' entries on the form.
		device.key("BACK");
		device.frames(1);
		assertTrue(device.forms(), !device.forms().contains("ListItem 'item'"));
	}

	@Test
	public void tapTogglesTheCheckBoxAndItsImage() {
		tap(40, 20);
		assertTrue(line("check"), line("check").endsWith("image state 3 (frame) checked"));
		assertTrue(line("status"), line("status").contains("text 'check true'"));
		// The second tap returns the image to state 1, unchecked.
		tap(40, 20);
		assertTrue(line("check"), line("check").endsWith("image state 1 (animation)"));
	}

	@Test
	public void eightWayPadPressesTheDiagonalKeyAndReleaseLetsItGo() {
		// The drag moves the finger −30,−30 on screen, which is −60,−60 in design points: the knob
		// sits at 140,100, that far from the pad at 200,160. On release both return to 150,170.
		drag(100, 280, 70, 250);
		assertTrue(device.held(), device.held().startsWith("keys held: [11]"));
		assertTrue(line("pad"), line("pad").endsWith("pad 200,160 knob 140,100"));
		assertTrue(line("status"), line("status").contains("text 'pad direction 8"));
		device.touch("up", 70, 250);
		device.frames(1);
		assertTrue(device.held(), device.held().startsWith("keys held: []"));
		assertTrue(line("pad"), line("pad").endsWith("pad 150,170 knob 150,170"));
	}

	@Test
	public void anglePadSetsTheEngineAngle() {
		// A move of +40,+40 gives atan2(40, 40) ≈ 0.79 rad. Release sets the angle back to −1.00.
		drag(540, 280, 580, 320);
		assertTrue(device.held(), device.held().contains("direction angle: 0.79"));
		assertTrue(line("status"), line("status").contains("text 'stick direction -1 angle 0.79'"));
		device.touch("up", 580, 320);
		device.frames(1);
		assertTrue(device.held(), device.held().contains("direction angle: -1.00"));
	}

	@Test
	public void progressClipsItsImageToTheShareInEachModeAndAnimates() {
		// hp's shown width follows its value at two design points per unit: 50 gives 100, 47 gives
		// 94 and 20 gives 40. mp shows its quarter from y 75.
		assertTrue(line("sp"), line("sp").endsWith("value 25 of 0..100 shows 0,0 40x25"));
		assertTrue(line("mp"), line("mp").endsWith("value 25 of 0..100 shows 0,75 40x25"));
		assertTrue(line("xp"), line("xp").endsWith("value 25 of 0..100 shows 120,0 40x40"));
		assertTrue(line("hp"), line("hp").endsWith("value 50 of 0..100 shows 0,0 100x40"));
		tap(110, 20);
		assertTrue(line("hp"), line("hp").endsWith("value 47 of 0..100 shows 0,0 94x40"));
		device.frames(10);
		assertTrue(line("hp"), line("hp").endsWith("value 20 of 0..100 shows 0,0 40x40"));
	}

	@Test
	public void cooldownArcSweepsAFullCircleThenStops() {
		tap(110, 20);
		// The arc grows 12 per frame: 12 + 29 × 12 = 360. The next three frames add only one more
		// step, to 372.
		assertTrue(line("cool"), line("cool").endsWith("arc 12"));
		device.frames(29);
		assertTrue(line("cool"), line("cool").endsWith("arc 360"));
		device.frames(3);
		assertTrue(line("cool"), line("cool").endsWith("arc 372"));
	}

	@Test
	public void keyBytesOfAControlPressAndReleaseThatKey() {
		device.touch("down", 110, 20);
		device.frames(1);
		// Key 5 is held only while the finger is down.
		assertTrue(device.held(), device.held().startsWith("keys held: [5]"));
		device.touch("up", 110, 20);
		device.frames(1);
		assertTrue(device.held(), device.held().startsWith("keys held: []"));
	}

	@Test
	public void atMostThreeMessagesShowRisingForTwoSeconds() {
		// After four taps only Jump 1–3 show, 6 apart. Five frames later Jump 1 is gone, the
		// others have risen 3 (591 to 588) and Jump 4 shows at 600. After 60 more frames none are
		// left.
		for (int i = 0; i < 4; i++) {
			tap(110, 20);
		}
		assertTrue(device.held(), device.held().endsWith("messages: ['Jump 1' at 40,585, 'Jump 2' at 40,591, 'Jump 3' at 40,597]"));
		device.frames(5);
		assertTrue(device.held(), device.held().endsWith("messages: ['Jump 2' at 40,588, 'Jump 3' at 40,594, 'Jump 4' at 40,600]"));
		device.frames(60);
		assertTrue(device.held(), device.held().endsWith("messages: []"));
	}

	@Test
	public void scriptMovesFadesScalesAndLeadsAWidgetAlongAPathThenRunsItsFinishHandlers() {
		tap(110, 20);
		assertTrue(line("box"), line("box").contains("'box' at 310,100"));
		// The box moves 10 per frame: 310 + 9 × 10 = 400.
		device.frames(9);
		assertTrue(line("box"), line("box").contains("'box' at 400,100"));
		device.frames(1);
		assertTrue(line("status"), line("status").contains("text 'box moved'"));
		device.frames(4);
		assertTrue(line("box"), line("box").endsWith("alpha 55 scale 0.5x0.5"));
		assertTrue(line("status"), line("status").contains("text 'box faded'"));
		device.frames(6);
		// the path's offsets (20,20 in all) are scaled by the box's scale, 0.5
		assertTrue(line("box"), line("box").contains("'box' at 410,110"));
		assertTrue(line("status"), line("status").contains("text 'box path done'"));
	}

	@Test
	public void stopCallEndsAMoveWithoutItsFinishHandler() {
		tap(110, 20);
		EngineForm form = device.activity.getEngine().getUIManager().getActiveForm();
		((com.evsarex.engine.widget.Widget) form.getControl("box")).removeLinearMove();
		device.frames(15);
		assertTrue(line("box"), line("box").contains("'box' at 310,100"));
		assertEquals(line("status"), -1, line("status").indexOf("box moved"));
	}

	@Test
	public void formOnTopTakesAnOutsideTouchHidesShowsAndCloses() {
		tap(300, 340);
		assertTrue(device.forms(), device.forms().contains("EngineForm 'note' at 400,200 size 480x320"));
		// the press and the release outside each raise the event once
		tap(40, 20);
		// Screen 40,20 is design 80,40. Relative to the note at 400,200 that is −320,−160.
		assertTrue(line("close"), line("close").contains("text 'outside 2 at -320,-160'"));
		// a press that 'close' took, let go off it but inside the note, raises none
		drag(220, 120, 300, 150);
		device.touch("up", 300, 150);
		device.frames(1);
		assertTrue(line("close"), line("close").contains("text 'outside 2 "));
		assertTrue(line("check"), !line("check").contains("checked"));
		device.key("BACK");
		device.frames(1);
		assertTrue(device.forms(), !device.forms().contains("'note'"));
		tap(40, 20);
		assertTrue(line("check"), line("check").endsWith("checked"));
		device.key("BACK");
		device.frames(1);
		tap(220, 120);
		assertTrue(device.forms(), !device.forms().contains("'note'"));
		assertTrue(line("status"), line("status").contains("text 'note closed'"));
	}

	@Test
	public void touchListenerHearsTheTouchesThatReachTheFormItself() {
		final java.util.List<String> heard = new java.util.ArrayList<String>();
		EngineForm form = device.activity.getEngine().getUIManager().getActiveForm();
		// A press at 40,20 lands on a control and is not heard. Only 300,300 (design 600,600)
		// reaches the form, as a 0 then a 1 event.
		form.setTouchListener(new com.evsarex.engine.widget.TouchCallback() {
			@Override
			public void onTouch(com.evsarex.framework.ui.MouseEventArgs e) {
				heard.add(e.getMouseType() + " " + e.getX() + "," + e.getY());
			}
		}, false);
		tap(40, 20);
		tap(300, 300);
		assertEquals("[0 600,600, 1 600,600]", heard.toString());
	}

	@Test
	public void bindingsShowAGameValueTheEngineChangesElseCallTheScript() {
		tap(160, 60);
		assertTrue(line("status"), line("status").contains("text 'changed 3 1'"));
		tap(110, 20);
		assertTrue(line("score"), line("score").contains("text '10'"));
		// xp shows the right-hand share of its image: 10 of 100 is 16 wide from 144, as 25 gave 40
		// wide from 120.
		assertTrue(line("xp"), line("xp").endsWith("value 10 of 0..100 shows 144,0 16x40"));
	}
}
