/*
 * Feeds libGDX input to the game along two paths: touch events go to the gesture detector, which
 * reports taps, pans and the like to the GameRenderer, and then to the Application's raw touch and
 * key handlers.
 */
package com.evsarex.platform.entry;

public final class GameInputProcessor extends com.badlogic.gdx.input.GestureDetector
{
	private Application app;

	public GameInputProcessor(Application app, GameRenderer renderer)
	{
		super(renderer);
		this.app = app;
	}

	@Override
	public final boolean keyDown(int keycode)
	{
		this.app.handleKeyDown(keycode);
		return true;
	}

	@Override
	public final boolean keyUp(int keycode)
	{
		this.app.handleKeyUp(keycode);
		return true;
	}

	@Override
	public final boolean touchDown(int x, int y, int pointer, int button)
	{
		// Calling the parent first keeps gesture detection running for the renderer before the raw
		// handler sees the event.
		super.touchDown(x, y, pointer, button);
		this.app.handleTouchDown(x, y, pointer);
		// Returning true marks the event as handled.
		return true;
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer)
	{
		super.touchDragged(x, y, pointer);
		this.app.handleTouchDragged(x, y, pointer);
		return true;
	}

	@Override
	public final boolean touchUp(int x, int y, int pointer, int button)
	{
		super.touchUp(x, y, pointer, button);
		this.app.handleTouchUp(x, y, pointer);
		return true;
	}

	@Override
	public final boolean mouseMoved(int x, int y)
	{
		// Mouse movement and scrolling are not handled and are left to other processors.
		return false;
	}

	@Override
	public final boolean scrolled(float amountX, float amountY)
	{
		return false;
	}
}
