package com.evsarex.CIL.media;

/**
 * An image loaded from the game data.
 */
public interface IImage {
	public int getWidth();

	/**
	 * These are the image's own sizes, before any scale that drawImage applies.
	 */
	public int getHeight();

	public void dispose();
}
