/*
 * Draws the widget's image layers through a clip rectangle sized by where a value sits in a
 * min..max range, so only that fraction of the control shows, filled from the edge that clipMode
 * picks. setValues either jumps straight to a value or, given a frame speed, sets a target that
 * computeClip approaches by a fixed step on every call, so the fill animates as it paints. Both
 * paint paths call computeClip, save the Graphics clip, narrow it to the computed rectangle, paint
 * through the base class and then restore the saved clip.
 */
package com.evsarex.engine.widget;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.animation.Animation;
import com.evsarex.framework.math.geom.Rectangle;
import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.SpriteFrame;

import java.io.DataInputStream;
import java.io.IOException;

public final class ClipProgress extends Widget {

	/**
	 * Shared by every instance: computeClip fills it and the caller reads it straight away, so it
	 * only ever holds the latest call's result.
	 */
	private static final Rectangle clipBounds = new Rectangle();
	/**
	 * 0 and 1 scale the height, anchored at the top or bottom; 2 and 3 scale the width, anchored
	 * at the left or right; any other value leaves a 0 by 0 clip.
	 */
	private byte clipMode;
	private float currentValue;
	private int minValue;
	private int maxValue;
	/**
	 * Whole-number distance to the animation target when it was set; 0 means no animation runs.
	 */
	private int stepDelta;
	private int currentPos;
	/**
	 * Amount added to currentValue on each computeClip call, signed toward currentPos.
	 */
	private float stepPerFrame;
	/** The part of the image shown at the last paint, in the control's coordinates. */
	private final Rectangle shown = new Rectangle();
	
	/** 根据当前帧和裁剪模式，返回最终的裁剪区域 */
	private boolean computeClip(Graphics g) {
		// Every call, including each one from paintClippedItem, advances the animation by one
		// step. A false result makes paintContent skip the layers and makes paintClippedItem paint
		// without the progress clip.
		if (this.maxValue <= 0) return false;
		if (this.stepDelta != 0 && this.currentPos != this.currentValue) {
			this.currentValue += this.stepPerFrame;
			// Clamping at the target stops the last step from overshooting: at 76 with step 6 and
			// target 80, the value lands on 80, not 82.
			if (this.stepPerFrame > 0) {
				if (this.currentValue >= this.currentPos)
					this.currentValue = this.currentPos;
			} else {
				if (this.currentValue <= this.currentPos)
					this.currentValue = this.currentPos;
			}
		}
		int x = g.getAreaX() - g.getTranslateX();
		int y = g.getAreaY() - g.getTranslateY();
		int width = 0, height = 0;
		switch (this.clipMode) {
		case 0:
			width = g.getAreaWidth();
			height = (int)(this.getHeight() * (this.currentValue - this.minValue) / (this.maxValue - this.minValue));
			break;
		case 1:
			width = g.getAreaWidth();
			// Example: height 100, range 0..200 and value 50 give 100 * 50 / 200 = 25 rows; mode 1
			// then moves y down by 75 so the strip ends at the bottom edge.
			height = (int)(this.getHeight() * (this.currentValue - this.minValue) / (this.maxValue - this.minValue));
			y += this.getHeight() - height;
			break;
		case 2:
			width = (int)(this.getWidth() * (this.currentValue - this.minValue) / (this.maxValue - this.minValue));
			height = g.getAreaHeight();
			break;
		case 3:
			width = (int)(this.getWidth() * (this.currentValue - this.minValue) / (this.maxValue - this.minValue));
			height = g.getAreaHeight();
			x += this.getWidth() - width;
			break;
		}
		clipBounds.x = x;
		clipBounds.y = y;
		clipBounds.width = width;
		clipBounds.height = height;
		return true;
	}
	
