/*
 * Runs the game on the shop data set and checks the shop dialog, the painting of one item, a saved
 * system variable and inventory counts. Each test starts a new Device and runs two frames, so the
 * event script has already opened the dialog. close taps the close button and runs two more
 * frames, so the script can go on. Painting is checked by handing the item a proxy Graphics that
 * records only rectangle calls.
 */
package com.evsarex.engine.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsarex.engine.core.GameEngine;
import com.evsarex.engine.operation.OperationUtil;
import com.evsarex.engine.widget.UIManager;
import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.PaintArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Device;

/**
 * The game started with data/shop: its event script's rule opens shop dialog 7 with trigger rule
 * 0's items, and once that closes, with trigger rule 1's; closing counts a visit in system
 * variable 0, which is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ShopTest {
	private Device start() throws Exception {
		Device device = new Device(new File("src/test/resources/data/shop"),
				new PrintStream(new ByteArrayOutputStream(), true));
		device.frames(2);
		return device;
	}

	/** The close button (design 1020,70 size 100x50) at half scale. */
	private static void close(Device device) {
		// Screen 530,45 is design 1060,90, inside the button's 1020..1120 by 70..120.
		device.tap(530, 45);
		device.frames(2);
	}

	@Test
	public void scriptOpensTheShopWithItsRulesItemsAndGoesOnWhenItCloses() throws Exception {
		Device device = start();
		String forms = device.forms();
		// Items are 78 apart: 70 tall plus an 8 gap, from 138 to 216.
		assertTrue(forms, forms.contains("'listAItem' at 168,138 size 384x70 text 'Sword\n30'"));
		assertTrue(forms, forms.contains("'listAItem' at 168,216 size 384x70 text 'Shield\n25'"));
		assertTrue(forms, forms.contains("'listBItem' at 608,138 size 384x70 text 'Elixir\n50'"));
		assertTrue(forms, forms.contains("'listBItem' at 608,216 size 384x70 image"));
		// Three more frames without closing still show none of the second rule's items.
		device.frames(3);
		assertFalse(device.forms(), device.forms().contains("Potion"));
		close(device);
		forms = device.forms();
		assertTrue(forms, forms.contains("'listAItem' at 168,138 size 384x70 text 'Potion\n5'"));
		assertTrue(forms, forms.contains("'listBItem' at 608,138 size 384x70 text 'Bomb\n12'"));
		assertTrue(forms, forms.contains("'listBItem' at 608,216 size 384x70 text 'Elixir\n50'"));
	}

	@Test
	public void anItemScaledOnOneAxisDrawsItsIconAndFrameAtTheScaledPlace() throws Exception {
		start();
		Control item = ((Control) UIManager.getInstance().getActiveForm().getControl("listA")).getControl(0);
		// Only the horizontal scale doubles, so x and width double while y and height stay: 8,8
		// size 24x24 is drawn at 16,8 size 48x24.
		item.scaleX = 2;
		final List<String> drawn = new ArrayList<String>();
		// Rectangle calls are recorded. Other calls answer 0, false or null to match their return
		// type, so painting can go on without a real surface.
		Graphics g = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[] { Graphics.class },
				(proxy, method, args) -> {
					if (method.getName().equals("fillRect") || method.getName().equals("drawRect")) {
						drawn.add(method.getName() + " " + args[0] + "," + args[1] + " " + args[2] + "x" + args[3]);
					}
					return method.getReturnType() == int.class ? Integer.valueOf(0)
							: method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				});
		PaintArgs paint = new PaintArgs();
		paint.setGraphics(g);
		item.paint(paint);
		// the painters' place in the item (8,8) is scaled as their size is
		assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("fillRect 16,8 48x24", "drawRect 16,8 48x24")));
	}

	@Test
	public void variableTheGameChangedIsReadBackAndAfterARestart() throws Exception {
		Device device = start();
		assertTrue(device.forms(), device.forms().contains("text 'Shop, visits 0'"));
		close(device);
		assertEquals(1, GameEngine.getInstance().getGameDataAddin().getSystemVariate(0).getValue());
		assertTrue(device.forms(), device.forms().contains("text 'Shop, visits 1'"));
		// A second start on the same data reads 1 back, so the count closed in the first run was
		// saved.
		Device again = start();
		assertEquals(1, GameEngine.getInstance().getGameDataAddin().getSystemVariate(0).getValue());
		assertTrue(again.forms(), again.forms().contains("text 'Shop, visits 1'"));
	}

	@Test
	public void goodsSetThroughTheInventoryAreCountedOnce() throws Exception {
		start();
		OperationUtil.applyToData(null, (byte) 6, (short) 0, 4, (byte) 0);
		// Setting 4 and then 10 leaves a count of 10, not 4 + 10.
		OperationUtil.applyToData(null, (byte) 6, (short) 0, 10, (byte) 1);
		assertEquals(10, GameEngine.getInstance().getGameDataAddin().getGoods(0).getCount());
	}
}
