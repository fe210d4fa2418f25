package com.evsarex.engine.ai.scene.unit;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.ai.script.AiScene;
import com.evsarex.engine.animation.Animation;
import com.evsarex.engine.animation.Frame;
import com.evsarex.engine.animation.FrameListener;
import com.evsarex.engine.animation.FramePlayer;
import com.evsarex.engine.script.ScriptContext;
import com.evsarex.engine.script.ScriptTask;
import com.evsarex.framework.ui.MouseEventArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of the game. Its attributes by kind: 0 base info, 1 properties (the unit id at 10),
 * 2 int values, 5 slots. It stands at x, y (the top left of its box of width by height), plays its
 * animation, whose extended frames it runs (flash, music, halt, shake, quake), and runs its AI
 * script once a tick. Its state is the movement state of Mover.
 */
public class Actor extends ScriptContext implements FrameListener {
	/**
	 * Each array holds 16 entries, so every key runs from 0 to 15.
	 */
	public int[] baseInfo = new int[16];
	public short[] properties = new short[16];
	public int[] intValues = new int[16];
	public int[] variables = new int[16];
	private InventoryProvider provider;
	private ScriptTask scriptTask;
	private int flags;
	private short x;
	private short y;
	/**
	 * height is the z that tryMove sets; boxHeight is the hit box height that setSize sets.
	 */
	private short height;
	private short width;
	private short boxHeight;
	private boolean active = true;
	private final List<Actor> members = new ArrayList<Actor>();
	private final Locator locator = new Locator();
	private AiScene aiScene;
	private final List<Integer> rulesRun = new ArrayList<Integer>();
	private FramePlayer player;
	private Animation animation;

	/**
	 * Kinds 3, 4 and any other give -1; a key outside 0..15 throws ArrayIndexOutOfBoundsException.
	 */
	public int getAttribute(int kind, int key) {
		switch (kind) {
		case 0:
			return baseInfo[key];
		case 1:
			return properties[key];
		case 2:
			return intValues[key];
		case 5:
			return getSlotValue(key);
		default:
			return -1;
		}
	}

	public void setBaseInfo(short index, short value) {
		baseInfo[index] = value;
	}

	public void setProperty(short index, short value) {
		properties[index] = value;
	}

	public int getSlotValue(int index) {
		return variables[index];
	}

	public void setSlotValue(short index, int value) {
		variables[index] = value;
	}

	public InventoryProvider getProvider() {
		return provider;
	}

	public void setProvider(InventoryProvider provider) {
		this.provider = provider;
	}

	/** The task the actor runs for an event script. */
	public void setScriptTask(ScriptTask task) {
		scriptTask = task;
	}

	public void setFlag(int flag) {
		// Flags only accumulate; nothing in this class clears one.
		flags |= flag;
	}

	public boolean checkFlag(int flag) {
		// True when any bit of flag is set: flags 0b0110 with flag 0b0011 gives true.
		return (flags & flag) != 0;
	}

	public int getFlags() {
		return flags;
	}

	/** A unit bound by an AI script is the unit it stands for. */
	public Actor resolve(Actor subject) {
		return subject;
	}

	/** The units of a group (GameUnitGroup); a single unit has none. */
	public List getGroupMembers() {
		// The live list, so members added later through addMember show in it.
		return members;
	}

	public int getGroupMemberCount() {
		return members.size();
	}

	public void addMember(Actor member) {
		members.add(member);
	}

	/** True from creation until the unit is disposed. */
	public boolean isActive() {
		return active;
	}

	public boolean isDisposed() {
		return !active;
	}

	/** Whether the event's point lies in the unit's box on the screen. */
	public boolean hitTest(MouseEventArgs e) {
		// The box runs from the screen position for width and boxHeight, with the right and bottom
		// edges outside: left 10 and width 20 hit x from 10 to 29.
		int left = getScreenX();
		int top = getScreenY();
		return e.getX() >= left && e.getX() < left + width && e.getY() >= top && e.getY() < top + boxHeight;
	}

	public Locator getLocator() {
		return locator;
	}

	/** The movement state as a value to set from the scene data. */
	public void setState(byte state) {
		this.state = state;
	}

	public void setPosition(int x, int y) {
		// Cast to short, so values outside -32768..32767 wrap: 40000 becomes -25536.
		this.x = (short) x;
		this.y = (short) y;
	}

	public void setSize(int width, int height) {
		this.width = (short) width;
		// height goes to boxHeight, the hit box; the height field keeps the value that tryMove
		// set.
		this.boxHeight = (short) height;
	}

	@Override
	public short getX() {
		return x;
	}

	@Override
	public short getY() {
		return y;
	}

	@Override
	public short getHeight() {
		return height;
	}

	/** Nothing blocks a move: the unit takes the position Mover worked out. */
	@Override
	public boolean tryMove(byte speed, boolean up, boolean screenRelative) {
		x = drawX;
		y = drawY;
		height = drawZ;
		// Always true, so no caller ever sees a blocked move.
		return true;
	}

	/** Frame subtype 4: the unit stops moving. */
	@Override
	public void onHalt() {
		reset();
	}

	/** Binds the script to this unit once; update then evaluates it once a tick. */
	public void setAiScene(AiScene scene) {
		aiScene = scene;
		scene.bind(this);
	}

	/** The rules whose actions ran in the last evaluation, by index. */
	public List<Integer> getRulesRun() {
		return rulesRun;
	}

	public void setAnimation(FramePlayer player, Animation animation) {
		this.player = player;
		this.animation = animation;
	}

	public boolean hasAnimation() {
		return animation != null;
	}

	/** One tick: the AI script runs once, then the animation moves on a frame. */
	public void update() {
		if (aiScene != null) {
			// Cleared first, so getRulesRun lists only this tick's rules.
			rulesRun.clear();
			aiScene.evaluate(this);
		}
		// The script runs before the animation, so frames see the state the script left.
		if (animation != null) {
			player.advance(animation, this);
		}
	}

	@Override
	public void onFrame(Frame frame, boolean notifyLast) {
		// Frames run against this actor's provider, which stays null until addActor.
		execute(provider, frame);
	}

	public void draw(Graphics g) {
		// Drawn at the screen position, unmirrored, at scale 1.
		player.drawAnimation(g, animation, getScreenX(), getScreenY(), false, 1f, 1f);
	}

	@Override
	public void dispose() {
		// isActive turns false only after super.dispose has returned.
		super.dispose();
		active = false;
	}
}
