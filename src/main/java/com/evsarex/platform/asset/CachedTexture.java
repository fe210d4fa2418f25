/*
 * Reference-counted image whose pixmap is decoded from a resource and turned into a GL texture
 * only on the render thread. acquire goes through TextureCache so that one path shares one
 * instance. dispose lowers the count and, at zero, removes the cache entry and frees the texture,
 * posting that work to the render thread when called from elsewhere. The pixmap is kept so that
 * upload can rebuild the texture later.
 */
package com.evsarex.platform.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.evsarex.CIL.media.IImage;
import com.evsarex.platform.entry.GameRenderer;

public final class CachedTexture implements IImage {
	Texture texture;
	Pixmap pixmap;
	/**
	 * Acquire calls not yet matched by dispose. It starts at 0, so the first acquire makes it 1.
	 */
	private int refCount;

	/**
	 * A failed load is only printed, which leaves pixmap or texture null.
	 */
	protected CachedTexture(String name) {
		try {
			byte[] imageData = ResourceManager.loadResourceBytes(name);
			pixmap = new Pixmap(imageData, 0, imageData.length);

			upload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static CachedTexture acquire(String imgPath) {

		CachedTexture tex = TextureCache.getInstance().getOrLoad(imgPath);
		tex.refCount++;
		return tex;
	}

	@Override
	public final int getWidth() {
		return texture.getWidth();
	}

	@Override
	public final int getHeight() {
		return texture.getHeight();
	}

	public final void upload() {
		Thread currentThread = Thread.currentThread();

		// GL resources may only be created on the render thread
		if (GameRenderer.renderThread == currentThread) {
			texture = new Texture(pixmap);
			texture.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
		} else {
			// Off the render thread, texture stays null until the posted TextureUploadTask runs.
			Gdx.app.postRunnable(new TextureUploadTask(this));
		}
	}

	public final Texture getTexture() {
		return texture;
	}

	@Override
	public final void dispose() {
		refCount--;
		if (refCount == 0) {
			TextureCache.getInstance().remove(this);
			Thread currentThread = Thread.currentThread();

			if (GameRenderer.renderThread == currentThread) {
				if (texture != null) {
					texture.dispose();
					texture = null;
				}
			} else {
				Gdx.app.postRunnable(new TextureDisposeTask(this));
			}
		}
	}

	/**
	 * Upload builds the texture from this pixmap, so no upload can follow this call.
	 */
	public final void disposePixmap() {
		pixmap.dispose();
		pixmap = null;
	}
}
