package com.evsarex.engine.core;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.engine.ai.guide.GuideManager;
import com.evsarex.engine.ai.path.PathLibrary;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.InventoryHost;
import com.evsarex.engine.core.sprite.SpriteLayer;
import com.evsarex.engine.data.GameDataAddin;
import com.evsarex.engine.factory.ObjectGraphFactory;
import com.evsarex.engine.script.ScriptDriver;
import com.evsarex.engine.script.ScriptRunner;
import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.widget.EngineForm;
import com.evsarex.engine.widget.UIManager;
import com.evsarex.framework.ui.MouseEventArgs;
import com.evsarex.platform.asset.ResourceManager;
import com.evsarex.platform.entry.Application;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The engine: creates its modules through ObjectGraphFactory, paints a frame, and takes the
 * player's touches and keys. One instance, reached through getInstance.
 */
public final class GameEngine {
	/**
	 * Order in which the modules announce themselves (indices of ObjectGraphFactory), so that each
	 * observer has what it waits for: the UI gets the animation resource and the particle library
	 * before the UI script runs (its top level may open a form), and the guide gets the UI and the
	 * script engine before it loads.
	 */
	private static final int[] START_ORDER = {0, 1, 4, 8, 12, 7, 3, 5, 6, 9, 11, 2, 10, 13};

	/**
	 * Set by the constructor and cleared by dispose; the engine built last replaces any earlier
	 * one.
	 */
	private static GameEngine instance;

	private final GameDataService dataService;
	private final MouseEventArgs mouseEvent = new MouseEventArgs();
	private final Set<Integer> pressedKeys = new HashSet<Integer>();
	private ObjectGraphFactory factory;
	private AiBase[] modules;
	private ScriptDriver scriptDriver;
	private String[] texts = new String[0];
	private double directionAngle;
	private int result;
	/**
	 * -1 means off; render uses max(strength, 0), so any negative strength counts as 0.
	 */
	private float shakeStrength = -1;
	private float quakeStrength = -1;
	/** A frame of the actors' animations asked for a white flash while this frame ticked. */
	private boolean flash;
	private com.evsarex.engine.binding.BindingGroup bindings;

	public GameEngine(Application application, int virtualWidth, int virtualHeight) {
		instance = this;
		dataService = new GameDataService(this, application, virtualWidth, virtualHeight);
	}

	public static GameEngine getInstance() {
		return instance;
	}

	public static GameDataService getDataService() {
		// Throws NullPointerException before an engine is built and after dispose.
		return instance.dataService;
	}

	/** Reads the texts, creates the modules, links them and lets each announce itself. */
	public void start() {
		loadTexts();
		factory = new ObjectGraphFactory();
		// The getters expect these indices: 2 UI, 3 sprites, 4 game data, 5 script runner, 6
		// inventory host, 8 path library, 10 script host, 13 guide.
		modules = factory.getChildren();
		factory.setChildren(modules);
		// Announcements follow START_ORDER, not index order.
		for (int i = 0; i < START_ORDER.length; i++) {
			modules[START_ORDER[i]].notifyChanged();
		}
		// Built last, once every module has announced itself.
		scriptDriver = new ScriptDriver((ScriptRunner) modules[5]);
	}

