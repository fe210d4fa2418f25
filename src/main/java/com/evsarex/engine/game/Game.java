package com.evsarex.engine.game;

import android.os.Bundle;
import android.util.Log;

import com.evsarex.CIL.api.IGraphics;
import com.evsarex.CIL.callback.DelayLoadCallback;
import com.evsarex.CIL.callback.DialogCallback;
import com.evsarex.CIL.charge.ChargeCallback;
import com.evsarex.CIL.host.StartupCallback;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.platform.asset.GraphicsContext;
import com.evsarex.framework.script.ScriptException;
import com.evsarex.platform.entry.Application;

/**
 * The game on the host: starts once the renderer is up, passes input and frames on, and holds
 * the host calls (dialogs, ads, sharing) that the entry activity answers.
 */
public abstract class Game extends Application implements StartupCallback {
	private DelayLoadCallback delayLoadCallback;
	private GameEngine engine;

	/**
	 * Ends the game in its own way instead of the exit prompt.
	 */
	public interface ExitHandler {
		public void exit(Object data);
	}

	@Override
	public void setup() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Registered here so onStartup runs once the renderer is up.
		setStartupCallback(this);
	}

	/**
	 * The renderer is up and has read the design size: the engine starts (its modules load and
	 * ui/ui.js runs).
	 */
	@Override
	public void onStartup() {
		// The engine exists only from here on; until then the input, render and script calls below
		// are dropped or refused.
		engine = new GameEngine(this, GraphicsContext.width, GraphicsContext.height);
		engine.start();
		// Called after start, so delayed loads run after the modules have loaded.
		onLoaded();
	}

	public final GameEngine getEngine() {
		return engine;
	}

	/**
	 * The game has loaded: the addins get their delayed load once.
	 */
	@Override
	public void onLoaded() {
		if (delayLoadCallback != null) {
			// The callback is cleared before it runs, so a nested or later onLoaded cannot run it
			// a second time.
			DelayLoadCallback callback = delayLoadCallback;
			delayLoadCallback = null;
			callback.onDelayLoad();
		}
	}

	public final void setDelayLoadCallback(DelayLoadCallback callback) {
		this.delayLoadCallback = callback;
	}

	/**
	 * None by default.
	 */
	public ExitHandler getExitHandler() {
		return null;
	}

	/**
	 * BACK from the activity.
	 */
	public void onBackKey() {
		Log.i("Game", "onBackKey");
		// With no engine yet, or no active form, BACK brings up the exit prompt instead.
		if (engine != null && engine.getUIManager().getActiveForm() != null) {
			// The engine runs on the GL thread: the active form's back-key handlers run there.
			postRunnable(new Runnable() {
				@Override
				public void run() {
					engine.backKey();
				}
			});
		} else {
			exitGameMessageBox();
		}
	}

	@Override
	public void onRender(IGraphics graphics) {
		if (engine != null) {
			engine.render(graphics);
		}
	}

	@Override
	public Object invokeFunctionForThirdparty(String name, Object... args) throws ScriptException, NoSuchMethodException {
		if (engine == null) {
			// Before startup or after dispose, every script function reads as missing.
			throw new NoSuchMethodException(name);
		}
		return engine.getScriptHost().invoke(name, args);
	}

	@Override
	public void handleKeyDown(int keycode) {
		if (engine != null) {
			engine.keyPressed(keycode);
		}
	}

	@Override
	public void handleKeyUp(int keycode) {
		if (engine != null) {
			engine.keyReleased(keycode);
		}
	}

	/** Screen pixels to the design coordinates the engine works in. */
	private static int designX(int x) {
		// The cast truncates: with a scale of 2.0, x 301 gives 150.
		return (int) (x / GraphicsContext.getScaleX());
	}

	private static int designY(int y) {
		return (int) (y / GraphicsContext.getScaleY());
	}

	@Override
	public void handleTouchDown(int x, int y, int pointer) {
		if (engine != null) {
			// Event kinds passed on: 0 down, 1 up, 2 dragged.
			engine.onPointerEvent(0, designX(x), designY(y), pointer);
		}
	}

	@Override
	public void handleTouchUp(int x, int y, int pointer) {
		if (engine != null) {
			engine.onPointerEvent(1, designX(x), designY(y), pointer);
		}
	}

	@Override
	public void handleTouchDragged(int x, int y, int pointer) {
		if (engine != null) {
			engine.onPointerEvent(2, designX(x), designY(y), pointer);
		}
	}

	@Override
	public void handlePan(float x, float y, float deltaX, float deltaY) {
	}

	@Override
	public void handleFling() {
	}

	@Override
	public void handleZoom() {
	}

	@Override
	public void handleTap() {
	}

	@Override
	public void handleLongPress() {
	}

	@Override
	public void handlePinch() {
	}

	@Override
	public void dispose() {
		if (engine != null) {
			// Cleared so that input and frames after dispose are ignored.
			engine.dispose();
			engine = null;
		}
	}

	public abstract void showMessageDialog(String message, String title, DialogCallback callback);

	public abstract boolean isFeatureEnabled();

	public abstract void shareText(String text);

	public abstract void reportData(String eventId, Object... values);

	public abstract boolean watchIncentivizedAds(String type, int value, Object obj, ChargeCallback callback);

	public Object getThirdpartyData(Object key, Object fallback) {
		// Without host data the fallback comes back unchanged.
		return fallback;
	}

	public abstract void showAds(String placement);

	public abstract void share();
}
