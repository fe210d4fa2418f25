package com.evsarex.platform.resource;

import com.evsarex.CIL.system.IDisposable;
import com.evsarex.platform.entry.Application;

/**
 * Loads the game's resources for the application; disposed when the game ends.
 */
public final class ResourceLoader implements IDisposable
{
	private Application app;

	public ResourceLoader(Application app)
	{
		this.app = app;
	}

	@Override
	public final void dispose()
	{
		this.app = null;
	}
}
