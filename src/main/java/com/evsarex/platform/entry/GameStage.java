package com.evsarex.platform.entry;

import com.evsarex.CIL.host.IStage;

/**
 * The stage the game is laid out on: the design size scaled to the screen.
 */
public final class GameStage implements IStage
{
	private Application app;
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;

	public GameStage(Application app)
	{
		this.app = app;
	}

	@Override
	public final void setScale(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public final void dispose()
	{
		// Only the reference is dropped; the application itself is not disposed here.
		this.app = null;
	}
}
