/*
 * Process-wide holder of one BitmapFont. loadFont loads it from a per-folder .fnt file with
 * fallbacks, and its size is measured against a reference size read from a resource. setSize fixes
 * a base scale, and setScale multiplies on top of that base. Widths are measured by laying text
 * out in the font's cache. loadFont must run before any other member, since they all use font.
 */
package com.evsarex.platform.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evsarex.CIL.media.IFont;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Iterator;

public final class FontCache implements IFont {
	private BitmapFont font;
	private float baseScale;
	private static FontCache instance;
	/**
	 * Pixel size the glyphs were made at, or 12 when characters/characters.bin is absent.
	 */
	private int referenceSize;
	private int lastSize;

	private FontCache() {
	}

	public static IFont getInstance() {
		if (instance == null) {
			instance = new FontCache();
		}
		return instance;
	}

	@Override
	public final int getLineHeight() {
		return (int) font.getLineHeight();
	}

	@Override
	public final int getCapHeight() {
		return (int) font.getCapHeight();
	}

	/**
	 * Multiplies on top of the base: after setSize gave 2.0, setScale(1.5, 1) sets 3.0 by 2.0.
	 */
	@Override
	public final void setScale(float scaleX, float scaleY) {
		scaleX *= baseScale;
		scaleY *= baseScale;
		font.getData().setScale(scaleX, scaleY);
	}

	/**
	 * Example: reference 12 and size 24 give baseScale 2.0. A repeat call with the same size
	 * returns early, so a setScale made in between stays in effect.
	 */
	@Override
	public final void setSize(int size) {
		if (lastSize != size) {
			this.baseScale = size / (float) referenceSize;
			font.getData().setScale(baseScale, baseScale);
			lastSize = size;
		}
	}

	public final void loadFont(String fontFolder) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			InputStream chStream = ResourceManager
					.openResourceStream("characters/characters.bin");
			if (chStream == null) {
				referenceSize = 12;
			} else {
				DataInputStream chDataInput = new DataInputStream(chStream);
				// The file's first byte is the reference size, read as a signed byte.
				referenceSize = chDataInput.readByte();
				chDataInput.close();
			}

			String fontPath = stringBuilder.append("configs/")
					.append(fontFolder).append("/characters.fnt").toString();
			// The builder now holds the app-data copy of the folder's font, while fontPath keeps
			// the same path relative to the bundled assets.
			stringBuilder.insert(0, ResourceManager.getAppDataDir());
			FileHandle fileHandle = Gdx.files.absolute(stringBuilder
					.toString());
			// Lookup order is: app-data folder font, bundled folder font, app-data default,
			// bundled default. The last one is used even if it does not exist.
			if (!fileHandle.exists()) {
				fileHandle = Gdx.files.internal(fontPath);
				if (!fileHandle.exists()) {
					stringBuilder.delete(0, stringBuilder.length());
					stringBuilder = new StringBuilder().append(
							ResourceManager.getAppDataDir()).append(
							"configs/characters.fnt");
					fileHandle = Gdx.files.absolute(stringBuilder.toString());
					if (!fileHandle.exists()) {
						fileHandle = Gdx.files
								.internal("configs/characters.fnt");
					}
				}
			}

			font = new BitmapFont(fileHandle);
			// Fractional positions stop scaled text from snapping to whole pixels.
			font.setUseIntegerPositions(false);

			// Linear filtering on every page smooths glyphs drawn at non-integer scales.
			Iterator<TextureRegion> iter = font.getRegions().iterator();
			while (iter.hasNext()) {
				TextureRegion region = iter.next();
				Texture texture = region.getTexture();
				texture.setFilter(Texture.TextureFilter.Linear,
						Texture.TextureFilter.Linear);
			}
			stringBuilder.delete(0, stringBuilder.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final BitmapFont getFont() {
		return this.font;
	}

	/**
	 * Clears the singleton, so the next getInstance builds a fresh holder that needs loadFont
	 * again.
	 */
	@Override
	public final void dispose() {
		font.dispose();
		font = null;
		instance = null;
	}

	/**
	 * Width at the current scale, truncated to int. Clearing first discards text from earlier
	 * measurements.
	 */
	@Override
	public final int stringWidth(CharSequence str) {
		font.getCache().clear();
		return (int) font.getCache().addText(str, 0.0F, 0.0F).width;
	}
}
