package com.evsarex.engine.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.platform.asset.CachedTexture;
import com.evsarex.platform.asset.RecordStore;
import com.evsarex.platform.asset.ResourceManager;
import com.evsarex.platform.effect.ParticleEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import device.Device;

/**
 * The game on data/guide: a guide stage of two steps on the main form (the start button, then
 * the title), a particle effect that the start button plays, the title's path move, and the
 * guide's record. The design is 1280x720 on the 640x360 screen: screen = design / 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GuideDataTest {
	/**
	 * The guide's record for this game; one test writes it before the game starts.
	 */
	private final File record = new File(RuntimeEnvironment.getApplication().getFilesDir(), "record/0.guide");

	/** Each test has its own storage; the record store that an earlier game in this JVM set up is dropped. */
	@Before
	public void forgetStorage() throws Exception {
		RecordStore.reset();
	}

	private Device start() throws Exception {
		Device device = new Device(new File("src/test/resources/data/guide"),
				new PrintStream(new ByteArrayOutputStream(), true));
		device.frames(1);
		return device;
	}

	/** Lets frames pass, some time apart, until the forms show text; false if they never do. */
	private static boolean framesUntil(Device device, String text) throws InterruptedException {
		// At most 100 frames, 2 ms apart, so effects and moves that run on time can finish.
		for (int i = 0; i < 100 && !device.forms().contains(text); i++) {
			Thread.sleep(2);
			device.frames(1);
		}
		return device.forms().contains(text);
	}

	@Test
	public void eachTouchCompletesAStepAndTheFinishedStageIsNotShownAfterARestart() throws Exception {
		Device device = start();
		assertEquals("screen dimmed around 'start' on form 'main'", device.guide());
		// Screen 30,150 is design 60,300, outside 'start'.
		device.tap(30, 150);
		assertEquals("a touch beside the control leaves the step", "screen dimmed around 'start' on form 'main'",
				device.guide());
		device.tap(125, 85);
		assertEquals("screen dimmed around 'title' on form 'main', hint animation playing on it", device.guide());
		device.tap(100, 45);
		assertEquals("", device.guide());
		// The record of the finished stage keeps the guide from showing after the restart.
		device.restart();
		device.frames(1);
		assertTrue(device.forms(), device.forms().contains("'title' at 120,70 size 260x40 text 'Welcome'"));
		assertEquals("", device.guide());
	}

	/** Draws the guide on a graphics that keeps, in screen terms, what is filled and drawn. */
	private static List<String> drawGuide(Device device) {
		final List<String> drawn = new ArrayList<String>();
		// Holds the translation x and y and the last alpha, so each recorded point is absolute.
		final int[] at = new int[3];
		Graphics g = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[] { Graphics.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "translate":
						at[0] += (Integer) args[0];
						at[1] += (Integer) args[1];
						return null;
					case "setAlpha":
						at[2] = (Integer) args[0];
						return null;
					case "getTranslateX":
						return at[0];
					case "getTranslateY":
						return at[1];
					case "getWidth":
					case "getClipWidth":
						return 1280;
					case "getHeight":
					case "getClipHeight":
						return 720;
					case "fillRect":
						drawn.add("fill " + (at[0] + (Integer) args[0]) + "," + (at[1] + (Integer) args[1]) + " "
								+ args[2] + "x" + args[3] + " alpha " + at[2]);
						return null;
					case "drawImage":
						// The sixth and seventh arguments are taken as where the image is drawn.
						drawn.add("image " + (at[0] + (Integer) args[5]) + "," + (at[1] + (Integer) args[6]));
						return null;
					default:
						// Every other call answers 0, false or null, so the guide's draw goes on.
						return method.getReturnType() == int.class ? Integer.valueOf(0)
								: method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
		device.activity.getEngine().getGuideManager().draw(g);
		return drawn;
	}

	@Test
	public void aStepDimsTheScreenAndRepaintsItsControlAtItsPlaceWhileItsFormIsOpen() throws Exception {
		Device device = start();
		List<String> drawn = drawGuide(device);
		assertEquals("fill 0,0 1280x720 alpha 128", drawn.get(0));
		assertTrue(drawn.toString(), drawn.size() > 1);
		for (String image : drawn.subList(1, drawn.size())) {
			String[] xy = image.substring("image ".length()).split(",");
			int x = Integer.parseInt(xy[0]);
			int y = Integer.parseInt(xy[1]);
			// Every image must lie within 'start', 190..310 by 150..190.
			assertTrue(drawn.toString(), x >= 190 && x < 310 && y >= 150 && y < 190);
		}
		// once its form has closed, a new look for a step finds none, and none shows
		device.activity.getEngine().getUIManager().getActiveForm().close();
		device.frames(1);
		// The guide looks for its step again now that the form is closed.
		device.activity.getEngine().getGuideManager().execute();
		assertEquals("", device.guide());
		assertEquals("[]", drawGuide(device).toString());
	}

	@Test
	public void aGuideRecordThatCannotBeLoadedIsKeptAndTheRecordIsSavedOnceTheStageIsDone() throws Exception {
		record.getParentFile().mkdirs();
		// Four bytes are too short to load as a guide record.
		Files.write(record.toPath(), new byte[] { 0, 0, 0, 1 });
		Device device = start();
		assertArrayEquals("a record too short to load is not saved over", new byte[] { 0, 0, 0, 1 },
				Files.readAllBytes(record.toPath()));
		device.tap(125, 85);
		device.tap(100, 45);
		// The kept four bytes stay at the front, and the finished stage adds four more.
		assertArrayEquals(new byte[] { 0, 0, 0, 1, 0, 0, 0, 7 }, Files.readAllBytes(record.toPath()));
	}

	@Test
	public void aControlMovedAlongAPathEndsAtItsLastPointAndItsFinishFunctionRuns() throws Exception {
		Device device = start();
		device.tap(100, 45);
		// Screen 100,45 is design 200,90, inside 'title'; the path's first point already moves it
		// to 140.
		assertTrue(device.forms(), device.forms().contains("'title' at 140,70 size 260x40 text 'Welcome'"));
		assertTrue(device.forms(), framesUntil(device, "text 'Moved'"));
		assertTrue(device.forms(), device.forms().contains("'title' at 160,90 size 260x40 text 'Moved'"));
	}

	@Test
	public void aParticleEffectOnAControlPlaysAndItsFinishFunctionRuns() throws Exception {
		Device device = start();
		device.tap(125, 85);
		assertTrue("playing after its first frame", device.forms().contains("'start' at 190,150 size 120x40 text 'Start'"));
		assertTrue(device.forms(), framesUntil(device, "'start' at 190,150 size 120x40 text 'Sparked'"));
	}

	@Test
	public void disposingACopyOfACopyKeepsTheSharedTextureAndAnEmitterWithoutImageIsDisposed() throws Exception {
		Device device = start();
		device.tap(125, 85);
		String folder = "scene/particleeffect/";
		ParticleEffect.copy(ParticleEffect.copy(ParticleEffect.load(folder + "0.p", folder))).dispose();
		// The shared texture's handle is still non-zero after the copy's dispose.
		assertNotEquals(0, CachedTexture.acquire(folder + "spark.png").getTexture().getTextureObjectHandle());
		// the same effect with no image path: its emitter has no sprite to free
		String effect = new String(Files.readAllBytes(ResourceManager.getAppFile(folder + "0.p").toPath()));
		Files.write(ResourceManager.getAppFile(folder + "1.p").toPath(), effect.replace("spark.png\n", "").getBytes());
		ParticleEffect.load(folder + "1.p", folder).dispose();
	}
}
