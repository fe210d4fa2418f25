package com.evsarex.CIL.host;

import com.evsarex.CIL.system.IDisposable;

/**
 * What the renderer draws a frame into before it reaches the screen.
 */
public interface IScene extends IDisposable {
	/**
	 * Extends IDisposable, so whoever owns a scene must dispose it when done.
	 */
	public void prepare();

	public boolean capture();

	public void render();

	public void beforeRenderToScreen();
}
