/*
 * Render-thread job posted by CachedTexture.upload. It builds a linearly filtered texture from the
 * kept pixmap, which must still exist when the job runs.
 */
package com.evsarex.platform.asset;

import com.badlogic.gdx.graphics.Texture;

final class TextureUploadTask implements Runnable {
	final CachedTexture cachedTexture;

	TextureUploadTask(CachedTexture cachedTexture) {
		this.cachedTexture = cachedTexture;
	}

	@Override
	public final void run() {
		cachedTexture.texture = new Texture(cachedTexture.pixmap);
		cachedTexture.texture.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
	}
}