	@Override
	protected final void paintContent(Graphics g) {
		// The overlay layer is painted before the progress clip is applied, so the value does not
		// cut it.
		super.paintOverlayLayer(g);
		if (this.computeClip(g)) {
			// Kept only for describeState.
			clipBounds.copyBoundsTo(shown);
			// The caller's clip is saved so setClip can restore it after drawing through
			// clipBounds.
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipWidth = g.getClipWidth();
			int clipHeight = g.getClipHeight();
			g.clipRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
			super.paintLayers(g);
			g.resetClip();
			g.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	};
	
	@Override
	protected final void paintClippedItem(Graphics g, SpriteFrame f, Animation a, int x, int y, boolean flip, float sx, float sy, boolean transformable) {
		// Items not flagged transformable, and every item when computeClip returns false, are
		// drawn without the progress clip.
		if (transformable && this.computeClip(g)) {
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipWidth = g.getClipWidth();
			int clipHeight = g.getClipHeight();
			g.clipRect(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
			super.paintClippedItem(g, f, a, x, y, flip, sx, sy, transformable);
			g.resetClip();
			g.setClip(clipX, clipY, clipWidth, clipHeight);
		} else {
			super.paintClippedItem(g, f, a, x, y, flip, sx, sy, transformable);
		}
	}
	
	public ClipProgress() {
		super();
		// Starts with range 0..100 and no animation; the value stays 0 until setValues or
		// readFields sets it.
		this.maxValue = 100;
		this.stepDelta = 0;
		this.stepPerFrame = 0f;
	}
	
	@Override
	public final void copyFrom(Control value) {
		// Range and value are copied but not the animation fields, so a copy stands still at the
		// source's current value.
		ClipProgress progress = (ClipProgress)value;
		super.copyFrom(value);
		this.clipMode = progress.clipMode;
		this.currentValue = progress.currentValue;
		this.minValue = progress.minValue;
		this.maxValue = progress.maxValue;
	}
	
	@Override
	protected final void readFields(DataInputStream reader) throws IOException { 
		super.readFields(reader);
		// Stream order: the mode byte, then min, max and value as ints.
		this.clipMode = reader.readByte();
		this.minValue = reader.readInt();
		this.maxValue = reader.readInt();
		this.currentValue = reader.readInt();
	}
	
	@Override
	public final Object clone() {
		ClipProgress value = new ClipProgress();
		value.copyFrom(this);
		return value;
	}
	
	@Override
	public final boolean isContainer() {
		return false;
	}
	
	@Override
	protected final String describeState() {
		return " value " + (int)this.currentValue + " of " + this.minValue + ".." + this.maxValue + " shows " + shown.x + ","
				+ shown.y + " " + shown.width + "x" + shown.height + super.describeState();
	}
	
	/**
	 * Jumps to the value and cancels any animation. Example: setValues(-5, 0, 7) stores the range
	 * 0..1 and the value 1.
	 */
	public final void setValues(int minValue, int maxValue, int currentValue) {
		this.minValue = minValue;
		if (this.minValue < 0) this.minValue = 0;
		this.maxValue = maxValue;
		if (this.maxValue <= 0) this.maxValue = 1;
		this.currentValue = currentValue;
		if (this.currentValue < this.minValue) {
			this.currentValue = this.minValue;
		} else if (this.currentValue > this.maxValue) {
			this.currentValue = this.maxValue;
		}
		this.currentPos = (int)this.currentValue;
		this.stepDelta = 0;
		this.stepPerFrame = 0;
	}
	
	/**
	 * With the range unchanged after the same clamping, animates toward currentValue over
	 * frameSpeed computeClip calls; a new range falls back to the immediate jump. Example: value
	 * 20, target 80 and frameSpeed 10 give stepPerFrame 6, so the tenth call reaches 80.
	 */
	public final void setValues(int minValue, int maxValue, int currentValue, int frameSpeed) {
		if (minValue < 0) minValue = 0;
		if (maxValue <= 0) maxValue = 1;
		if (minValue != this.minValue || maxValue != this.maxValue) {
			this.setValues(minValue, maxValue, currentValue);
			return;
		}
		if (currentValue < minValue) {
			currentValue = minValue;
		} else if (currentValue > maxValue) {
			currentValue = maxValue;
		}
		this.stepDelta = (int)(currentValue - this.currentValue);
		this.stepPerFrame = (float)this.stepDelta / frameSpeed;
		this.currentPos = currentValue;
	}
}
