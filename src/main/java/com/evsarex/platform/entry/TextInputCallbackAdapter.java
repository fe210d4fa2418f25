/*
 * Adapts libGDX text input to the engine callback: entered text gives true with the string, cancel
 * gives false with null.
 */
package com.evsarex.platform.entry;

import com.badlogic.gdx.Input.TextInputListener;
import com.evsarex.CIL.api.TextInputCallback;

final class TextInputCallbackAdapter implements TextInputListener
{
	final Application app;
	final TextInputCallback callback;

	TextInputCallbackAdapter(Application app, TextInputCallback callback)
	{
		this.app = app;
		this.callback = callback;
	}

	@Override
	public final void canceled()
	{
		// A null callback makes both outcomes do nothing.
		if (this.callback != null)
			this.callback.onResult(false, null);
	}

	@Override
	public final void input(String text)
	{
		if (this.callback != null)
			this.callback.onResult(true, text);
	}
}
