package com.evsarex.engine.core;

import com.evsarex.engine.data.GameDataAddin;
import com.evsarex.engine.record.GameRecord;
import com.evsarex.engine.scripting.UiScriptEngine;
import com.evsarex.engine.widget.EngineForm;
import com.evsarex.platform.entry.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * What the engine offers its parts and the game's scripts: the application, the design screen
 * size, the game data, the script host, the game form and the saved records.
 */
public final class GameDataService {
	private final GameEngine engine;
	private final Application application;
	private final int virtualWidth;
	private final int virtualHeight;
	private final List<GameRecord> restorables = new ArrayList<GameRecord>();
	private EngineForm gameForm;
	/**
	 * Starts false and only gameResume clears it; while it is true, GameEngine.render skips the
	 * actors' tick.
	 */
	private boolean paused;
	/**
	 * Starts empty rather than null.
	 */
	private CharSequence playerName = "";
	private short gameArchiveRecordID;

	/**
	 * Package-private: only GameEngine creates it, passing itself for the module lookups.
	 */
	GameDataService(GameEngine engine, Application application, int virtualWidth, int virtualHeight) {
		this.engine = engine;
		this.application = application;
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
	}

	public Application getApplication() {
		return application;
	}

	public int getVirtualWidth() {
		return virtualWidth;
	}

	public int getVirtualHeight() {
		return virtualHeight;
	}

	public GameDataAddin getGameDataAddin() {
		// Forwarded to the engine, so this works only after GameEngine.start has built the
		// modules.
		return engine.getGameDataAddin();
	}

	public UiScriptEngine getScriptHost() {
		return engine.getScriptHost();
	}

	/** The form the game is played in; a guide step on it resumes the game when done. */
	public EngineForm getGameForm() {
		return gameForm;
	}

	public void gameResume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public CharSequence getPlayerName() {
		return playerName;
	}

	/** The archive slot the records are saved under. */
	public short getGameArchiveRecordID() {
		return gameArchiveRecordID;
	}

	public void addRestorable(GameRecord record) {
		// Duplicates are kept; a record added twice is listed twice.
		restorables.add(record);
	}

	public List<GameRecord> getRestorables() {
		// Returns the live list, not a copy.
		return restorables;
	}
}
