package com.evsarex.CIL.host;

import com.evsarex.CIL.system.IDisposable;

/**
 * The area the game is laid out on, scaled from the design size to the screen.
 */
public interface IStage extends IDisposable {
	/**
	 * Scale is screen size over design size: 720 over 480 gives 1.5.
	 */
	public void setScale(float scaleX, float scaleY);
}
