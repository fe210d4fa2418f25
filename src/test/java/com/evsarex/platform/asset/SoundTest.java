package com.evsarex.platform.asset;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import device.Device;

/**
 * The game's script (data/sound) plays music and a sound through libGDX's audio, which the
 * activity pauses and resumes; a shake of the phone reaches the script's sensor listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class SoundTest {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Device device;

	/** Each test has its own storage; the data dir that an earlier game in this JVM cached is dropped. */
	@Before
	public void start() throws Exception {
		ReflectionHelpers.setStaticField(ResourceManager.class, "externalDataDir", null);
		device = new Device(new File("src/test/resources/data/sound"), new PrintStream(output, true));
		device.frames(1);
	}

	private String printed() {
		String text = output.toString();
		output.reset();
		return text;
	}

	@Test
	public void scriptPlaysMusicAndASoundOnceAFrameThatPauseAndResumeWithTheActivity() throws Exception {
		assertEquals("sound played: sound/click.wav\nmusic music/theme.wav: started\n",
				printed().replaceAll("frame \\d+.*\n", ""));
		device.pause();
		assertEquals("music music/theme.wav: paused\n", printed());
		device.resume();
		assertEquals("music music/theme.wav: started\n", printed().replaceAll("frame \\d+.*\n", ""));
	}

	@Test
	public void strongShakeReachesTheScriptWhichVibratesOnlyWhileTheGameRuns() throws Exception {
		printed();
		device.shake(2, 0, 9.8f);
		assertEquals("", printed());
		device.shake(25, 0, 9.8f);
		assertEquals("vibrating for 200 ms\n", printed());
		device.pause();
		device.shake(0, -30, 9.8f);
		assertEquals("", printed().replaceAll("music.*\n", ""));
	}
}
