/*
 * Checks the post-processing pipeline in two ways. Through the running game, it checks that bloom
 * and sharpen switch the pipeline on and off and set the zoom it eases towards. With recording
 * effects, it checks the order in which enabled effects run and the buffers each one gets. Each
 * test starts a Device first, which draws one frame.
 */
package com.evsarex.platform.postprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.evsarex.platform.entry.Application;
import com.evsarex.platform.entry.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Device;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class PostProcessorTest {
	private final List<String> drawn = new ArrayList<String>();

	/**
	 * No data folder; the device's printout is discarded.
	 */
	private Device start() throws Exception {
		Device device = new Device(null, new PrintStream(OutputStream.nullOutputStream()));
		device.frames(1);
		return device;
	}

	@Test
	public void bloomSwitchesOnAndOffWhileFramesRunThroughThePostProcessor() throws Exception {
		Device device = start();
		Application app = (Application) device.activity;
		GameScene scene = (GameScene) app.getScene();
		// The listener adds one entry for each frame the pipeline finishes.
		scene.pipeline.setListener(() -> drawn.add("frame"));
		app.setBloom(320, 180, 5);
		device.frames(3);
		assertTrue(scene.bloomEffect.isEnabled());
		assertEquals(3, drawn.size());
		// With bloom off, the next two frames add no entry, so the count stays at 3.
		app.setBloom(0, 0, -1);
		device.frames(2);
		assertFalse(scene.bloomEffect.isEnabled());
		assertEquals(3, drawn.size());
	}

	@Test
	public void zoomEasesTowardsTheClampedTargetThatBloomAndSharpenShare() throws Exception {
		Device device = start();
		Application app = (Application) device.activity;
		GameScene scene = (GameScene) app.getScene();
		// Strength 30 gives a target zoom of 15, and one frame eases the zoom to 0.5 instead of
		// jumping there.
		app.setBloom(320, 180, 30);
		assertEquals(15.0F, scene.targetZoom, 0.0F);
		device.frames(1);
		assertEquals(0.5F, scene.currentZoom, 1e-6F);
		// Sharpen writes the same target: strength -5 gives 0, and one frame eases the zoom from
		// 0.5 down to 0.3375.
		app.setSharpen(10, 10, -5);
		assertTrue(scene.sharpenEffect.isEnabled());
		assertEquals(0.0F, scene.targetZoom, 0.0F);
		device.frames(1);
		assertEquals(0.3375F, scene.currentZoom, 1e-6F);
	}

	@Test
	public void enabledEffectsRunInOrderThroughThePingPongBuffersAndTheLastDrawsToTheScreen() throws Exception {
		start();
		PostProcessor pipeline = new PostProcessor(false);
		Probe a = new Probe("a"), b = new Probe("b"), c = new Probe("c"), d = new Probe("d");
		for (Probe probe : new Probe[] { a, b, c, d })
			pipeline.addEffect(probe);
		pipeline.setListener(() -> drawn.add("listener"));
		// Disabled b is skipped. c reads a's destination and writes into a's source, the listener
		// runs before the last effect, and d gets a null destination, which is the screen.
		b.setEnabled(false);
		assertTrue(pipeline.capture());
		pipeline.render();
		assertEquals(Arrays.asList("a", "c", "listener", "d"), drawn);
		assertNotSame(a.source, a.destination);
		assertSame(a.destination, c.source);
		assertSame(a.source, c.destination);
		assertSame(c.destination, d.source);
		assertNull(d.destination);

		drawn.clear();
		a.setEnabled(false);
		c.setEnabled(false);
		d.setEnabled(false);
		// With nothing enabled, capture answers false and render adds no entry, not even the
		// listener's.
		assertFalse(pipeline.capture());
		pipeline.render();
		assertEquals(0, drawn.size());
	}

	/**
	 * An effect that records the buffers it was last given and logs its name into drawn.
	 */
	private final class Probe extends PostEffect {
		private final String name;
		private FrameBuffer source;
		private FrameBuffer destination;

		Probe(String name) {
			this.name = name;
		}

		@Override
		public void prepare() {
		}

		@Override
		public void render(FrameBuffer source, FrameBuffer destination) {
			this.source = source;
			this.destination = destination;
			drawn.add(name);
		}

		@Override
		public void dispose() {
		}
	}
}
