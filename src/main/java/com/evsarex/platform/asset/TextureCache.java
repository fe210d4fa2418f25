/*
 * Singleton table mapping each CachedTexture to its image path, so each path shares one texture.
 * getOrLoad finds an entry by path or creates one, reuploadAll rebuilds every GL texture from its
 * pixmap, and dispose frees them all and clears the singleton.
 */
package com.evsarex.platform.asset;

import com.evsarex.CIL.system.IDisposable;

import java.util.Enumeration;
import java.util.Hashtable;

public final class TextureCache implements IDisposable {
	private Hashtable textures = new Hashtable();
	private static TextureCache instance;

	public static TextureCache getInstance() {
		if (instance == null) {
			instance = new TextureCache();
		}
		return instance;
	}

	private TextureCache() {

	}

	/**
	 * Linear scan comparing paths, so the cost grows with the number of cached images. Reference
	 * counts are left to acquire.
	 */
	protected final CachedTexture getOrLoad(String imgPath) {
		Enumeration enumration = textures.keys();
		while (enumration.hasMoreElements()) {
			CachedTexture texture = (CachedTexture) enumration.nextElement();
			if (((String) textures.get(texture)).equals(imgPath)) {
				return texture;
			}
		}

		CachedTexture cachedTexture = new CachedTexture(imgPath);
		textures.put(cachedTexture, imgPath);
		return cachedTexture;
	}

	/**
	 * Off the render thread, each upload is posted rather than done at once.
	 */
	public final synchronized void reuploadAll() {
		for (Enumeration enumration = textures.keys(); enumration
				.hasMoreElements();) {
			CachedTexture cachedTexture = (CachedTexture) enumration
					.nextElement();
			cachedTexture.upload();
		}
	}

	public final void remove(CachedTexture cachedTexture) {
		textures.remove(cachedTexture);
	}

	@Override
	public final void dispose() {
		for (Enumeration enumration = textures.keys(); enumration
				.hasMoreElements();) {
			CachedTexture cachedTexture = (CachedTexture) enumration
					.nextElement();
			cachedTexture.dispose();
			// With the pixmap freed, this texture can no longer be uploaded again.
			cachedTexture.disposePixmap();
		}

		textures.clear();
		textures = null;
		instance = null;
	}
}
