package device;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import street.kongfu.warrior.R;

/**
 * Stand-in for a player starting the game on a phone: runs it on the stand-in device, with the
 * data folder (-Dstart.data) copied over the shipped assets and the input file (-Dstart.input)
 * played.
 * Run through Maven (README); it is left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class Start {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		String data = System.getProperty("start.data", "");
		String input = System.getProperty("start.input", "");
		String config = System.getProperty("start.config", "");
		if (!config.isEmpty()) {
			// The game's config requests go to a config server on this machine serving that file.
			System.setProperty("config.url", new ConfigServer(
					java.nio.file.Files.readAllBytes(new File(config).toPath()), System.out).url());
		}
		Device device = new Device(data.isEmpty() ? null : new File(data), System.out);
		System.out.println("addins: " + java.util.Arrays.toString((Object[]) device.entryField("addins")));
		System.out.println("requested orientation: " + device.activity.getRequestedOrientation());
		System.out.println("game view: " + device.viewsIn(R.id.gameView) + ", banner: " + device.viewsIn(R.id.adRelativeLayout));
		device.frames(2);
		if (!input.isEmpty()) {
			device.play(new File(input));
		}
		System.out.println("frames drawn: " + device.frameCount());
		System.out.println("signature check passed: " + device.entryField("gameReady"));
		assertNotNull(device.activity);
	}
}
