/*
 * Render-thread job posted by CachedTexture.dispose. It frees the GL texture and clears the field,
 * and does nothing if the field is already null.
 */
package com.evsarex.platform.asset;

final class TextureDisposeTask implements Runnable {
	final CachedTexture cachedTexture;

	TextureDisposeTask(CachedTexture cachedTexture) {
		this.cachedTexture = cachedTexture;
	}

	@Override
	public final void run() {
		if (cachedTexture.texture != null) {
			cachedTexture.texture.dispose();
			cachedTexture.texture = null;
		}
	}
}
