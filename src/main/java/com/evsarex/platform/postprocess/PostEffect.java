/*
 * Base class for one pass in a PostProcessor chain: prepare is called on rebind, and render draws
 * source into destination, with null meaning the screen.
 */
package com.evsarex.platform.postprocess;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;

public abstract class PostEffect implements Disposable {

	protected boolean enabled = true;
	
	protected static void applyViewport(FrameBuffer buffer) {
		PostProcessor.applyViewport(buffer);
	}

	public abstract void prepare();
	
	public abstract void render(FrameBuffer source, FrameBuffer destination);
	
	public final void setEnabled(boolean used) {
		this.enabled = used;
	}
	
	public final boolean isEnabled() {
		return enabled;
	}
	
}
