package com.evsarex.engine.core.inventory;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.engine.ai.AiBase;
import com.evsarex.engine.ai.path.PathLibrary;
import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.ai.scene.unit.Actor;
import com.evsarex.engine.ai.script.AiManager;
import com.evsarex.engine.ai.script.AiScene;
import com.evsarex.engine.animation.FramePlayer;
import com.evsarex.engine.animation.Resource;
import com.evsarex.engine.animation.ResourceManager;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.engine.core.inventory.actor.ActorFactory;
import com.evsarex.engine.core.sprite.SpriteLayer;
import com.evsarex.engine.factory.CommandFactory;
import com.evsarex.engine.factory.NodeFactory;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Engine module 6: holds the game's actors and hands the modules it observes on to its own
 * observers (the frame context takes the path library from it). Each tick every actor updates
 * (its AI script, its animation); the sprite layer draws them.
 * <p>
 * The actors are read from "scene/unit/unit.bin", which holds what their callers need: a short
 * count, then for each actor a byte class id (NodeFactory), short unit id (property 10), short AI
 * script id ("scene/ai/&lt;id&gt;.ai", -1 none), short unit id of its group (-1 none), short
 * animation set and short animation in it (-1: not drawn), short x, y, width, height (its box),
 * int flags, byte state, then a byte count of ints of base info (kind 0) and a byte count of ints
 * of slots (kind 5). The animation sets are "scene/unit/&lt;set&gt;.a" of the resource
 * "scene/unit/animation.bin".
 */
public final class InventoryHost extends AiBase {
	private PathLibrary pathLibrary;
	private AiManager aiManager;
	private SpriteLayer spriteLayer;
	private ResourceManager resources;
	private final InventoryProvider units = new Units();
	private final ActorFactory factory = new NodeFactory();

	public PathLibrary getPathLibrary() {
		return pathLibrary;
	}

	public InventoryProvider getUnits() {
		return units;
	}

	@Override
	public void notifyChanged() {
		// Actors are loaded before observers are told, so they see a filled unit list.
		loadUnits();
		super.notifyObservers(this);
	}

	private void loadUnits() {
		InputStream in = com.evsarex.platform.asset.ResourceManager.openResourceStream("scene/unit/unit.bin");
		// Without the file no actors are added, but observers are still notified.
		if (in == null) {
			return;
		}
		try {
			DataInputStream data = new DataInputStream(in);
			// The count is a signed short; a value over 32767 reads negative, the array creation
			// throws, and the catch below ends the load.
			int count = data.readShort();
			Actor[] actors = new Actor[count];
			short[] scripts = new short[count];
			short[] groups = new short[count];
			short[] sets = new short[count];
			short[] animations = new short[count];
			for (int i = 0; i < count; i++) {
				// The reads below must stay in the stream's field order; a class id outside the
				// factory's range is handled by the factory.
				Actor actor = factory.createNode(this, data.readByte());
				actor.properties[10] = data.readShort();
				scripts[i] = data.readShort();
				groups[i] = data.readShort();
				sets[i] = data.readShort();
				animations[i] = data.readShort();
				actor.setPosition(data.readShort(), data.readShort());
				actor.setSize(data.readShort(), data.readShort());
				actor.setFlag(data.readInt());
				actor.setState(data.readByte());
				// Base info is read before slots. If a byte count is larger than the actor's
				// array, the read throws and the load stops.
				readInts(data, actor.baseInfo);
				readInts(data, actor.variables);
				units.addActor(actor);
				actors[i] = actor;
			}
			// Linking starts only after every actor is read and added, so it runs on complete
			// data.
			data.close();
			Resource table = null;
			for (int i = 0; i < count; i++) {
				if (groups[i] != -1) {
					units.getRole(groups[i]).addMember(actors[i]);
				}
				if (animations[i] != -1) {
					// The animation table is built once, on the first drawn actor, and then shared
					// by all actors; it needs resources from update().
					if (table == null) {
						table = resources.createResource("scene/unit/animation.bin");
						table.loadAnimationSetsFromArray("scene/unit/", sets);
					}
					// Set and animation ids index straight into the arrays; a value out of range
					// throws and ends the load.
					actors[i].setAnimation(new FramePlayer(table),
							table.getAnimationSets()[sets[i]].getAnimations()[animations[i]]);
				}
				// A script id other than -1 needs aiManager from update() first. A null scene
				// leaves the actor without a script.
				AiScene scene = scripts[i] == -1 ? null : aiManager.loadScene(scripts[i]);
				if (scene != null) {
					actors[i].setAiScene(scene);
				}
			}
		} catch (Exception e) {
			// Any failure stops the load, but actors added before it stay in units.
			e.printStackTrace();
		}
	}

	private static void readInts(DataInputStream data, int[] values) throws java.io.IOException {
		// The count is a signed byte; a negative value reads nothing.
		int n = data.readByte();
		for (int i = 0; i < n; i++) {
			values[i] = data.readInt();
		}
	}

	/** One tick of the game: every actor updates once. */
	public void tick() {
		for (Actor actor : units.getActors()) {
			actor.update();
		}
	}

	/** The actors, one a line: unit id, class, place, state, flags, drawn, the AI rules that ran last. */
	public String describeUnits() {
		StringBuilder text = new StringBuilder();
		for (Actor actor : units.getActors()) {
			text.append("unit ").append(actor.properties[10]).append(' ').append(actor.getClass().getSimpleName())
					.append(" at ").append(actor.getX()).append(',').append(actor.getY())
					.append(" state ").append(actor.getState()).append(" flags ").append(actor.getFlags())
					.append(spriteLayer != null && spriteLayer.isDrawn(actor) ? " drawn" : "")
					.append(" rules run ").append(actor.getRulesRun()).append('\n');
		}
		return text.toString();
	}

	@Override
	public void update(Plugin sender, Object data) {
		if (data instanceof PathLibrary) {
			pathLibrary = (PathLibrary) data;
		} else if (data instanceof AiManager) {
			aiManager = (AiManager) data;
			// CommandFactory is installed only when no factory is set, so an existing one is kept.
			if (aiManager.getFactory() == null) {
				aiManager.setFactory(new CommandFactory());
			}
		} else if (data instanceof SpriteLayer) {
			spriteLayer = (SpriteLayer) data;
			// The sprite layer draws from this same unit list.
			spriteLayer.setUnits(units);
		} else if (data instanceof ResourceManager) {
			resources = (ResourceManager) data;
		}
	}

	@Override
	public void dispose() {
		pathLibrary = null;
		// Actors are disposed but stay in the unit list.
		for (Actor actor : units.getActors()) {
			actor.dispose();
		}
	}

	/**
	 * The scene the actors stand in: a flash is drawn by the engine; the music a frame asks for is
	 * not played.
	 */
	private static final class Units extends InventoryProvider {
		@Override
		public void flicker() {
			GameEngine.getInstance().flashScreen();
		}

		@Override
		public void playMusic(byte a, byte b, byte c, byte d) {
		}
	}
}