	/**
	 * The texts are read from "ui/text.bin": a short count, then
	 * that many UTF strings; text id i is the i-th string. Without the file there are no texts.
	 */
	private void loadTexts() {
		InputStream in = ResourceManager.openResourceStream("ui/text.bin");
		if (in == null) {
			return;
		}
		try {
			DataInputStream data = new DataInputStream(in);
			// A negative count throws NegativeArraySizeException, which is caught below and leaves
			// no texts.
			String[] read = new String[data.readShort()];
			for (int i = 0; i < read.length; i++) {
				read[i] = data.readUTF();
			}
			data.close();
			// Assigned only after every string is read, so a cut-off file leaves the texts empty
			// rather than half filled.
			texts = read;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The text with this id, or null when there is none. */
	public String getText(int id) {
		// An out-of-range id, negative ones included, gives null instead of throwing.
		return id >= 0 && id < texts.length ? texts[id] : null;
	}

	public UIManager getUIManager() {
		return (UIManager) modules[2];
	}

	public GameDataAddin getGameDataAddin() {
		return (GameDataAddin) modules[4];
	}

	public InventoryHost getInventoryHost() {
		return (InventoryHost) modules[6];
	}

	/**
	 * The HUD's bindings, replacing any earlier group: a value they bind shows in its control when
	 * it changes; a change nothing binds calls the script function named here.
	 */
	public com.evsarex.engine.binding.BindingGroup createBindingGroup(String function) {
		if (bindings != null) {
			// The old group is disposed first, so only one group listens at a time.
			bindings.dispose();
		}
		bindings = new com.evsarex.engine.binding.BindingGroup(getScriptHost(), function);
		return bindings;
	}

	/** A value changed: of the actor (kinds 0-2 and 5) or of the game data (actor null). */
	public void valueChanged(Actor actor, byte type, int key) {
		// Changes made before any createBindingGroup are dropped.
		if (bindings != null) {
			bindings.notifyChanged(actor, type, key);
		}
	}

	/** The unit whose id (property 10) is id, or null. */
	public Actor getActor(short id) {
		return getInventoryHost().getUnits().getRole(id);
	}

	public PathLibrary getPathLibrary() {
		return (PathLibrary) modules[8];
	}

	public GuideManager getGuideManager() {
		return (GuideManager) modules[13];
	}

	public UiScriptEngine getScriptHost() {
		return (UiScriptEngine) modules[10];
	}

	/**
	 * Paints one frame: the event script takes its step, the actors update once (unless the game is
	 * paused) and are drawn, white over them when they asked for a flash, then the forms, their
	 * effects and the guide, all offset while the screen shakes.
	 */
	public void render(Graphics g) {
		// Cleared at the start of each frame, and flashScreen during the tick or the script step
		// sets it again, so a flash lasts one frame.
		flash = false;
		if (!dataService.isPaused()) {
			getInventoryHost().tick();
		}
		// Shake and quake add up: strengths 3 and 2 give offsets of up to 5 pixels either way on
		// each axis, and two negative strengths give none.
		float strength = Math.max(shakeStrength, 0) + Math.max(quakeStrength, 0);
		int dx = (int) Math.round((Math.random() * 2 - 1) * strength);
		int dy = (int) Math.round((Math.random() * 2 - 1) * strength);
		// The event script steps before drawing, so a flash it asks for shows on this frame.
		scriptDriver.frame();
		g.translate(dx, dy);
		((SpriteLayer) modules[3]).draw(g);
		if (flash) {
			g.setAlpha(255);
			g.setColor(0xFFFFFF);
			// Filled at -dx, -dy so the white covers the whole screen despite the shake offset.
			g.fillRect(-dx, -dy, g.getWidth(), g.getHeight());
		}
		getUIManager().renderFrame(g);
		// The offset is undone so the next frame starts at the origin.
		g.translate(-dx, -dy);
	}

	/**
	 * A touch in design coordinates: type 0 press, 1 release, 2 drag.
	 */
	public void onPointerEvent(int type, int x, int y, int pointer) {
		// mouseEvent is updated before the UI handles the touch, so handlers that read
		// getMouseEvent see this touch.
		mouseEvent.setPositionAndType(x, y, type);
		getUIManager().onPointerEvent(type, x, y, 0, 0, pointer);
	}

	public MouseEventArgs getMouseEvent() {
		return mouseEvent;
	}

	/** BACK: the active form's back-key handlers run. */
	public void backKey() {
		getUIManager().notifyActiveForm();
	}

	public void keyPressed(int key) {
		// Repeats of a held key are ignored; only the first press raises key down.
		if (pressedKeys.add(Integer.valueOf(key))) {
			EngineForm form = getUIManager().getActiveForm();
			if (form != null) {
				form.raiseKeyDown();
			}
		}
	}

	public void keyReleased(int key) {
		// A release with no recorded press raises nothing.
		if (pressedKeys.remove(Integer.valueOf(key))) {
			EngineForm form = getUIManager().getActiveForm();
			if (form != null) {
				form.raiseKeyUp();
			}
		}
	}

	/** The keys held down now, lowest first. */
	public java.util.SortedSet<Integer> getPressedKeys() {
		// A sorted copy, so changing it leaves the held keys as they are.
		return new java.util.TreeSet<Integer>(pressedKeys);
	}

	/** The direction an angle pad points in, in degrees. */
	public void setDirectionAngle(double angle) {
		directionAngle = angle;
	}

	public double getDirectionAngle() {
		return directionAngle;
	}

	/** The answer of a dialog that the game waits for. */
	public void handleResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	/** Shakes the screen around (x, y) by up to strength pixels; a negative strength stops it. */
	public void shakeScreen(int x, int y, float strength) {
		shakeStrength = strength;
	}

	/** Flashes the scene white: it is drawn white over the actors on the frame being painted. */
	public void flashScreen() {
		flash = true;
	}

	/** Quakes the screen around (x, y) by up to strength pixels; a negative strength stops it. */
	public void quakeScreen(int x, int y, float strength) {
		quakeStrength = strength;
	}

	public void dispose() {
		if (modules != null) {
			// Modules are disposed from the highest index down.
			for (int i = modules.length - 1; i >= 0; i--) {
				if (modules[i] != null) {
					modules[i].dispose();
				}
			}
			modules = null;
		}
		if (factory != null) {
			factory.dispose();
			factory = null;
		}
		// After this, getDataService throws until a new engine is built.
		instance = null;
	}
}
