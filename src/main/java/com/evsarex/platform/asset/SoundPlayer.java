/*
 * Wraps either a libGDX Sound (a short effect) or a Music (a streamed track) behind IPlayer, with
 * exactly one set per instance. The factory methods look in the app data folder first, then in
 * bundled res/, and register each player in a static table. That table lets global volume, pause,
 * resume and dispose reach every player. playingSounds keeps an effect from starting again until
 * clearPlaying empties it.
 */
package com.evsarex.platform.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.evsarex.CIL.media.IPlayer;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public final class SoundPlayer implements IPlayer {
	private Sound sound;
	private Music music;
	/**
	 * Id of the last started effect instance, used by stop and setVolume. It is 0 before the first
	 * start.
	 */
	private long soundId;
	private boolean looping;
	/**
	 * Set only when pause actually paused playing music, so resume restarts only those tracks.
	 */
	private boolean paused;
	/**
	 * Keys are the live players and values their paths. close removes one entry, and disposeAll
	 * clears them all.
	 */
	private static Hashtable players = new Hashtable();
	/**
	 * One shared level from 0 to 1, applied to every player.
	 */
	private static float volume = 1.0f;
	private static List playingSounds = new ArrayList();

	public static IPlayer createSound(String soundPath) {
		SoundPlayer player = new SoundPlayer();
		FileHandle file = Gdx.files
				.absolute(ResourceManager.getAppDataDir() + soundPath);
		if (!file.exists()) {
			file = Gdx.files.internal("res/" + soundPath);
		}

		player.sound = Gdx.audio.newSound(file);
		player.setVolume(volume);
		players.put(player, soundPath);
		return player;
	}

	/**
	 * Example: 40 becomes 0.4 and is pushed to every registered player.
	 */
	public static void setGlobalVolume(int percent) {

		volume = percent / 100.0f;
		for (Enumeration enumration = players.keys(); enumration
				.hasMoreElements();) {
			IPlayer audio = (IPlayer) enumration.nextElement();
			audio.setVolume(volume);
		}
	}

	public static IPlayer createMusic(String musicPath) {
		SoundPlayer player = new SoundPlayer();
		FileHandle file = Gdx.files
				.absolute(ResourceManager.getAppDataDir() + musicPath);
		if (!file.exists()) {
			file = Gdx.files.internal("res/" + musicPath);
		}

		player.music = Gdx.audio.newMusic(file);
		player.setVolume(volume);
		players.put(player, musicPath);
		return player;
	}

	public static void pauseAll() {
		for (Enumeration enumration = players.keys(); enumration
				.hasMoreElements();) {
			IPlayer audio = (IPlayer) enumration.nextElement();
			audio.pause();
		}
	}

	public static void clearPlaying() {
		playingSounds.clear();
	}

	public static void resumeAll() {
		for (Enumeration enumration = players.keys(); enumration
				.hasMoreElements();) {
			IPlayer audio = (IPlayer) enumration.nextElement();
			audio.resume();
		}
	}

	/**
	 * Each player holds exactly one of sound or music, so the non-null one is the one freed.
	 */
	public static void disposeAll() {
		for (Enumeration enumration = players.keys(); enumration
				.hasMoreElements();) {
			SoundPlayer player = (SoundPlayer) enumration.nextElement();
			if (player.sound != null) {
				player.sound.dispose();
				player.sound = null;
			} else {
				player.music.dispose();
				player.music = null;
			}
		}

		players.clear();
	}

	@Override
	public final void pause() {
		// Affects music only; effects keep playing.
		if ((music != null) && (music.isPlaying())) {
			music.pause();
			paused = true;
		}
	}

	@Override
	public final void resume() {
		if ((music != null) && (paused)) {
			music.play();
			paused = false;
		}
	}

	@Override
	public final void close() {
		if (sound != null) {
			sound.dispose();
			sound = null;
		} else {
			music.dispose();
			music = null;
		}
		players.remove(this);
	}

	@Override
	public final boolean isPlaying() {
		// Effects always report false, since their playback is not tracked.
		return sound != null ? false : music.isPlaying();
	}

	@Override
	public final void setLoopCount(int loopCount) {
		// Only -1 means endless looping, and any other count plays once. Effects read looping when
		// started, while music applies it at once.
		looping = (loopCount == -1);
		if (music != null)
			music.setLooping(looping);
	}

	/**
	 * The argument is ignored, and the shared level is applied instead.
	 */
	@Override
	public final void setVolume(float volume) {
		if (music != null) {
			music.setVolume(SoundPlayer.volume);
		} else {
			sound.setVolume(soundId, SoundPlayer.volume);
		}
	}

	@Override
	public final void start() {
		if (sound != null) {
			// An effect already listed is skipped, even after it has finished, until clearPlaying
			// runs.
			if (!playingSounds.contains(this)) {

				playingSounds.add(this);
				if (looping) {
					soundId = sound.loop(volume);
				} else {
					soundId = sound.play(volume);
				}
			}
		} else {
			music.play();
		}
	}

	@Override
	public final void stop() {
		if (sound != null) {
			// The effect stays in playingSounds, so start does nothing for it until clearPlaying.
			sound.stop(soundId);
		} else {
			music.stop();
			paused = false;
		}
	}
}
