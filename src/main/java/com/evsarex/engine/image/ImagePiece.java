package com.evsarex.engine.image;

import com.evsarex.CIL.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A part of a frame: a region of one image drawn at an offset from the frame's origin. Stream
 * form: short image index, short x, y offset, short source x, y, width, height in the image.
 */
public final class ImagePiece {
	/**
	 * Static, so it is shared by every piece: binding another set changes what all pieces draw.
	 */
	private static ImageBank[] banks;

	private short imageIndex;
	private short x;
	private short y;
	private short srcX;
	private short srcY;
	private short width;
	private short height;

	/** The images that pieces drawn from now on take their image from. */
	public static void bindImages(ImageBank[] images) {
		banks = images;
	}

	public static ImagePiece read(DataInputStream in) throws IOException {
		ImagePiece piece = new ImagePiece();
		piece.imageIndex = in.readShort();
		piece.x = in.readShort();
		piece.y = in.readShort();
		piece.srcX = in.readShort();
		piece.srcY = in.readShort();
		piece.width = in.readShort();
		piece.height = in.readShort();
		return piece;
	}

	public short getImageIndex() {
		return imageIndex;
	}

	/** Draws at (ox, oy) plus the scaled offset; flip mirrors it about ox. */
	public void draw(Graphics g, int ox, int oy, boolean flip, float scaleX, float scaleY) {
		// No bound images, an index outside them, or a missing image all draw nothing.
		ImageBank bank = banks == null || imageIndex < 0 || imageIndex >= banks.length ? null : banks[imageIndex];
		if (bank == null || bank.getImage() == null) {
			return;
		}
		// Flipped, the right edge mirrors onto ox: ox 100, x 10, width 20, scale 1.5 gives px =
		// 100 - 45 = 55, unflipped px = 115.
		int px = flip ? ox - (int) ((x + width) * scaleX) : ox + (int) (x * scaleX);
		int py = oy + (int) (y * scaleY);
		// The source region is in unscaled image pixels; only the drawn size and offset are
		// scaled.
		g.drawImage(bank.getImage(), srcX, srcY, width, height, px, py, flip, scaleX, scaleY);
	}
}
