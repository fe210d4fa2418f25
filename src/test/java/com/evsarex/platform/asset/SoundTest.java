package com.evsarex.platform.asset;

import static org.junit.Assert.assertEquals;

import com.evsarex.platform.entry.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Device;

/**
 * The game data in data/sound: a form whose start button's animation has a frame with a sound,
 * and whose script plays music and a sound when the button is touched and vibrates the phone on a
 * shake. The device prints what libGDX's audio and the vibrator do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SoundTest {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Device device;

	@Before
	public void start() throws Exception {
		device = new Device(new File("src/test/resources/data/sound"), new PrintStream(output, true));
		device.frames(2);
	}

	/** What the speaker and the vibrator did since the last call. */
	private String heard() {
		// Every line that does not start with sound, music or vibrating is dropped, so frame and
		// form prints do not disturb the comparisons.
		String text = output.toString().replaceAll("(?m)^(?!sound|music|vibrating).*\n", "");
		// The buffer is cleared, so each call sees only what happened since the last one.
		output.reset();
		return text;
	}

	@Test
	public void animationFrameAndButtonScriptPlaySoundsOnceAFrameAndMusicPausesAndResumesWithTheActivity() throws Exception {
		// The animation frame's sound already played during the two start frames.
		assertEquals("sound played: ui/Media/hit.wav\n", heard());
		device.tap(125, 85);
		// The button script's sound comes before the animation's, and the music starts last.
		assertEquals("sound played: sound/click.wav\nsound played: ui/Media/hit.wav\nmusic music/theme.wav: started\n", heard());
		device.pause();
		assertEquals("music music/theme.wav: paused\n", heard());
		device.resume();
		assertEquals("music music/theme.wav: started\n", heard());
	}

	@Test
	public void strongShakeReachesTheScriptWhichVibratesOnlyWhileTheGameRuns() throws Exception {
		// This clears what the start printed.
		heard();
		device.shake(2, 0, 9.8f);
		// A reading of about gravity alone must not reach the vibrator.
		assertEquals("", heard());
		device.shake(25, 0, 9.8f);
		assertEquals("vibrating for 200 ms\n", heard());
		device.pause();
		// Once the game is paused, even a strong reading vibrates nothing.
		device.shake(0, -30, 9.8f);
		assertEquals("", heard());
	}

	@Test
	public void modeOneReportsEveryReadingWithItsValues() throws Exception {
		List<String> readings = new ArrayList<String>();
		((Application) device.activity).setSensorListener(1, (mode, values) -> readings.add(mode + " " + Arrays.toString(values)));
		device.shake(2, 0, 9.5f);
		assertEquals(Arrays.asList("1 [2.0, 0.0, 9.5]"), readings);
	}
}
