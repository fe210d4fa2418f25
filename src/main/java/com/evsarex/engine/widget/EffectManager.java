/*
 * Queues short on-screen messages and shows them one after another; each new one enters only once
 * the one before it has risen far enough. play takes an idle Tooltip from a reusable pool, or
 * makes one, initializes it and appends it to a pending queue. updateEffects, called once per
 * frame with the Graphics to draw on, moves the queue into the active list, draws the visible
 * messages and drops the hidden ones. One shared instance lives until dispose clears it.
 */
package com.evsarex.engine.widget;

import com.evsarex.CIL.media.IFont;
import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.framework.ui.Drawable;
import com.evsarex.platform.asset.FontCache;

import java.util.ArrayList;
import java.util.Iterator;

public final class EffectManager implements IDisposable {
	
	private static EffectManager instance;
	
	/**
	 * Messages on screen, oldest first; advanceQueue calls stop on the oldest before a fourth is
	 * added.
	 */
	private ArrayList activeEffects;
	
	/**
	 * Initialized messages waiting to enter, in play order.
	 */
	private ArrayList pendingEffects;
	
	/**
	 * Every Tooltip created so far, reused by play once it is no longer visible.
	 */
	private ArrayList allEffects;
	
	private EffectManager() {
		this.activeEffects = new ArrayList(3);
		this.pendingEffects = new ArrayList(3);
		this.allEffects = new ArrayList(3);
	}
	
	public static EffectManager getInstance() {
		if (instance == null) {
			instance = new EffectManager();
		}
		return instance;
	}
	
	// 队列自动前移一位
	private void advanceQueue() {
		if (this.activeEffects.size() == 3) {
			((Tooltip)this.activeEffects.get(0)).stop();
		}
		// Needs pendingEffects to be non-empty; both callers check this first.
		this.activeEffects.add(this.pendingEffects.get(0));
		this.pendingEffects.remove(0);
	}
	
	public final void updateEffects(Graphics g) {
		// Active messages rise 3 px per frame only while something waits. The next one enters once
		// the newest has risen by its speed, or by its text height plus 5 when speed is negative.
		// Example: speed 20 lets the next message in after 7 frames, since 7 × 3 = 21.
		if (this.pendingEffects.size() > 0) {
			if (this.activeEffects.size() > 0) {
				Iterator list = this.activeEffects.iterator();
				while (list.hasNext()) {
					Tooltip effect = (Tooltip)list.next();
					effect.textY = effect.textY - 3;
				}
				Tooltip lastEff = (Tooltip)this.activeEffects.get(this.activeEffects.size() - 1);
				if (lastEff.originY - lastEff.textY >= (lastEff.speed < 0 ? lastEff.textHeight + 5 : lastEff.speed)) {
					this.advanceQueue();
				}
			} else {
				this.advanceQueue();
			}
		}
		if (this.activeEffects.size() > 0) {
			Iterator list = this.activeEffects.iterator();
			while (list.hasNext()) {
				Tooltip effect = (Tooltip)list.next();
				if (effect.visible) effect.draw(g);
			}
			
			// Removal runs from the end so that deleting an entry does not shift the entries still
			// to be checked.
			int i=this.activeEffects.size() - 1;
			while (i >= 0) {
				Tooltip effect = (Tooltip)this.activeEffects.get(i);
				if (!effect.visible) {
					this.activeEffects.remove(i);
				}
				--i;
			}
		}
	}
	
	public final void play(String text, int textColor, int speed, int startX, int startY, int textStyle, int minWidth, int align, int fontId, int bgColor, int frameIndex, Drawable icon, int borderColor) {
		Tooltip effect;
		// Takes the first invisible Tooltip in the pool; a new one is created and pooled only when
		// none is idle.
		Iterator list = this.allEffects.iterator();
		while (true) {
			if (list.hasNext()) {
				effect = (Tooltip)list.next();
				if (!effect.visible) break;
			} else {
				effect = new Tooltip(this);
				this.allEffects.add(effect);
				break;
			}
		}
		effect.init(text, FontCache.getInstance(), fontId, textColor, textStyle, bgColor, borderColor, minWidth, speed, startX, startY, align, icon, frameIndex);
		this.pendingEffects.add(effect);
	}
	
	public final void playWithDefaults(String text, int textColor, int speed, int startX, int startY, int itemWidth, Drawable icon, int visibleTime) {
		IFont font = FontCache.getInstance();
		// Passes play a startY of a third of the virtual screen height minus the font's line
		// height; 480 and 24 give 152.
		this.play(text, speed, -1, -1, (GameEngine.getDataService().getVirtualHeight() - font.getLineHeight()) / 3, startX, itemWidth, 1, textColor, startY, visibleTime, icon, startX);
	}
	
	/** The messages on screen, oldest first: text and place (the start's output). */
	public final String describe() {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < this.activeEffects.size(); i++) {
			Tooltip effect = (Tooltip)this.activeEffects.get(i);
			if (effect.visible) out.append(out.length() == 0 ? "" : ", ").append(effect.describe());
		}
		return out.toString();
	}
	
	@Override
	public final void dispose() {
		// Tooltips are disposed through the pool, which holds every one the two lists can contain.
		// Clearing instance makes the next getInstance build a fresh manager.
		this.pendingEffects.clear();
		this.pendingEffects = null;
		this.activeEffects.clear();
		this.activeEffects = null;
		Iterator list = this.allEffects.iterator();
		while (list.hasNext()) {
			Tooltip effect = (Tooltip)list.next();
			effect.dispose();
		}
		this.allEffects.clear();
		this.allEffects = null;
		instance = null;
	}
}
