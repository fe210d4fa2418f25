package street.kongfu.warrior;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import device.Device;

/** The host calls made by the game's scripts from a form of the game data (data/jobs). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class JobsFormTest {
	/** data/jobs: a form whose buttons ask for the jobs; its title shows the answers the script gets. */
	@Test
	public void aFormsButtonsReachTheJobsAndTheScriptSeesTheAnswers() throws Exception {
		Device device = new Device(new File("src/test/resources/data/jobs"), new PrintStream(new ByteArrayOutputStream(), true));
		device.frames(1);
		// Each tap hits a button of the form, and its answer lands in the form's title.
		device.tap(195, 125);
		device.click("OK");
		assertTrue(device.forms(), device.forms().contains("text 'message answered 0'"));
		device.tap(320, 125);
		// Declining the charge answers 1.
		device.click("否");
		// The charge answer is delivered on the game thread, so a frame must run before the check.
		device.frames(1);
		assertTrue(device.forms(), device.forms().contains("text 'charge answered 1 for sword'"));
		device.tap(445, 125);
		// With no ad ready, the reward answers 1 at once.
		assertTrue(device.forms(), device.forms().contains("text 'reward answered 1'"));
		device.tap(445, 225);
		device.type("Lee");
		device.click("OK");
		device.frames(1);
		assertTrue(device.forms(), device.forms().contains("text 'name Lee'"));
		// BACK shows the exit dialog, whose Quit finishes the activity.
		device.key("BACK");
		device.frames(1);
		device.click("Quit");
		assertTrue(device.activity.isFinishing());
	}
}
