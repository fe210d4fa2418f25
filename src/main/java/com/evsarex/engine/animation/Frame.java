/*
 * Holds one animation frame decoded from a stream: optional source, target, anchor and clip
 * rectangles and a transform, timing and scale, an optional extended block with layering, media
 * and effect data, and the image pieces drawn for it. The scaled* methods return positioned,
 * optionally mirrored copies in static scratch objects shared by all frames. draw and drawParts
 * render the pieces at a combined scale, and attachMedia starts the frame's sound from a shared
 * player array.
 */
package com.evsarex.engine.animation;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.media.IPlayer;
import com.evsarex.engine.image.ImagePiece;
import com.evsarex.framework.math.geom.Rectangle;

import java.io.DataInputStream;
import java.io.IOException;

public final class Frame extends EngineObject {

	protected Frame(Animation a) {
		this.animation = a;
	}

	public final short getHeight() {
		return this.height;
	}

	/**
	 * Truncated to short, so width 40 at scaleX 1.5 gives 60, and width 5 at scaleX 0.5 gives 2.
	 */
	public final short getScaledWidth() {
		return (short) (this.width * this.scaleX);
	}

	protected final Frame read(DataInputStream d, Resource resource)
			throws IOException {
		this.setResource(resource);
		// Each optional block is preceded by a boolean. True means absent, and the field then
		// points at the shared Rectangle.EMPTY or Transform.DEFAULT instead of a new object.
		if (!d.readBoolean()) {
			this.sourceRect = new Rectangle();
			this.sourceRect.x = d.readShort();
			this.sourceRect.y = d.readShort();
			this.sourceRect.width = d.readShort();
			this.sourceRect.height = d.readShort();
		} else {
			// This is a shared instance, and the scaled* methods copy from it into scratch objects
			// rather than changing it.
			this.sourceRect = Rectangle.EMPTY;
		}
		if (!d.readBoolean()) {
			this.targetRect = new Rectangle();
			this.targetRect.x = d.readShort();
			this.targetRect.y = d.readShort();
			this.targetRect.width = d.readShort();
			this.targetRect.height = d.readShort();
		} else {
			this.targetRect = Rectangle.EMPTY;
		}
		if (!d.readBoolean()) {
			this.transform = new Transform();
			this.transform.read(d);
		} else {
			this.transform = Transform.DEFAULT;
		}
		if (!d.readBoolean()) {
			this.anchorRect = new Rectangle();
			this.anchorRect.x = d.readShort();
			this.anchorRect.y = d.readShort();
			this.anchorRect.width = d.readShort();
			this.anchorRect.height = d.readShort();
		} else {
			this.anchorRect = Rectangle.EMPTY;
		}
		if (!d.readBoolean()) {
			this.clipRect = new Rectangle();
			this.clipRect.x = d.readShort();
			this.clipRect.y = d.readShort();
			this.clipRect.width = d.readShort();
			this.clipRect.height = d.readShort();
		} else {
			this.clipRect = Rectangle.EMPTY;
		}
		this.delay = d.readShort();
		this.duration = d.readShort();
		// Scale is stored as a percentage in a short, so 150 becomes 1.5.
		this.scaleX = (d.readShort() / 100.0F);
		this.scaleY = (d.readShort() / 100.0F);
		// A nonzero byte marks an extra block. Without it these fields keep their initial values,
		// so mediaIndex and both effect parameters stay -1.
		this.extended = d.readByte();
		if (this.extended != 0) {
			this.subtype = d.readByte();
			this.type = d.readByte();
			this.layer = d.readByte();
			this.priority = d.readByte();
			this.group = d.readByte();
			this.left = d.readShort();
			this.top = d.readShort();
			this.right = d.readShort();
			this.bottom = d.readShort();
			this.alpha = d.readByte();
			this.offsetX = d.readShort();
			this.offsetY = d.readShort();
			// Stored with 0 meaning none, so subtracting one maps 0 to -1, which attachMedia
			// treats as no media.
			this.mediaIndex = ((short) (d.readShort() - 1));
			this.blendMode = d.readByte();
			this.filterType = d.readByte();
			this.colorMode = d.readByte();
			this.extra = d.readByte();
			this.effectParam1 = d.readInt();
			this.effectParam2 = d.readInt();
			this.flags = d.readByte();
		}
		this.width = d.readShort();
		this.height = d.readShort();

		// A negative count throws NegativeArraySizeException.
		int n = d.readShort();
		this.parts = new ImagePiece[n];
		for (int i = 0; i < n; i++) {
			this.parts[i] = ImagePiece.read(d);
		}

		return this;
	}

