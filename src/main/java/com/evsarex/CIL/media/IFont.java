package com.evsarex.CIL.media;

/**
 * The font text is measured and drawn with.
 */
public interface IFont {
	public int getLineHeight();

	public int getCapHeight();

	public void setScale(float scaleX, float scaleY);

	public void setSize(int size);

	public void dispose();

	/**
	 * Measured in the font's current size and scale.
	 */
	public int stringWidth(CharSequence str);
}
