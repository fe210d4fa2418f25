/*
 * Base UI widget of the engine: it draws itself from seven state images, one picked by its current
 * state plus an overlay entry at index 6, and it wires named script methods to control events.
 * readFrom builds a widget from a stream in this order: base properties, images resolved against
 * the UIManager's animation sets, per-state flags, then child controls. Painting runs background,
 * overlay layer, state layer and foreground, while onPaintChildren and paintOnTop layer in the
 * children and particle effects. All add and remove methods share one cache of handlers keyed by
 * method name; the UIManager creates each handler on first use, removal drops it from the cache,
 * and dispose clears the whole cache.
 */
package com.evsarex.engine.widget;

import com.evsarex.CIL.effect.particle.EffectOwner;
import com.evsarex.CIL.effect.particle.ParticleEffect;
import com.evsarex.CIL.effect.particle.ParticleEffectListener;
import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.engine.animation.Animation;
import com.evsarex.engine.animation.AnimationSet;
import com.evsarex.engine.animation.EngineObject;
import com.evsarex.engine.animation.Frame;
import com.evsarex.engine.animation.FramePlayer;
import com.evsarex.engine.animation.Resource;
import com.evsarex.engine.ai.particle.EffectRenderer;
import com.evsarex.engine.util.NumberUtil;
import com.evsarex.framework.core.EventInvoker;
import com.evsarex.framework.math.geom.Rectangle;
import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.ControlEventHandler;
import com.evsarex.framework.ui.EmptyEventHandler;
import com.evsarex.framework.ui.EventHandler;
import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;
import com.evsarex.framework.ui.PaintArgs;
import com.evsarex.framework.ui.PaintHandler;
import com.evsarex.framework.ui.TaskEventHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class Widget extends Control implements EffectOwner {
	/**
	 * Seven images indexed by state (describe lists states 0 to 4); entry 6 is the overlay layer
	 * drawn by the secondary renderer. It stays null until readFrom or copyFrom fills it, and
	 * paintLayers and paintOverlayLayer skip drawing while it is null.
	 */
	private EngineObject[] stateImages;

	/**
	 * 各状态的标志：为 true 且该状态动画播放完毕时调用 jumpToLast
	 */
	private boolean[] stateFlags;

	/**
	 * Plays the current state's image; setState resets it when the new state shows a different
	 * image object.
	 */
	private FramePlayer primaryRenderer;

	/**
	 * Plays only entry 6; setState never resets it, only resetAsc does.
	 */
	private FramePlayer secondaryRenderer;
	/**
	 * UIManager singleton that creates every named handler and supplies the resource table.
	 */
	private UIManager factory;
	/**
	 * Resource table shared by both renderers; readFrom looks up animation sets in it by index.
	 */
	private Resource drawParams;
	/**
	 * One map for every handler kind, keyed by method name alone, so a second lookup of the same
	 * name through another kind gets the first cached object cast to that kind. It is null after
	 * dispose.
	 */
	protected Hashtable cache;

	/**
	 * Drawing anchor for both layers, normally half the width and height (a width of 101 gives
	 * 50); setOffsets replaces it until the next size change.
	 */
	private short halfWidth;
	private short halfHeight;

	/**
	 * Particle effects drawn in front of the children; getOverlay creates it on first use, so it
	 * stays null for widgets that never play one.
	 */
	private EffectRenderer overlay;

	/**
	 * When true, onPaint skips the foreground and onPaintChildren draws it after the children, so
	 * the children sit under it.
	 */
	private boolean fillBackground;

	/**
	 * Current image state and index into stateImages and stateFlags, which hold seven slots each.
	 */
	private byte state = 0;

	public Widget() {
		initialize();
	}

	public Widget(int width, int height) {
		super(width, height);
		initialize();
	}

	/**
	 * Cached by method name only, so later calls with the same name reuse the handler bound to the
	 * first call's source component.
	 */
	private MouseArgsHandler lookupListener(Object sourceComponent, String methodName) {
		MouseArgsHandler handler = ((MouseArgsHandler) cache.get(methodName));
		if (handler == null) {
			handler = (MouseArgsHandler) factory
					.createBoundGraphic(sourceComponent, methodName);
			cache.put(methodName, handler);
		}
		return handler;
	}

	/** 画层动画 */
	private void paintLayer(Graphics g, FramePlayer renderer, Animation anim, int stateIndex) {

		renderer.advance(anim, null);
		if (stateFlags[stateIndex] && renderer.isFinished()) {
			renderer.jumpToLast(anim);
		}
		// Drawn at the anchor with the control's current scale, so scale animations also apply to
		// the image.
		renderer.drawAnimationLayers(g, anim, halfWidth, halfHeight, false,
				getScaleX(), getScaleY());

	}

	/** 画层帧 */
	private void paintLayer(Graphics g, FramePlayer renderer, Frame frame) {
		renderer.drawFrame(g, frame, halfWidth, halfHeight, false, getScaleX(), getScaleY());

	}

	/**
	 * Same create-once caching as lookupHandler, for key events, with the handler built by
	 * factory.createCheckBox.
	 */
	private EmptyEventHandler lookupKeyEvent(String key) {
		EmptyEventHandler handler = ((EmptyEventHandler) cache.get(key));
		if (handler == null) {
			handler = (EmptyEventHandler) factory.createCheckBox(key);
			cache.put(key, handler);
		}
		return handler;
	}

	/**
	 * Removes and returns the cached key handler, or null when the name was never added.
	 */
	private EmptyEventHandler takeKeyEvent(String key) {
		return (EmptyEventHandler) cache.remove(key);
	}

	private void initialize() {
		factory = UIManager.getInstance();
		cache = new Hashtable();

		// The factory must be set first: the resource table comes from it, and both renderers
		// share that one table.
		drawParams = factory.getTable();
		primaryRenderer = new FramePlayer(drawParams);
		secondaryRenderer = new FramePlayer(drawParams);

	}

	/**
	 * Mouse handlers without a source component; they share cache entries with lookupListener, so
	 * a name used in both forms yields whichever handler was created first.
	 */
	private MouseArgsHandler lookupMouseEvent(String key) {
		MouseArgsHandler handler = ((MouseArgsHandler) cache.get(key));
		if (handler == null) {
			handler = (MouseArgsHandler) factory
					.createImageElement(key);
			cache.put(key, handler);
		}
		return handler;
	}

	private MouseArgsHandler takeMouseEvent(String key) {
		return (MouseArgsHandler) cache.remove(key);
	}

	private ControlEventHandler lookupControlEvent(String key) {
		ControlEventHandler handler = ((ControlEventHandler) cache.get(key));
		if (handler == null) {
			handler = (ControlEventHandler) factory
					.createButton(key);
			cache.put(key, handler);
		}
		return handler;
	}

	private ControlEventHandler takeControlEvent(String key) {
		return (ControlEventHandler) cache.remove(key);
	}

	private EffectRenderer getOverlay() {
		if (overlay == null) {
			overlay = new EffectRenderer();
		}
		return overlay;
	}

	/**
	 * Returns the cached handler for a name, creating it through factory.createGraphic and caching
	 * it on first use; the general-purpose add methods go through here.
	 */
	final protected EventHandler lookupHandler(String name) {
		EventHandler handler = (EventHandler) cache.get(name);
		if (handler == null) {
			handler = (EventHandler) factory.createGraphic(name);
			cache.put(name, handler);
		}
		return handler;
	}

	final public void setState(byte state) {
		// Resets the primary renderer only when the new state shows a different image object, so
		// two states sharing one animation keep playing without a restart.
		if (primaryRenderer != null && stateImages != null && stateImages[state] != stateImages[this.state]) {
			primaryRenderer.reset();
		}
		this.state = state;
	}

	@Override
	final protected void applyWidth(int width) {
		super.applyWidth(width);
		halfWidth = (short) (getWidth() >> 1);
	}

	protected void paintContent(Graphics g) {
		// Overlay entry 6 goes first so the state image is drawn over it; Spinner draws its arc
		// after calling this.
		paintOverlayLayer(g);
		paintLayers(g);
	}

	final public void addOverlayItem(ParticleEffect item) {
		getOverlay().removeEffect(item);
	}

	@Override
	public void copyFrom(Control src) {
		Widget w = (Widget) src;
		super.copyFrom(w);
		fillBackground = w.fillBackground;
		halfWidth = w.halfWidth;
		halfHeight = w.halfHeight;

		// Copied into fresh seven-slot arrays; the image objects inside are shared with the
		// source, not cloned.
		if (w.stateFlags != null) {
			stateFlags = new boolean[7];
			System.arraycopy(w.stateFlags, 0, stateFlags, 0, 7);
		}

		if (w.stateImages != null) {
			stateImages = new EngineObject[7];
			System.arraycopy(w.stateImages, 0, stateImages, 0,
					7);
		}

		// Each child is deep-copied through its own clone and must be a Widget, or the cast fails.
		// Renderers, handler cache, overlay and state are not copied; the target keeps the ones
		// from its own constructor.
		List list = w.getControls();
		if (list != null) {
			for (Iterator items = list.iterator(); items.hasNext();) {
				Control item = (Control) items.next();
				Widget clone = (Widget) item.clone();
				addControl(clone);
			}
		}
	}

	protected void readProperties(DataInputStream stream) throws IOException {
		setName(stream.readUTF());
		setAnchor(stream.readInt());
		setLeft(stream.readShort());
		setTop(stream.readShort());
		// Sizes go through applyWidth and applyHeight, whose overrides here also refresh the
		// drawing anchor.
		applyWidth(stream.readShort());
		applyHeight(stream.readShort());

		// The client rectangle is edited in place, then committed with updateClientRectangle.
		Rectangle clientRect = getClientRectangle();
		clientRect.x = stream.readShort();
		clientRect.y = stream.readShort();
		clientRect.width = stream.readShort();
		clientRect.height = stream.readShort();
		updateClientRectangle();

		setVisible(stream.readBoolean());

		setFocusable(stream.readBoolean());

		// True goes to the base setter and leaves the image state alone; false goes through this
		// class's setEnabled, which also selects state 4.
		boolean val = stream.readBoolean();

		if (val)
			super.setEnabled(val);
		else {
			setEnabled(val);
		}
		// Mirror of the enabled case: unchecked goes to the base setter, while checked goes
		// through setChecked and selects state 3 (through CheckBox's own override when this is a
		// CheckBox).
		val = stream.readBoolean();

		if (!val)
			super.setChecked(val);
		else
			setChecked(val);
		setMarkDirtyWhenChecked(stream.readBoolean());
		setResponseClientRectangle(stream.readBoolean());

		setBorderStyle(stream.readByte());
		// Key bytes are converted to key codes, and attachKeyRelay has to come after both setters
		// because it reads the two codes just set.
		setMouseUpKey(NumberUtil.toKeyCode(stream.readByte()));
		setMouseDownKey(NumberUtil.toKeyCode(stream.readByte()));
		attachKeyRelay();

		setBorderColor(stream.readInt());
		setBackColor(stream.readInt());
		// Read only to keep the fields that follow aligned.
		stream.readInt();

		setForeBorderColor(stream.readInt());
		setForeColor(stream.readInt());
		setFontSize(stream.readByte());
		// The text is stored as an int index and resolved through the engine's text table.
		setText(GameEngine.getInstance()
				.getText(stream.readInt()));
		setTextAlign(stream.readShort());
		fillBackground = stream.readBoolean();
		setTabIndex(stream.readShort());

	}

	final public void setOffsets(short x, short y) {
		halfWidth = x;
		halfHeight = y;
	}

	/**
	 * Creates the overlay on first use and returns what its addEffect reports.
	 */
	final public boolean playOverlay(ParticleEffect item, int dx, int dy,
			boolean loop, ParticleEffectListener reaction) {
		return getOverlay().addEffect(item, this, dx, dy,
				loop, true, false, reaction);
	}

	@Override
	final protected boolean dispatchMouseEvent(MouseEventArgs e, int pointer,
			int x, int y, int dx, int dy, Hashtable captured) {

		return super.dispatchMouseEvent(e, pointer, x, y, dx, dy, captured);

	}

	@Override
	final protected boolean handleMouseEvent(MouseEventArgs e, int pointer, Hashtable captured) {
		boolean result = super.handleMouseEvent(e, pointer, captured);
		// A handled event on an enabled widget switches to state 2, the pressed image; a disabled
		// widget keeps its state.
		if (result && isEnabled()) {
			setState((byte) 2);
		}
		return result;
	}

	/**
	 * Each add method resolves the method name to a cached handler and registers it with the
	 * matching base event.
	 */
	public void addActivated(String methodName) {
		addActivatedHandler(lookupHandler(methodName));
	}

	public void addAlpha(int alphaStart, int alphaEnd, int time,
			boolean looping, String methodName) {
		// A null name runs the animation with no handler; addLinearMove, addPathMove and addScale
		// do the same.
		EventHandler handler = (!(methodName == null) ? lookupHandler(methodName)
				: null);
		addAlphaAnimation(alphaStart, alphaEnd, time, looping, handler);

	}

	public void addBackColorChanged(String methodName) {
		addBackColorChangedHandler(lookupHandler(methodName));
	}

	public void addControlAdded(String methodName) {
		addControlAddedHandler(lookupControlEvent(methodName));
	}

	public void addControlRemoved(String methodName) {
		addControlRemovedHandler(lookupControlEvent(methodName));
	}

	public void addDisabledMouseDown(String methodName) {
		addDisabledMouseDownHandler(lookupMouseEvent(methodName));
	}

	public void addDisabledMouseMove(String methodName) {
		addDisabledMouseMoveHandler(lookupMouseEvent(methodName));
	}

	public void addDisabledMouseUp(String methodName) {
		addDisabledMouseUpHandler(lookupMouseEvent(methodName));
	}

	public void addDisabledMouseUpDown(String methodName) {
		addDisabledMouseUp(methodName);
		addDisabledMouseDown(methodName);
	}

	public void addDisabledMouseUpDownMove(String methodName) {
		addDisabledMouseUpDown(methodName);
		addDisabledMouseMove(methodName);
	}

	public void addEnabledChanged(String methodName) {
		addEnabledChangedHandler(lookupHandler(methodName));
	}

	public void addGotFocus(String methodName) {
		addGotFocusHandler(lookupHandler(methodName));
	}

	public void addInvalidated(String methodName) {
		// Same create-once caching, but the object is built by factory.createScrollBar and
		// registered as a task handler.
		EventInvoker invoker = (EventInvoker) cache.get(methodName);
		if (invoker == null) {
			invoker = (EventInvoker) factory.createScrollBar(methodName);
			cache.put(methodName, invoker);
		}
		addInvalidatedHandler((TaskEventHandler) invoker);
	}

	public void addKeyDown(String methodName) {
		addKeyDownHandler(lookupKeyEvent(methodName));
	}

	public void addKeyUp(String methodName) {
		addKeyUpHandler(lookupKeyEvent(methodName));
	}

	public void addLinearMove(int dx, int dy, int duration, String methodName) {
		EventHandler handler = null;
		if (methodName != null)
			handler = lookupHandler(methodName);
		addLinearMoveAnimation(dx, dy, duration, handler);
	}

	public void addLoad(String methodName) {
		addLoadHandler(lookupHandler(methodName));
	}

	public void addLocationChanged(String methodName) {
		addLocationChangedHandler(lookupHandler(methodName));
	}

	public void addLoseFocus(String methodName) {
		addLoseFocusHandler(lookupHandler(methodName));
	}

	public void addMouseDown(Object sourceComponent, String methodName) {
		addMouseDownHandler(lookupListener(sourceComponent, methodName));
	}

	public void addMouseDown(String methodName) {
		addMouseDownHandler(lookupMouseEvent(methodName));
	}

	public void addMouseMove(Object sourceComponent, String methodName) {
		addMouseMoveHandler(lookupListener(sourceComponent, methodName));
	}

	public void addMouseMove(String methodName) {
		addMouseMoveHandler(lookupMouseEvent(methodName));
	}

	public void addMouseUp(Object sourceComponent, String methodName) {
		addMouseUpHandler(lookupListener(sourceComponent, methodName));
	}
	
	public void addMouseUp(String methodName) {
		addMouseUpHandler(lookupMouseEvent(methodName));
	}

	/**
	 * Registers one cached handler for both events; the remove methods take it out of the cache,
	 * so only the first removal under that name gets the handler.
	 */
	public void addMouseUpDown(String methodName) {
		addMouseUp(methodName);
		addMouseDown(methodName);
	}

	public void addMouseUpDownMove(String methodName) {
		addMouseUpDown(methodName);
		addMouseMove(methodName);
	}

	public void addMove(String methodName) {
		addMoveHandler(lookupHandler(methodName));
	}

	public void addPaint(Object sourceComponent,String methodName) {
		// Cached by name only, so the source component bound under a name the first time is kept
		// for later calls.
		PaintHandler handler = (PaintHandler) cache.get(methodName);
		if (handler == null) {
			handler = (PaintHandler) factory
					.createBoundTextElement(sourceComponent, methodName);
			cache.put(methodName, handler);
		}
		addPaintHandler(handler);
	}	
	
	public void addPaint(String methodName) {
		// Unbound form; it shares cache entries with the bound form under the same name.
		PaintHandler handler = (PaintHandler) cache.get(methodName);

		if (handler == null) {
			handler = (PaintHandler) factory
					.createUnboundTextElement(methodName);
			cache.put(methodName, handler);
		}
		addPaintHandler(handler);
	}

	public void addParentChanged(String methodName) {
		addParentChangedHandler(lookupHandler(methodName));
	}

	public void addParticleEffect(String fxName, int x, int y,
			boolean loop, String methodName) {
		// Delegated to the factory, with this widget as the target.
		factory.applyStyledElementData(fxName, this, x, y,
				loop, methodName);
	}

	public void addPathMove(int pathIndex, int segment, String methodName) {
		EventHandler handler = null;
		if (methodName != null)
			handler = lookupHandler(methodName);
		addPathMoveAnimation(pathIndex, segment, handler);
	}

	public void addResize(String methodName) {
		addResizeHandler(lookupHandler(methodName));
	}

	public void addScale(int startX, int endX, int startY,
			int endY, int duration, String methodName) {
		EventHandler handler = null;

		if (methodName != null)
			handler = lookupHandler(methodName);
		addScaleAnimation(startX, endX, startY, endY, duration, handler);
	}

	public void addSizeChanged(String methodName) {
		addSizeChangedHandler(lookupHandler(methodName));
	}

	public void addTimer(int id, String methodName) {
		addTimerHandler(id, lookupHandler(methodName));
	}

	public void addVisibleChanged(String methodName) {
		// Same create-once lookup as lookupHandler, written out inline.
		EventHandler handler = ((EventHandler) cache.get(methodName));
		if (handler == null) {
			handler = (EventHandler) factory
					.createGraphic(methodName);
			cache.put(methodName, handler);
		}
		addVisibleChangedHandler(handler);
	}

	/**
	 * Removes and returns the cached handler, or null when the name is not cached.
	 */
	final protected EventHandler takeHandler(String key) {
		return (EventHandler) cache.remove(key);
	}

	@Override
	final public short getOffsetLeft() {
		// All four offsets are zero for widgets.
		return 0;
	}

	@Override
	protected final void applyHeight(int height) {
		super.applyHeight(height);
		halfHeight = (short) (getHeight() >> 1);
	}

	protected final void paintOverlayLayer(Graphics g) {
		if (stateImages != null) {
			EngineObject stateImage = stateImages[6];
			if (stateImage != null) {
				if (stateImage instanceof Animation) {
					Animation anim = (Animation) stateImage;
					// Uses flag 6, so the overlay animation can also be held on its last frame.
					paintLayer(g, secondaryRenderer, anim,
							6);
				} else if (stateImage instanceof Frame) {
					Frame frame = (Frame) stateImage;
					paintLayer(g, secondaryRenderer, frame);
				}
			}
		}
	}

	@Override
	final protected void onPaint(PaintArgs e) {
		Graphics g = e.getGraphics();
		super.paintBackground(g);
		paintContent(g);
		// With fillBackground set, the foreground waits for onPaintChildren so it lands after the
		// children.
		if (!fillBackground) {
			super.paintForeground(g);
		}
	}

	protected void readChildren(DataInputStream reader) throws IOException {
		// The child count comes first; each child is read by UIManager.readControl and added in
		// stream order, and a count of zero or less reads none.
		int count = reader.readInt();
		for (int i = 0; i < count; i++) {
			Control item = UIManager.readControl(reader);
			addControl(item);
		}
	}

	@Override
	public final short getOffsetTop() {
		return 0;
	}

	/**
	 * Stream order: properties, the subclass's state and fields, seven image entries (type 0
	 * none, 1 set and animation index, 2 set, animation and frame index), seven flags, then
	 * children.
	 */
	final public Widget readFrom(DataInputStream reader) throws IOException {

		readProperties(reader);
		readState(reader);
		readFields(reader);
		short setIndex, animIndex;
		AnimationSet[] sets = drawParams.getAnimationSets();
		EngineObject[] images = new EngineObject[7];

		int len = images.length;
		for (int i = 0; i < len; i++) {
			EngineObject image = null;

			// An unknown type byte leaves the slot null and reads nothing more for it;
			// out-of-range indices throw from the array lookups.
			int imageType = reader.readByte();
			switch (imageType) {
			case 0:
				image = null;
				break;
			case 1:
				setIndex = reader.readShort();
				animIndex = reader.readShort();
				image = sets[setIndex].getAnimations()[animIndex];
				break;
			case 2:
				setIndex = reader.readShort();
				animIndex = reader.readShort();
				short frameIndex = reader.readShort();
				image = sets[setIndex].getAnimations()[animIndex]
						.getFrames()[frameIndex];
				break;
			}

			images[i] = image;
		}

		len = 7;
		boolean[] imageFlags = new boolean[len];
		for (int i = 0; i < len; i++) {
			imageFlags[i] = reader.readBoolean();
		}

		// Assigned only after all images and flags are read, so a read that throws midway leaves
		// the earlier images and flags in place.
		stateImages = images;
		stateFlags = imageFlags;

		readChildren(reader);

		// Returns this so the call can be chained after construction.
		return this;
	}

	/**
	 * Create-once cache for ArgsHandler names, built by factory.createTextElement.
	 */
	final protected ArgsHandler lookupArgsHandler(String name) {
		ArgsHandler handler = ((ArgsHandler) cache.get(name));
		if (handler == null) {
			handler = (ArgsHandler) factory
					.createTextElement(name);
			cache.put(name, handler);
		}
		return handler;
	}

	@Override
	final public short getOffsetRight() {
		return 0;
	}

	final protected void paintLayers(Graphics g) {
		if (stateImages != null) {
			EngineObject stateImage = stateImages[state];
			switch (state) {
			// State 0 is the opening: its animation plays to the end and then the widget moves to
			// state 1; without an animation it moves on at once.
			case 0:
				if (stateImage != null && stateImage instanceof Animation) {

					if (primaryRenderer.isFinished()) {
						setState((byte) 1);
					}
				} else
					setState((byte) 1);
				break;
			case 2:
				if (stateImage != null && stateImage instanceof Animation) {
					if (primaryRenderer.isFinished()) {

					}
				}
				break;
			}

			// stateImage was read before any switch above, so this paint still draws the opening
			// image and the next paint draws the state 1 image.
			if (stateImage != null) {
				if (stateImage instanceof Animation) {
					Animation anim = (Animation) stateImage;
					paintLayer(g, primaryRenderer, anim, state);
				} else if (stateImage instanceof Frame) {
					Frame frame = (Frame) stateImage;
					paintLayer(g, primaryRenderer, frame);
				}
			}
		}
	}

	@Override
	protected final void onPaintChildren(PaintArgs e) {
		// Draw mode 2 skips the children, the deferred foreground and the overlay effects
		// altogether.
		if (getDrawMode() != 2) {
			super.onPaintChildren(e);
			if (fillBackground) {
				super.paintForeground(e.getGraphics());
			}

			// Overlay effects are drawn last, over the children and the foreground.
			if (overlay != null) {
				overlay.drawFront(e.getGraphics());
			}
		}
	}

	@Override
	public Object clone() {
		Widget w = new Widget();
		w.copyFrom(this);
		return w;
	}

	@Override
	public final short getOffsetBottom() {
		return 0;
	}

	@Override
	public final void paintOnTop(PaintArgs e) {
		// Unlike onPaint, the children are painted first, so this widget's background, content and
		// foreground cover them; with fillBackground set, no foreground is drawn here.
		super.onPaintChildren(e);
		Graphics g = e.getGraphics();
		super.paintBackground(g);
		paintContent(g);
		if (!fillBackground) {
			super.paintForeground(g);
		}
		if (overlay != null) {
			overlay.drawFront(g);
		}

	}

	@Override
	public void dispose() {
		if (primaryRenderer != null)
			primaryRenderer.dispose();
		primaryRenderer = null;
		if (secondaryRenderer != null)
			secondaryRenderer.dispose();
		secondaryRenderer = null;
		stateImages = null;
		stateFlags = null;
		// The cache is nulled, so handler add and remove calls must not follow dispose.
		cache.clear();
		cache = null;

		if (overlay != null)
			overlay.dispose();
		super.dispose();
	}

	public void attachKeyRelay() {
		int keyUp = getMouseUpKey();
		int keyDown = getMouseDownKey();
		// -1 means no key; with neither key set, no relay is made.
		if (!(keyUp == -1 && keyDown == -1)) {
			// One relay serves every registration, including the disabled handlers, so the keys
			// fire whether or not the widget is enabled.
			MouseArgsHandler handler = new KeyRelay(this, keyUp, keyDown);
			if (keyUp != -1) {
				addMouseUpHandler(handler);
				addDisabledMouseUpHandler(handler);
			}

			if (keyDown != -1) {
				addMouseDownHandler(handler);
				addDisabledMouseDownHandler(handler);
			}
		}
	}

	/**
	 * One line on this widget as the player sees it: name, position on the screen, size, text,
	 * image state (0 opening, 1 normal, 2 pressed, 3 checked, 4 disabled) and what that state
	 * shows; then its children, indented.
	 */
	public void describe(StringBuilder out, String indent) {
		EngineObject image = stateImages == null ? null : stateImages[state];
		out.append(indent).append(getClass().getSimpleName()).append(" '").append(getName()).append("' at ")
				.append(getLeftToScreen()).append(',').append(getTopToScreen()).append(" size ").append(getWidth())
				.append('x').append(getHeight());
		if (getText() != null) {
			out.append(" text '").append(getText()).append('\'');
		}
		out.append(" image state ").append(state).append(image instanceof Animation ? " (animation)"
				: image instanceof Frame ? " (frame)" : " (no image)");
		if (!isVisible()) {
			out.append(" hidden");
		}
		if (!isEnabled()) {
			out.append(" disabled");
		}
		if (isChecked()) {
			out.append(" checked");
		}
		out.append(describeState()).append('\n');
		List children = getControls();
		// Only Widget children are described; other controls are skipped together with their
		// subtrees.
		for (int i = 0; children != null && i < children.size(); i++) {
			if (children.get(i) instanceof Widget) {
				((Widget) children.get(i)).describe(out, indent + "  ");
			}
		}
	}

	/** What this widget shows beyond its image: alpha and scale when changed. */
	protected String describeState() {
		return (alpha != 255 ? " alpha " + alpha : "") + (scaleX != 1 || scaleY != 1 ? " scale " + scaleX + "x" + scaleY : "");
	}

	final protected EngineObject getSprite() {
		// Current state's image, or null before any images are loaded.
		return stateImages == null ? null : stateImages[state];
	}

	final protected EngineObject getHoverLayer() {
		// Entry 2 with no null guard, so it needs images loaded by readFrom or copyFrom first.
		return stateImages[2];
	}

	@Override
	public Control getParentForm() {
		Control control = super.getParentForm();
		// Falls back to this widget when the base finds no parent form, so the result is never
		// null.
		return (control != null) ? control : this;
	}

	@Override
	final protected void refreshState() {
		// Only an enabled widget changes image: checked picks 3 and unchecked picks 1, while a
		// disabled one keeps its current state.
		if (isEnabled()) {
			if (isChecked()) {
				setState((byte) 3);
			} else
				setState((byte) 1);
		}
	}

	public void removeActivated(String methodName) {
		// Takes the handler out of the cache and unregisters it only if one was cached; an unknown
		// name does nothing.
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeActivatedHandler(handler);
		}
	}

	public void removeBackColorChanged(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeBackColorChangedHandler(handler);
		}
	}

	public void removeControlAdded(String methodName) {
		ControlEventHandler handler = takeControlEvent(methodName);
		if (handler != null) {
			removeControlAddedHandler(handler);
		}

	}

	public void removeControlRemoved(String methodName) {
		ControlEventHandler handler = takeControlEvent(methodName);
		if (handler != null) {
			removeControlRemovedHandler(handler);
		}
	}

	public void removeDisabledMouseDown(String methodName) {
		// Unlike the guarded removals, the taken handler, which is null for an unknown name, is
		// passed straight to the base.
		removeDisabledMouseDownHandler(takeMouseEvent(methodName));
	}

	public void removeDisabledMouseMove(String methodName) {
		removeDisabledMouseMoveHandler(takeMouseEvent(methodName));
	}

	public void removeDisabledMouseUp(String methodName) {
		removeDisabledMouseUpHandler(takeMouseEvent(methodName));
	}

	public void removeEnabledChanged(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeEnabledChangedHandler(handler);
		}
	}

	public void removeGotFocus(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeGotFocusHandler(handler);
		}
	}

	public void removeInvalidated(String methodName) {
		EventInvoker invoker = (EventInvoker) cache.remove(methodName);
		if (invoker != null)
			removeInvalidatedHandler((TaskEventHandler) invoker);
	}

	public void removeKeyDown(String methodName) {
		removeKeyDownHandler(takeKeyEvent(methodName));
	}

	public void removeKeyUp(String methodName) {
		removeKeyUpHandler(takeKeyEvent(methodName));
	}

	public void removeLinearMove() {
		// Stops the motion without touching the handler cache.
		stopLinearMove();
	}

	public void removeLoad(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeLoadHandler(handler);
		}
	}

	public void removeLocationChanged(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeLocationChangedHandler(handler);
		}
	}

	public void removeLoseFocus(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeLoseFocusHandler(handler);
		}
	}

	public void removeMouseDown(String methodName) {
		removeMouseDownHandler(takeMouseEvent(methodName));
	}

	public void removeMouseMove(String methodName) {
		removeMouseMoveHandler(takeMouseEvent(methodName));
	}

	public void removeMouseUp(String methodName) {
		removeMouseUpHandler(takeMouseEvent(methodName));
	}

	public void removeMove(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeMoveHandler(handler);
		}
	}

	public void removePaint(String methodName) {
		PaintHandler handler = (PaintHandler) cache.remove(methodName);
		if (handler != null) {
			removePaintHandler(handler);
		}
	}

	public void removeParentChanged(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeParentChangedHandler(handler);
		}
	}

	public void removeParticleEffect(String fxName) {
		// Delegated to the factory by effect name, with this widget as the target.
		factory.applyElementData(fxName, this);
	}

	public void removePathMove() {
		stopPathMove();
	}

	public void removeResize(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeResizeHandler(handler);
		}
	}

	public void removeSizeChanged(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeSizeChangedHandler(handler);
		}
	}

	public void removeTimer(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeTimerHandler(handler);
		}
	}

	public void removeVisibleChanged(String methodName) {
		EventHandler handler = takeHandler(methodName);
		if (handler != null) {
			removeVisibleChangedHandler(handler);
		}
	}

	@Override
	public void resetAsc() {
		// Renderers are reset only when images are loaded; the base reset runs either way.
		if (stateImages != null) {
			if (primaryRenderer != null) {
				primaryRenderer.reset();
			}

			if (secondaryRenderer != null) {
				secondaryRenderer.reset();
			}

		}
		super.resetAsc();
	}

	@Override
	public void setChecked(boolean value) {
		// Base flag first, then state 3 for checked or 1 for unchecked; CheckBox replaces this
		// with its own flag.
		super.setChecked(value);
		if (value) {
			setState((byte) 3);
		} else
			setState((byte) 1);
	}

	@Override
	public void setEnabled(boolean value) {
		super.setEnabled(value);
		// Enabling always selects state 1, even for a checked widget; refreshState is what picks 3
		// in that case.
		setState(value ? (byte) 1 : (byte) 4);
	}

	@Override
	public void setHeight(int height) {
		super.setHeight(height);
		// Public size setters recompute the anchor like applyHeight and applyWidth do, discarding
		// any setOffsets value.
		halfHeight = (short) (getHeight() >> 1);
	}

	@Override
	public void setWidth(int width) {
		super.setWidth(width);
		halfWidth = (short) (getWidth() >> 1);
	}

}