	/**
	 * Returns a static scratch rectangle shared by every Frame, so the next call on any frame
	 * overwrites the result, and a caller that keeps it must copy it.
	 */
	public final Rectangle scaledTargetRect(short destX,
			short destY, short flip) {
		this.targetRect.copyBoundsTo(scratchTarget);
		Rectangle r = scratchTarget;
		// flip 3 mirrors the rectangle horizontally
		if (flip == 3) {
			// x becomes minus the value getRight() gave before the change, so x 10 with getRight
			// 30 gives 10 - 40 = -30.
			r.x -= (r.x + r.getRight());
		}
		r.translate(destX, destY);
		return r;
	}

	/**
	 * Same steps as scaledTargetRect, using its own static scratchSource.
	 */
	public final Rectangle scaledSourceRect(short destX,
			short destY, short flip) {
		this.sourceRect.copyBoundsTo(scratchSource);
		Rectangle r = scratchSource;
		if (flip == 3) {
			r.x -= (r.x + r.getRight());
		}
		r.translate(destX, destY);
		return r;
	}

	/**
	 * effectParam1 is only read for extended frames, so for other frames it stays -1 and the
	 * effect is neither set before the parts are drawn nor reset after. The transformed flag
	 * reaches drawParts as its flip argument.
	 */
	public final void draw(Graphics g, int x, int
			y, boolean transformed, float scaleX, float scaleY) {
		if ((this.extended != 0) && (this.effectParam1 != -1)) {
			g.setEffect(this.effectParam1);
		}

		drawParts(g, x, y, transformed, scaleX, scaleY);

		if (this.effectParam1 != -1) {
			g.setEffect(-1);
		}
	}

	/**
	 * Stores the array in the static sharedMedia, then starts the player at mediaIndex if there is
	 * one. FramePlayer calls this on every tick that an extended frame is current. An index at or
	 * past the array length throws ArrayIndexOutOfBoundsException.
	 */
	public final void attachMedia(IPlayer[] mobjs) {
		sharedMedia = mobjs;
		IPlayer media = (this.mediaIndex < 0) ? null
				: sharedMedia[this.mediaIndex];
		if (media != null) {
			media.start();
		}
	}

	public final ImagePiece[] getParts() {
		return this.parts;
	}

	/**
	 * Same steps as scaledTargetRect, using scratchAnchor.
	 */
	public final Rectangle scaledAnchorRect(short destX,
			short destY, short flip) {
		this.anchorRect.copyBoundsTo(scratchAnchor);
		Rectangle r = scratchAnchor;
		if (flip == 3) {
			r.x -= (r.x + r.getRight());
		}
		r.translate(destX, destY);
		return r;
	}

	/**
	 * The caller's scale multiplies the frame's own scale, so a caller scale of 2.0 with a frame
	 * scale of 0.5 draws at 1.0.
	 */
	public final void drawParts(Graphics g, int x, int
			y, boolean flip, float scaleX, float scaleY) {
		float sx;
		float sy;
		if ((scaleX != 1.0F) || (scaleY != 1.0F)) {
			sx = scaleX * this.scaleX;
			sy = scaleY * this.scaleY;
		} else {
			sx = this.scaleX;
			sy = this.scaleY;
		}
		for (int i = 0; i < this.parts.length; i++) {
			this.parts[i].draw(g, x, y, flip, sx, sy);
		}
	}

