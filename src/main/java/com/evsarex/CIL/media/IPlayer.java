package com.evsarex.CIL.media;

/**
 * A sound or a piece of music.
 */
public interface IPlayer {
	public void pause();

	public void resume();

	public void close();

	public boolean isPlaying();

	public void setLoopCount(int loopCount);

	public void setVolume(float volume);

	public void start();

	public void stop();
}
