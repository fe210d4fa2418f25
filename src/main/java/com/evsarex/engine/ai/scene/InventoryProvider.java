package com.evsarex.engine.ai.scene;

import com.evsarex.CIL.runtime.StateWriter;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.core.inventory.actor.InventoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The actors of a scene, looked up by unit id, and the player's inventory.
 */
public abstract class InventoryProvider {
	/**
	 * Static: one inventory is shared by every provider.
	 */
	private static InventoryManager inventory = new InventoryManager();
	private final List<Actor> actors = new ArrayList<Actor>();

	/** Flashes the scene (frame subtype flash). */
	public abstract void flicker();

	/** Plays the scene music (frame subtype music). */
	public abstract void playMusic(byte a, byte b, byte c, byte d);

	/**
	 * A dialog page hands its rendering here, and resets and refreshes the scene when it updates
	 * (after a purchase); here these do nothing.
	 */
	public void render(StateWriter writer) {
	}

	public void reset() {
	}

	public void refresh() {
	}

	public static InventoryManager getInventory() {
		return inventory;
	}

	public void addActor(Actor actor) {
		actors.add(actor);
		// Also points the actor back to this provider; an actor added twice is listed twice.
		actor.setProvider(this);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Actor> getActors() {
		return actors;
	}

	public boolean contains(Actor actor) {
		return actors.contains(actor);
	}

	/** The actor whose unit id (property 10) is id, or null. */
	public Actor getRole(short id) {
		// Scans in order of adding, so with duplicate ids the first actor added wins.
		for (Actor actor : actors) {
			if (actor.properties[10] == id) {
				return actor;
			}
		}
		return null;
	}
}
