package com.evsarex.engine.core.sprite;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.ai.scene.unit.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine module 3: draws the actors that have an animation, in the order the scene holds them.
 */
public final class SpriteLayer extends AiBase {
	private InventoryProvider units;
	/**
	 * Refilled on every draw, so it only ever holds the last frame's actors.
	 */
	private final List<Actor> drawn = new ArrayList<Actor>();

	/** The actors to draw, handed on by the inventory host. */
	public void setUnits(InventoryProvider units) {
		this.units = units;
	}

	public void draw(Graphics g) {
		// Cleared before the null check, so that with no units isDrawn is false for every actor.
		drawn.clear();
		if (units == null) {
			return;
		}
		// Actors without an animation are skipped and never count as drawn.
		for (Actor actor : units.getActors()) {
			if (actor.hasAnimation()) {
				actor.draw(g);
				drawn.add(actor);
			}
		}
	}

	/** Whether the actor was drawn in the last frame. */
	public boolean isDrawn(Actor actor) {
		// A linear search of the last frame's list, compared with equals.
		return drawn.contains(actor);
	}

	@Override
	public void notifyChanged() {
		super.notifyObservers(this);
	}

	@Override
	public void update(Plugin sender, Object data) {
	}

	@Override
	public void dispose() {
		// After dispose, draw draws nothing until setUnits is called again.
		units = null;
		drawn.clear();
	}
}