	public final short getDuration() {
		return this.duration;
	}

	/**
	 * Same flip and translate steps as the rectangle variants, applied to a copy in the static
	 * scratchTransform, which also carries alpha.
	 */
	public final Transform scaledTransform(short destX, short destY,
			short flip) {
		this.transform.copyTo(scratchTransform);
		Transform t = scratchTransform;
		if (flip == 3) {
			t.x -= (t.x + t.getRight());
		}
		t.translate(destX, destY);
		return t;
	}

	/**
	 * Only drops references: parts are not disposed, and the static scratch objects and
	 * sharedMedia stay set.
	 */
	@Override
	public final void dispose() {
		this.animation = null;
		this.sourceRect = null;
		this.targetRect = null;
		this.parts = null;
		this.clipRect = null;
		this.anchorRect = null;
		this.transform = null;
	}

	public final byte getType() {
		return this.type;
	}

	public final Rectangle scaledClipRect(short destX, short destY,
			short flip) {
		this.clipRect.copyBoundsTo(scratchClip);
		Rectangle r = scratchClip;
		if (flip == 3) {
			r.x -= (r.x + r.getRight());
		}
		r.translate(destX, destY);
		return r;
	}

	public final byte getLayer() {
		return this.layer;
	}

	public final byte getPriority() {
		return this.priority;
	}

	public final byte getGroup() {
		return this.group;
	}

	public final short getLeft() {
		return this.left;
	}

	public final short getTop() {
		return this.top;
	}

	public final short getRight() {
		return this.right;
	}

	public final short getBottom() {
		return this.bottom;
	}

	public final byte getAlpha() {
		return this.alpha;
	}

	public final short getOffsetX() {
		return this.offsetX;
	}

	public final short getOffsetY() {
		return this.offsetY;
	}

	public final short getMediaIndex() {
		return this.mediaIndex;
	}

	public final byte getExtendedFlag() {
		return this.extended;
	}

	public final boolean isExtended() {
		return this.extended != 0;
	}

	public final byte getSubtype() {
		return this.subtype;
	}

	public final byte getBlendMode() {
		return this.blendMode;
	}

	public final byte getFilterType() {
		return this.filterType;
	}

	public final byte getColorMode() {
		return this.colorMode;
	}

	public final byte getExtra() {
		return this.extra;
	}

	public final int getEffectParam1() {
		return this.effectParam1;
	}

	public final int getEffectParam2() {
		return this.effectParam2;
	}

	public final byte getFlags() {
		return this.flags;
	}

	public final short getDelay() {
		return this.delay;
	}

	public final short getWidth() {
		return this.width;
	}

	private Animation animation;
	private Rectangle sourceRect;
	private Rectangle targetRect;
	private ImagePiece[] parts;
	private Rectangle clipRect;
	private Rectangle anchorRect;
	private Transform transform;
	private short width;
	private short height;
	private short duration;
	private short delay = 0;
	private float scaleX = 1.0F;
	private float scaleY = 1.0F;
	private byte extended;
	private byte subtype;
	private byte type;
	private byte layer;
	private byte priority;
	private byte group;
	private short left;
	private short top;
	private short right;
	private short bottom;
	private byte alpha;
	private short offsetX;
	private short offsetY;
	/**
	 * -1 means no media.
	 */
	private short mediaIndex = -1;
	private byte blendMode;
	private byte filterType;
	private byte colorMode;
	private byte extra;
	private int effectParam1 = -1;
	private int effectParam2 = -1;
	private byte flags;
	/**
	 * These scratch objects are shared by all frames.
	 */
	private static Rectangle scratchTarget = new Rectangle();
	private static Rectangle scratchSource = new Rectangle();
	private static Rectangle scratchClip = new Rectangle();
	private static Rectangle scratchAnchor = new Rectangle();
	private static Transform scratchTransform = new Transform();
	private static IPlayer[] sharedMedia;
}
