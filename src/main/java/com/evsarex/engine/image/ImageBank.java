package com.evsarex.engine.image;

import com.evsarex.CIL.media.IImage;
import com.evsarex.platform.asset.CachedTexture;

/**
 * One image of an animation resource ("<dir><i>.m", a PNG or JPEG), shared through the texture
 * cache.
 */
public final class ImageBank {
	private CachedTexture image;

	private ImageBank(CachedTexture image) {
		this.image = image;
	}

	public static ImageBank load(String dir, String file) {
		// Every load goes through the texture cache, even for a path loaded before.
		return new ImageBank(CachedTexture.acquire(dir + file));
	}

	public IImage getImage() {
		return image;
	}

	public void dispose() {
		// Cleared after disposing, so a second dispose does nothing and getImage then returns
		// null.
		if (image != null) {
			image.dispose();
			image = null;
		}
	}
}
