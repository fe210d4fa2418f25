package com.evsarex.CIL.graphics;

/**
 * What the engine draws with, in design coordinates (origin top left, y down). Anchors as in
 * MIDP: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32, BASELINE 64 (20 = TOP | LEFT).
 * Colours are 0xAARRGGBB, or 0xRRGGBB (opaque) when the alpha byte is 0.
 */
public interface Graphics {
	/**
	 * Combine one horizontal and one vertical anchor with OR: HCENTER | BOTTOM = 33.
	 */
	int HCENTER = 1;
	int VCENTER = 2;
	int LEFT = 4;
	int RIGHT = 8;
	int TOP = 16;
	int BOTTOM = 32;
	int BASELINE = 64;

	/** Design width of the screen. */
	int getWidth();

	/** Design height of the screen. */
	int getHeight();

	/**
	 * GameEngine undoes a shift by translating back by the negated amounts.
	 */
	void translate(int x, int y);

	int getTranslateX();

	int getTranslateY();

	/** The area of the control being drawn, in untranslated coordinates. */
	void setArea(int x, int y, int width, int height);

	/**
	 * The area stays in untranslated coordinates, unlike the clip.
	 */
	int getAreaX();

	int getAreaY();

	int getAreaWidth();

	int getAreaHeight();

	/** Sets the clip, in translated coordinates. */
	void setClip(int x, int y, int width, int height);

	/** Narrows the clip to its intersection with the rectangle, in translated coordinates. */
	void clipRect(int x, int y, int width, int height);

	/** Clip back to the whole screen. */
	void resetClip();

	int getClipX();

	int getClipY();

	int getClipWidth();

	int getClipHeight();

	/**
	 * 0xFF0000 is opaque red, the same as 0xFFFF0000, because a zero alpha byte means opaque.
	 */
	void setColor(int color);

	/** Alpha 0..255 applied to everything drawn after. */
	void setAlpha(int alpha);

	/** The image effect of what is drawn after; -1 none. */
	void setEffect(int effect);

	/**
	 * Uses the colour and alpha set before: setColor(0xFFFFFF) then fillRect fills opaque white.
	 */
	void fillRect(int x, int y, int width, int height);

	void drawRect(int x, int y, int width, int height);

	/** A filled pie of radius around (cx, cy) from startAngle over arcAngle degrees; mirror sweeps the other way. */
	void drawArc(int cx, int cy, short radius, int startAngle, int arcAngle, boolean mirror);

	/** Text at the anchor point; size is the font size (0 = the font's own), color as setColor. */
	void drawString(String text, int x, int y, int anchor, int size, int color);

	/** Draws part of an image, its top left at (x, y), scaled and mirrored about its left edge. */
	void drawImage(com.evsarex.CIL.media.IImage image, int srcX, int srcY, int width, int height, int x, int y, boolean flip, float scaleX,
			float scaleY);
}
