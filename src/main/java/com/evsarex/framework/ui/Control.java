/*
 * Implements a retained-mode UI control that keeps its bounds, display properties, a tree of child
 * controls and per-event handler lists stored in the event table from getEvents(). The constructor
 * registers handlers under drawKey and updateKey; paint fires them in that order, and fires draw
 * only when the control is visible. draw moves the graphics to the control's top left, then paints
 * its own content, its paint handlers and its children in turn. Touch input enters through
 * routeTouch, routeMouse and routeTouchFallback. A press goes to the topmost control under the
 * point and is recorded per pointer in the captured table, and later drags and the release go to
 * that control. Tweens are stepped in update, while linear moves, path moves, timers and icon
 * painters run as handlers under paintKey.
 */
package com.evsarex.framework.ui;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.ai.path.PathCoords;
import com.evsarex.engine.animation.Animation;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.framework.core.EventInvoker;
import com.evsarex.framework.math.geom.Rectangle;
import com.evsarex.framework.util.geom.Point;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Retained-mode control: bounds, child controls, event lists, touch routing, painting and the
 * frame-driven animations (alpha, scale, linear and path moves, countdowns).
 */
public abstract class Control extends ComponentBase {
	/**
	 * Plain Object instances used only by identity as keys into the event table, one key for each
	 * kind of event, so no two events can collide.
	 */
	private static final Object activatedKey = new Object();
	private static final Object backColorChangedKey = new Object();
	private static final Object controlAddedKey = new Object();
	private static final Object controlRemovedKey = new Object();
	private static final Object mouseDownKey = new Object();
	private static final Object mouseUpKey = new Object();
	private static final Object mouseMoveKey = new Object();
	private static final Object disabledMouseDownKey = new Object();
	private static final Object disabledMouseUpKey = new Object();
	private static final Object disabledMouseMoveKey = new Object();
	private static final Object touchDownKey = new Object();
	private static final Object touchUpKey = new Object();
	private static final Object pressKey = new Object();
	private static final Object releaseKey = new Object();
	private static final Object moveListenerKey = new Object();
	private static final Object selectKey = new Object();
	private static final Object enabledChangedKey = new Object();
	private static final Object gotFocusKey = new Object();
	private static final Object loseFocusKey = new Object();
	private static final Object invalidatedKey = new Object();
	private static final Object keyDownKey = new Object();
	private static final Object keyUpKey = new Object();
	private static final Object loadKey = new Object();
	private static final Object locationChangedKey = new Object();
	private static final Object moveKey = new Object();
	private static final Object paintKey = new Object();
	private static final Object drawKey = new Object();
	/**
	 * Package-private rather than private so ControlCollection.update can fire the update event on
	 * each child.
	 */
	static final Object updateKey = new Object();
	private static final Object parentChangedKey = new Object();
	private static final Object resizeKey = new Object();
	private static final Object sizeChangedKey = new Object();
	private static final Object visibleChangedKey = new Object();
	private static final Object countdownFinishedKey = new Object();
	private static final Object checkedChangedKey = new Object();
	/**
	 * Public so code outside this class can name the key of the event that ends a linear move.
	 */
	public static final Object moveFinishedKey = new Object();
	public static final Object pathMoveFinishedKey = new Object();

	private int left;
	private int top;
	private int width;
	private int height;
	private int anchor;
	private String name = "";
	private String text;
	private Object tag;
	private boolean visible = true;
	private boolean focusable;
	private boolean enabled = true;
	private boolean checked;
	private boolean markDirtyWhenChecked;
	private boolean responseClientRectangle;
	private byte borderStyle;
	/**
	 * Starts at -1 until setMouseUpKey or setMouseDownKey stores a code; this class only stores
	 * and returns these codes.
	 */
	private int mouseUpKeyCode = -1;
	private int mouseDownKeyCode = -1;
	private int borderColor;
	private int backColor;
	private int foreBorderColor;
	private int foreColor;
	private byte fontSize;
	private short textAlign;
	private short tabIndex;
	private int drawMode;
	private boolean loaded;
	private Control parent;
	private Control parentForm;
	/**
	 * Reused by every call: getBounds and getHitBounds return these same objects, so a caller that
	 * keeps the reference sees it overwritten by the next call.
	 */
	private final Rectangle clientRectangle = new Rectangle();
	private final Rectangle bounds = new Rectangle();
	private final Rectangle hitBounds = new Rectangle();

	/**
	 * Written directly by stepTweens each frame and passed to Graphics.setAlpha in draw, in the
	 * range 0 to 255.
	 */
	public int alpha = 255;
	/**
	 * A factor where 1.0 is natural size; scale tweens store their percent value divided by 100.
	 */
	public float scaleX = 1.0F;
	public float scaleY = 1.0F;

	/**
	 * Stays null until the first child is inserted, which is why most tree methods test for null
	 * before using it.
	 */
	ControlCollection childControls;

	/**
	 * Shared by linear and path moves: each start resets it to 0, so starting one move resets the
	 * index the other is using.
	 */
	public int stepIndex;
	public Point[] stepPoints;
	/**
	 * Holds the current path-move paint handler; it is non-null only while that move is registered
	 * under paintKey.
	 */
	PaintHandler moveHandler;
	private PaintHandler stepMoveHandler;
	/**
	 * The user handlers registered through addTimerHandler; onDispose empties this list.
	 */
	List countdownHandlers = new ArrayList();
	/**
	 * Each entry is an Object array holding a property name ("alpha", "scaleX" or "scaleY") and
	 * its Tween, as read by stepTweens.
	 */
	private final List tweens = new ArrayList();

	/**
	 * Registers the draw and update handlers first, so every control can take part in paint before
	 * any subclass code runs.
	 */
	protected Control() {
		getEvents().addHandler(drawKey, new ControlPaintHandler(this));
		getEvents().addHandler(updateKey, new ControlUpdateHandler(this));
		registerHandler(new ControlHandler(this));
	}

	/**
	 * Sets the fields directly after this(), so no resize or size-changed events fire during
	 * construction.
	 */
	protected Control(int width, int height) {
		this();
		this.width = width;
		this.height = height;
	}

	@Override
	public abstract Object clone();

	public boolean isContainer() {
		return true;
	}

	/** Copies what a clone shares with its source: bounds, properties and colours. */
	public void copyFrom(Control c) {
		// Only values are copied: the parent, children, handlers, tweens and the loaded flag stay
		// those of this control, so a clone fires its own Load.
		left = c.left;
		top = c.top;
		width = c.width;
		height = c.height;
		anchor = c.anchor;
		name = c.name;
		text = c.text;
		tag = c.tag;
		visible = c.visible;
		focusable = c.focusable;
		enabled = c.enabled;
		checked = c.checked;
		markDirtyWhenChecked = c.markDirtyWhenChecked;
		responseClientRectangle = c.responseClientRectangle;
		borderStyle = c.borderStyle;
		mouseUpKeyCode = c.mouseUpKeyCode;
		mouseDownKeyCode = c.mouseDownKeyCode;
		borderColor = c.borderColor;
		backColor = c.backColor;
		foreBorderColor = c.foreBorderColor;
		foreColor = c.foreColor;
		fontSize = c.fontSize;
		textAlign = c.textAlign;
		tabIndex = c.tabIndex;
		drawMode = c.drawMode;
		alpha = c.alpha;
		scaleX = c.scaleX;
		scaleY = c.scaleY;
		// Copies the source's client rectangle into this control's own rectangle, so the two
		// rectangles do not share the object.
		c.clientRectangle.copyBoundsTo(clientRectangle);
	}

	/** Stream hook for subclass state that follows the common properties. */
	protected void readState(DataInputStream in) throws IOException {
	}

	/** Stream hook for subclass fields that follow the common properties. */
	protected void readFields(DataInputStream in) throws IOException {
	}

	// ---- geometry

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setLeft(int left) {
		// Events fire only when the value really changes, with location-changed first and move
		// second; setTop follows the same rule.
		if (this.left != left) {
			this.left = left;
			fire(locationChangedKey, EventArgs.empty);
			fire(moveKey, EventArgs.empty);
		}
	}

	public void setTop(int top) {
		if (this.top != top) {
			this.top = top;
			fire(locationChangedKey, EventArgs.empty);
			fire(moveKey, EventArgs.empty);
		}
	}

	/**
	 * Called by setWidth to store the value before the events fire, so a subclass that overrides
	 * it decides what size the resize handlers see.
	 */
	protected void applyWidth(int width) {
		this.width = width;
	}

	protected void applyHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		if (this.width != width) {
			applyWidth(width);
			fire(resizeKey, EventArgs.empty);
			fire(sizeChangedKey, EventArgs.empty);
		}
	}

	public void setHeight(int height) {
		if (this.height != height) {
			applyHeight(height);
			fire(resizeKey, EventArgs.empty);
			fire(sizeChangedKey, EventArgs.empty);
		}
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public int getAnchor() {
		return anchor;
	}

	public Rectangle getClientRectangle() {
		return clientRectangle;
	}

	/** Keeps the client rectangle inside the control's size. */
	public void updateClientRectangle() {
		// The width and height are clamped but x and y are left as they are. For example, with a
		// width of 100, a client width of 0 or 150 becomes 100 and a width of 60 stays 60.
		if (clientRectangle.width <= 0 || clientRectangle.width > width) {
			clientRectangle.width = width;
		}
		if (clientRectangle.height <= 0 || clientRectangle.height > height) {
			clientRectangle.height = height;
		}
	}

	/** Bounds in the parent's coordinates. */
	public Rectangle getBounds() {
		// Rewrites the shared rectangle from the current fields on each call.
		bounds.x = left;
		bounds.y = top;
		bounds.width = width;
		bounds.height = height;
		return bounds;
	}

	/** The area that takes touches, in the control's own coordinates. */
	public Rectangle getHitBounds() {
		// With responseClientRectangle set, touches count only inside the client rectangle;
		// otherwise the whole control from (0, 0) to its size takes them.
		if (responseClientRectangle) {
			clientRectangle.copyBoundsTo(hitBounds);
		} else {
			hitBounds.x = 0;
			hitBounds.y = 0;
			hitBounds.width = width;
			hitBounds.height = height;
		}
		return hitBounds;
	}

	public int getLeftToScreen() {
		// Adds the left of every ancestor. A control at 10 inside a parent at 30, which sits
		// inside a root at 5, gives 45; getTopToScreen does the same with top.
		int x = left;
		for (Control c = parent; c != null; c = c.parent) {
			x += c.left;
		}
		return x;
	}

	public int getTopToScreen() {
		int y = top;
		for (Control c = parent; c != null; c = c.parent) {
			y += c.top;
		}
		return y;
	}

	/**
	 * Where effects played on the control are, in the coordinates they are drawn in: a control
	 * draws its effects while the graphics is moved to its top left, so 0.
	 */
	public int getX() {
		// These effect and offset getters always return 0 in this class.
		return 0;
	}

	public int getY() {
		return 0;
	}

	public int getOriginX() {
		return 0;
	}

	public int getOriginY() {
		return 0;
	}

	public short getOffsetLeft() {
		return 0;
	}

	public short getOffsetTop() {
		return 0;
	}

	public short getOffsetRight() {
		return 0;
	}

	public short getOffsetBottom() {
		return 0;
	}

	// ---- tree

	public List getControls() {
		// Returns null until a child has been added.
		return childControls;
	}

	public Control getControl(int index) {
		// Throws if no child was ever added, because childControls is still null.
		return (Control) childControls.get(index);
	}

	public boolean containsControl(Control control) {
		return childControls != null && childControls.contains(control);
	}

	public void addControl(Control control) {
		// Appends at the current size, or at 0 when there is no collection yet.
		insertAt(childControls == null ? 0 : childControls.size(), control);
	}

	public void insertControl(int index, Control control) {
		insertAt(index, control);
	}

	/** Adds without going through an override of insertControl, which addControl's own override may repeat. */
	private void insertAt(int index, Control control) {
		// The collection is created lazily on the first insertion.
		if (childControls == null) {
			childControls = new ControlCollection();
		}
		childControls.add(index, control);
		control.parent = this;
		// A child inherits the form only when this control already has one; otherwise it keeps
		// whatever form it had before.
		if (parentForm != null) {
			control.setParentForm(parentForm);
		}
		// parentChanged fires on the child itself, and controlAdded fires on this control with a
		// ControlEvent that names the child.
		control.fire(parentChangedKey, EventArgs.empty);
		ControlEvent e = new ControlEvent();
		e.setControl(control);
		fire(controlAddedKey, e);
	}

	public void removeControl(Control control) {
		// When the control is not a child, remove returns false and no event fires.
		if (childControls != null && childControls.remove(control)) {
			control.parent = null;
			ControlEvent e = new ControlEvent();
			e.setControl(control);
			fire(controlRemovedKey, e);
		}
	}

	public void removeAll() {
		// Removes from the end one child at a time, so each removal fires its own controlRemoved
		// event and no index shifts while the loop runs.
		while (childControls != null && !childControls.isEmpty()) {
			removeControl((Control) childControls.get(childControls.size() - 1));
		}
	}

	public Control getParent() {
		return parent;
	}

	public Control getParentForm() {
		return parentForm;
	}

	public void setParentForm(Control form) {
		// Pushes the form down the whole subtree recursively, so every descendant ends up with the
		// same form.
		parentForm = form;
		if (childControls != null) {
			for (int i = 0; i < childControls.size(); i++) {
				((Control) childControls.get(i)).setParentForm(form);
			}
		}
	}

	// ---- properties

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getFormName() {
		// Falls back to this control's own name when it belongs to no form.
		Control form = getParentForm();
		return form == null ? name : form.getName();
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/** Shows value as digits with the given number of decimals. */
	public void setDigitalText(int value, short decimals) {
		// Example with value -1234 and decimals 2: the scale is 100, the remainder -34 becomes
		// "34", the quotient -12 becomes 12, and the text is "-12.34". With value 5 and decimals
		// 3, "5" is padded to "005", giving "0.005".
		if (decimals <= 0) {
			setText(String.valueOf(value));
		} else {
			int scale = (int) Math.pow(10, decimals);
			String fraction = String.valueOf(Math.abs(value % scale));
			while (fraction.length() < decimals) {
				fraction = "0" + fraction;
			}
			// The sign is added separately because integer division truncates toward zero. For -5
			// with 2 decimals, -5/100 is 0 and would lose the minus sign, while this code gives
			// "-0.05".
			setText((value < 0 ? "-" : "") + Math.abs(value / scale) + "." + fraction);
		}
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void setVisible(boolean visible) {
		// visibleChanged fires only on a real change; enabled and back colour follow the same
		// rule, while the other setters store their value without raising any event.
		if (this.visible != visible) {
			this.visible = visible;
			fire(visibleChangedKey, EventArgs.empty);
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			fire(enabledChangedKey, EventArgs.empty);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setChecked(boolean checked) {
		// Raises no event; callers that need one use raiseCheckedChanged.
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setMarkDirtyWhenChecked(boolean value) {
		markDirtyWhenChecked = value;
	}

	public void setResponseClientRectangle(boolean value) {
		responseClientRectangle = value;
	}

	public void setBorderStyle(byte borderStyle) {
		this.borderStyle = borderStyle;
	}

	public void setMouseUpKey(int key) {
		mouseUpKeyCode = key;
	}

	public int getMouseUpKey() {
		return mouseUpKeyCode;
	}

	public void setMouseDownKey(int key) {
		mouseDownKeyCode = key;
	}

	public int getMouseDownKey() {
		return mouseDownKeyCode;
	}

	public void setBorderColor(int color) {
		borderColor = color;
	}

	public void setBackColor(int color) {
		if (backColor != color) {
			backColor = color;
			fire(backColorChangedKey, EventArgs.empty);
		}
	}

	public void setForeBorderColor(int color) {
		foreBorderColor = color;
	}

	public void setForeColor(int color) {
		foreColor = color;
	}

	public void setFontSize(byte size) {
		fontSize = size;
	}

	public void setTextAlign(short align) {
		textAlign = align;
	}

	public void setTabIndex(short index) {
		tabIndex = index;
	}

	public int getAlpha() {
		return alpha;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public int getDrawMode() {
		return drawMode;
	}

	public void setDrawMode(int drawMode) {
		this.drawMode = drawMode;
	}

	public void setState(byte state) {
	}

	protected void refreshState() {
	}

	/** Brings the image state of this control and its children back in line with their flags. */
	public void refresh() {
		// Refreshes this control first and then each child recursively, depth first.
		refreshState();
		if (childControls != null) {
			for (int i = 0; i < childControls.size(); i++) {
				((Control) childControls.get(i)).refresh();
			}
		}
	}

	/**
	 * In this class it only recurses into the children.
	 */
	public void resetAsc() {
		if (childControls != null) {
			for (int i = 0; i < childControls.size(); i++) {
				((Control) childControls.get(i)).resetAsc();
			}
		}
	}

	@Override
	public String toString() {
		// Returns the name, which is "" unless setName was called.
		return name;
	}

	// ---- events

	private void on(Object key, EventInvoker handler) {
		getEvents().addHandler(key, handler);
	}

	private void off(Object key, EventInvoker handler) {
		// The null check makes removing a handler after disposal do nothing, since isDisposed
		// treats missing events as disposed.
		if (getEvents() != null) {
			getEvents().removeHandler(key, handler);
		}
	}

	public void fireEvent(Object key, Object args) {
		fire(key, args);
	}

	public void raiseCheckedChanged(Object key, EventArgs args) {
		// A null key falls back to the checked-changed event.
		fire(key == null ? checkedChangedKey : key, args);
	}

	public void addEventHandler(Object key, Object args) {
		fire(key, args);
	}

	/** Fires Load the first time, then Activated and GotFocus, when the form comes to the top. */
	protected void fireActivated(EventArgs e) {
		// The loaded flag makes Load fire only once for this instance; Activated and GotFocus fire
		// on every activation, in that order.
		if (!loaded) {
			loaded = true;
			fire(loadKey, e);
		}
		fire(activatedKey, e);
		fire(gotFocusKey, e);
	}

	/** Fires LoseFocus. */
	protected void fireLoseFocus(EventArgs e) {
		fire(loseFocusKey, e);
	}

	/**
	 * Registers under the same Load event as addLoadHandler.
	 */
	public void setLoadListener(EventHandler handler) {
		on(loadKey, handler);
	}

	/**
	 * Registers under the same control-added event as addControlAddedHandler.
	 */
	public void addControlHandler(ControlEventHandler handler) {
		on(controlAddedKey, handler);
	}

	public void addActivatedHandler(EventHandler h) { on(activatedKey, h); }
	public void removeActivatedHandler(EventHandler h) { off(activatedKey, h); }
	public void addBackColorChangedHandler(EventHandler h) { on(backColorChangedKey, h); }
	public void removeBackColorChangedHandler(EventHandler h) { off(backColorChangedKey, h); }
	public void addControlAddedHandler(ControlEventHandler h) { on(controlAddedKey, h); }
	public void removeControlAddedHandler(ControlEventHandler h) { off(controlAddedKey, h); }
	public void addControlRemovedHandler(ControlEventHandler h) { on(controlRemovedKey, h); }
	public void removeControlRemovedHandler(ControlEventHandler h) { off(controlRemovedKey, h); }
	public void addMouseDownHandler(MouseArgsHandler h) { on(mouseDownKey, h); }
	public void removeMouseDownHandler(MouseArgsHandler h) { off(mouseDownKey, h); }
	public void addMouseUpHandler(MouseArgsHandler h) { on(mouseUpKey, h); }
	public void removeMouseUpHandler(MouseArgsHandler h) { off(mouseUpKey, h); }
	public void addMouseMoveHandler(MouseArgsHandler h) { on(mouseMoveKey, h); }
	public void removeMouseMoveHandler(MouseArgsHandler h) { off(mouseMoveKey, h); }
	public void addDisabledMouseDownHandler(MouseArgsHandler h) { on(disabledMouseDownKey, h); }
	public void removeDisabledMouseDownHandler(MouseArgsHandler h) { off(disabledMouseDownKey, h); }
	public void addDisabledMouseUpHandler(MouseArgsHandler h) { on(disabledMouseUpKey, h); }
	public void removeDisabledMouseUpHandler(MouseArgsHandler h) { off(disabledMouseUpKey, h); }
	public void addDisabledMouseMoveHandler(MouseArgsHandler h) { on(disabledMouseMoveKey, h); }
	public void removeDisabledMouseMoveHandler(MouseArgsHandler h) { off(disabledMouseMoveKey, h); }
	public void addTouchDownHandler(MouseArgsHandler h) { on(touchDownKey, h); }
	public void removeTouchDownHandler(MouseArgsHandler h) { off(touchDownKey, h); }
	public void addTouchUpHandler(MouseArgsHandler h) { on(touchUpKey, h); }
	public void removeTouchUpHandler(MouseArgsHandler h) { off(touchUpKey, h); }
	public void addPressListener(MouseArgsHandler h) { on(pressKey, h); }
	public void removePressListener(MouseArgsHandler h) { off(pressKey, h); }
	public void addReleaseListener(MouseArgsHandler h) { on(releaseKey, h); }
	public void removeReleaseListener(MouseArgsHandler h) { off(releaseKey, h); }
	public void addMoveListener(MouseArgsHandler h) { on(moveListenerKey, h); }
	public void removeMoveListener(MouseArgsHandler h) { off(moveListenerKey, h); }
	public void addSelectListener(MouseArgsHandler h) { on(selectKey, h); }
	public void removeSelectListener(MouseArgsHandler h) { off(selectKey, h); }
	public void addEnabledChangedHandler(EventHandler h) { on(enabledChangedKey, h); }
	public void removeEnabledChangedHandler(EventHandler h) { off(enabledChangedKey, h); }
	public void addGotFocusHandler(EventHandler h) { on(gotFocusKey, h); }
	public void removeGotFocusHandler(EventHandler h) { off(gotFocusKey, h); }
	public void addLoseFocusHandler(EventHandler h) { on(loseFocusKey, h); }
	public void removeLoseFocusHandler(EventHandler h) { off(loseFocusKey, h); }
	public void addInvalidatedHandler(TaskEventHandler h) { on(invalidatedKey, h); }
	public void removeInvalidatedHandler(TaskEventHandler h) { off(invalidatedKey, h); }
	public void addKeyDownHandler(EmptyEventHandler h) { on(keyDownKey, h); }
	public void removeKeyDownHandler(EmptyEventHandler h) { off(keyDownKey, h); }
	public void addKeyUpHandler(EmptyEventHandler h) { on(keyUpKey, h); }
	public void removeKeyUpHandler(EmptyEventHandler h) { off(keyUpKey, h); }
	public void addLoadHandler(EventHandler h) { on(loadKey, h); }
	public void removeLoadHandler(EventHandler h) { off(loadKey, h); }
	public void addLocationChangedHandler(EventHandler h) { on(locationChangedKey, h); }
	public void removeLocationChangedHandler(EventHandler h) { off(locationChangedKey, h); }
	public void addMoveHandler(EventHandler h) { on(moveKey, h); }
	public void removeMoveHandler(EventHandler h) { off(moveKey, h); }
	public void addPaintHandler(PaintHandler h) { on(paintKey, h); }
	public void removePaintHandler(PaintHandler h) { off(paintKey, h); }
	public void addParentChangedHandler(EventHandler h) { on(parentChangedKey, h); }
	public void removeParentChangedHandler(EventHandler h) { off(parentChangedKey, h); }
	public void addResizeHandler(EventHandler h) { on(resizeKey, h); }
	public void removeResizeHandler(EventHandler h) { off(resizeKey, h); }
	public void addSizeChangedHandler(EventHandler h) { on(sizeChangedKey, h); }
	public void removeSizeChangedHandler(EventHandler h) { off(sizeChangedKey, h); }
	public void addVisibleChangedHandler(EventHandler h) { on(visibleChangedKey, h); }
	public void removeVisibleChangedHandler(EventHandler h) { off(visibleChangedKey, h); }

	/** Fires the key-down event of this control (the engine sends it to the active form). */
	public void raiseKeyDown() {
		// Creates a new EmptyEventArgs for each key event.
		fire(keyDownKey, new EmptyEventArgs());
	}

	public void raiseKeyUp() {
		fire(keyUpKey, new EmptyEventArgs());
	}

	/** Calls handler once, after the given number of frames. */
	public void addTimerHandler(int frames, EventHandler handler) {
		// RepeatState and the CountdownHandler refer to each other. The user handler is registered
		// under the countdown-finished event and kept in countdownHandlers, and the countdown
		// itself runs as a paint handler. In this class paintKey fires only from draw outside
		// drawMode 2, so a hidden control or one in drawMode 2 does not advance its timer.
		RepeatState state = new RepeatState();
		CountdownHandler countdown = new CountdownHandler(this, state, frames, handler);
		state.handler = countdown;
		on(countdownFinishedKey, handler);
		countdownHandlers.add(handler);
		addPaintHandler(countdown);
	}

	public void removeTimerHandler(EventHandler handler) {
		// Detaches the user handler from the list and from the countdown-finished event.
		countdownHandlers.remove(handler);
		off(countdownFinishedKey, handler);
	}

	public void fireCountdownFinished(EventArgs e) {
		fire(countdownFinishedKey, e);
	}

	public void removeCountdownFinishedHandler(EventHandler handler) {
		off(countdownFinishedKey, handler);
	}

	public void fireMoveFinished(EventArgs e) {
		fire(moveFinishedKey, e);
	}

	public void firePathMoveFinished(EventArgs e) {
		fire(pathMoveFinishedKey, e);
	}

	// ---- animations

	/** Fades alpha from start to end (0..255) over duration frames; looping restarts it. */
	public void addAlphaAnimation(int start, int end, int duration, boolean looping, EventHandler onFinish) {
		// Math.max turns a duration of 0 or less into 1 frame. The "alpha" tag is what stepTweens
		// matches to write the alpha field.
		tweens.add(new Object[] {"alpha", new Tween(start, end, Math.max(duration, 1), looping, onFinish)});
	}

	/** Scales from (startX, startY) to (endX, endY) percent over duration frames. */
	public void addScaleAnimation(int startX, int endX, int startY, int endY, int duration, EventHandler onFinish) {
		// Both axes share one duration so they end on the same frame, and only the scaleY tween
		// carries onFinish, so the callback runs once. Values are percents, so 100 means natural
		// size.
		duration = Math.max(duration, 1);
		tweens.add(new Object[] {"scaleX", new Tween(startX, endX, duration, false, null)});
		tweens.add(new Object[] {"scaleY", new Tween(startY, endY, duration, false, onFinish)});
	}

	/** Moves by (dx, dy) in duration frames, one step a frame. */
	public void addLinearMoveAnimation(int dx, int dy, int duration, EventHandler onFinish) {
		// Any running linear move is stopped first, so at most one step-move handler is
		// registered.
		stopLinearMove();
		duration = Math.max(duration, 1);
		int x = left + dx;
		int y = top + dy;
		MoveTween tween = new MoveTween(left, top, x, y, duration, onFinish);
		stepPoints = new Point[duration];
		// Precomputes one point per frame. Entry i holds the start plus i+1 steps, so entry 0 is
		// already one step away and the last entry is duration steps away; each coordinate is
		// truncated by the int cast.
		for (int i = 0; i < duration; i++) {
			stepPoints[i] = new Point((int) (tween.startX + tween.stepX * (i + 1)),
					(int) (tween.startY + tween.stepY * (i + 1)));
		}
		stepIndex = 0;
		// onFinish is both registered under moveFinishedKey and passed to the StepHandler.
		if (onFinish != null) {
			on(moveFinishedKey, onFinish);
		}
		stepMoveHandler = new StepHandler(this, duration, x, y, onFinish);
		addPaintHandler(stepMoveHandler);
	}

	public void stopLinearMove() {
		finishStepMove();
	}

	public void finishStepMove() {
		if (stepMoveHandler != null) {
			removePaintHandler(stepMoveHandler);
			stepMoveHandler = null;
		}
	}

	/** Follows segment of path pathIndex from the path library, one point a frame. */
	public void addPathMoveAnimation(int pathIndex, int segment, EventHandler onFinish) {
		stopPathMove();
		// The previous path move is already stopped before this lookup, so a bad pathIndex or
		// segment throws after that move has ended and before anything new is registered.
		PathCoords path = GameEngine.getInstance().getPathLibrary().getPathSegments(pathIndex)[segment];
		stepIndex = 0;
		if (onFinish != null) {
			on(pathMoveFinishedKey, onFinish);
		}
		moveHandler = new PathStepHandler(this, path, onFinish);
		addPaintHandler(moveHandler);
	}

	public void stopPathMove() {
		finishPathMove();
	}

	public void finishPathMove() {
		if (moveHandler != null) {
			removePaintHandler(moveHandler);
			moveHandler = null;
		}
	}

	private void stepTweens() {
		// Walks backward so remove(i) does not shift entries that are still to be visited.
		for (int i = tweens.size() - 1; i >= 0; i--) {
			Object[] entry = (Object[]) tweens.get(i);
			Tween tween = (Tween) entry[1];
			tween.elapsed++;
			// The elapsed count is capped at the duration so the value never overshoots. For
			// example, a tween with start 100 and step 5 at elapsed 2 yields 110, which becomes a
			// scaleX of 1.1.
			float value = tween.start + tween.step * Math.min(tween.elapsed, tween.duration);
			// Any name other than "alpha" or "scaleX" is written to scaleY.
			if ("alpha".equals(entry[0])) {
				alpha = (int) value;
			} else if ("scaleX".equals(entry[0])) {
				scaleX = value / 100.0F;
			} else {
				scaleY = value / 100.0F;
			}
			if (tween.elapsed >= tween.duration) {
				if (tween.looping) {
					// After a loop resets, the next frame sets elapsed to 1, so the start value
					// itself is not written again.
					tween.elapsed = 0;
				} else {
					tweens.remove(i);
					// The finished tween is handed to UIManager.postRunnable instead of its
					// handler being called inside this loop.
					getPostTarget().postRunnable(new TweenRunnable(this, tween));
				}
			}
		}
	}

	private static com.evsarex.engine.widget.UIManager getPostTarget() {
		return com.evsarex.engine.widget.UIManager.getInstance();
	}

	// ---- painting

	/** Updates this control and its children once, then draws them. */
	public void paint(PaintArgs e) {
		// Update fires even when the control is hidden, so its tweens keep advancing; only drawing
		// depends on visible.
		fire(updateKey, e);
		if (visible) {
			fire(drawKey, e);
		}
	}

	/** Per-frame update of this control (tweens, then onUpdate). */
	public void update(PaintArgs e) {
		stepTweens();
		onUpdate(e);
		if (childControls != null) {
			// Stores the frame for ControlCollection.update, which fires the update event on each
			// child with it.
			childControls.args = e;
		}
	}

	protected void onUpdate(PaintArgs e) {
	}

	/** Draws at this control's place: own content, paint handlers, then children. */
	public void draw(PaintArgs e) {
		Graphics g = e.getGraphics();
		// The clip and area are saved here because the translate and setArea below change them,
		// and the children draw inside this area.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		int areaX = g.getAreaX();
		int areaY = g.getAreaY();
		int areaWidth = g.getAreaWidth();
		int areaHeight = g.getAreaHeight();
		g.translate(left, top);
		g.setArea(g.getTranslateX(), g.getTranslateY(), width, height);
		g.setAlpha(alpha);
		// In drawMode 2 the children are drawn before the control's own content, and paint
		// handlers are not fired.
		if (drawMode == 2) {
			paintOnTop(e);
		} else {
			onPaint(e);
			fire(paintKey, e);
			onPaintChildren(e);
		}
		g.translate(-left, -top);
		g.setArea(areaX, areaY, areaWidth, areaHeight);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		// Alpha goes back to 255 after each control is drawn.
		g.setAlpha(255);
	}

	protected void onPaint(PaintArgs e) {
		Graphics g = e.getGraphics();
		paintBackground(g);
		paintForeground(g);
	}

	protected void paintOnTop(PaintArgs e) {
		onPaintChildren(e);
		onPaint(e);
	}

	/** Draws the visible children; their update ran with this control's. */
	protected void onPaintChildren(PaintArgs e) {
		if (childControls != null) {
			for (int i = 0; i < childControls.size(); i++) {
				Control child = (Control) childControls.get(i);
				if (child.visible) {
					child.fire(drawKey, e);
				}
			}
		}
	}

	/** Fills the back colour when it has an alpha. */
	protected void paintBackground(Graphics g) {
		// Takes the top byte of the ARGB colour: 0x80FF0000 gives 0x80 and is filled, while
		// 0x00FF0000 gives 0 and is skipped as fully transparent.
		if ((backColor >>> 24) != 0) {
			g.setColor(backColor);
			g.fillRect(0, 0, width, height);
		}
		if (borderStyle != 0) {
			g.setColor(borderColor);
			// Uses width - 1 and height - 1 so the right and bottom edges fall inside the control.
			g.drawRect(0, 0, width - 1, height - 1);
		}
	}

	/** Draws the text in the fore colour, aligned by textAlign (0 left, 1 centre, 2 right). */
	protected void paintForeground(Graphics g) {
		if (text != null && text.length() > 0) {
			// With a width of 120, centre alignment draws at x 60 and right alignment at x 120,
			// each anchored to match, and the text is centred vertically at height / 2.
			int x = textAlign == 1 ? width >> 1 : textAlign == 2 ? width : 0;
			int anchor = textAlign == 1 ? Graphics.HCENTER | Graphics.VCENTER
					: textAlign == 2 ? Graphics.RIGHT | Graphics.VCENTER : Graphics.LEFT | Graphics.VCENTER;
			g.drawString(text, x, height >> 1, anchor, fontSize, foreColor);
		}
	}

	public void drawSprite(Graphics g, SpriteFrame f, Animation a, int x, int y, int alpha, float sx, float sy,
			boolean mirror) {
		// Moves the frame forward before drawing; the alpha set here stays on the graphics after
		// the call.
		f.advance(a, null);
		g.setAlpha(alpha);
		paintClippedItem(g, f, a, x, y, mirror, sx, sy, true);
	}

	protected void paintClippedItem(Graphics g, SpriteFrame f, Animation a, int x, int y, boolean flip, float sx,
			float sy, boolean transformable) {
		f.drawAnimationLayers(g, a, x, y, flip, sx, sy);
	}

	/** Adds a drawable (an icon) painted at (x, y) every frame. */
	public void addUIPainter(Drawable drawable, int x, int y) {
		// No SpriteFrame is built when the drawable has no frame data.
		SpriteFrame frame = drawable.getFrameData() == null ? null : new SpriteFrame(drawable.getFrameData());
		addPaintHandler(new DrawableHandler(this, x, y, drawable, frame));
	}

	// ---- touch routing

	/**
	 * Presses: the topmost control under (x, y), children first, takes the event; a control that
	 * responds in its client rectangle only takes it there.
	 */
	protected boolean dispatchMouseEvent(MouseEventArgs e, int pointer, int x, int y, int dx, int dy,
			Hashtable captured) {
		// x and y are in the parent's coordinates, and the right and bottom edges are excluded.
		// With left 10 and width 50, x from 10 to 59 hits and 60 misses.
		if (!visible || x < left || y < top || x >= left + width || y >= top + height) {
			return false;
		}
		int lx = x - left;
		int ly = y - top;
		if (childControls != null) {
			// Children are tested from last to first because onPaintChildren draws in forward
			// order, so the last child is on top.
			for (int i = childControls.size() - 1; i >= 0; i--) {
				if (((Control) childControls.get(i)).dispatchMouseEvent(e, pointer, lx, ly, dx, dy, captured)) {
					return true;
				}
			}
		}
		// Children are tested before this check, so a child can take a touch outside this
		// control's client rectangle as long as it is within this control's bounds.
		if (!getHitBounds().contains(lx, ly)) {
			return false;
		}
		// A press or release carries no drag offset; the event args are shared between events.
		int type = e.getMouseType();
		e.setPositionAndDelta(lx, ly, dx, dy);
		e.setPositionAndType(lx, ly, type);
		// Only a press (type 0) records a capture, keyed by pointer, so each finger is tracked
		// separately. The deepest control that takes the press is the one recorded, because
		// children return first.
		if (captured != null && e.getMouseType() == 0) {
			captured.put(Integer.valueOf(pointer), this);
		}
		// handleMouseEvent always returns true, so a hit ends the search even on a disabled
		// control.
		return handleMouseEvent(e, pointer, captured);
	}

	/** Raises the mouse events of this control for e's type; true when it took the event. */
	protected boolean handleMouseEvent(MouseEventArgs e, int pointer, Hashtable captured) {
		switch (e.getMouseType()) {
		case 0:
			// touchDown fires whether or not the control is enabled; a disabled control gets the
			// disabled mouse event, and only an enabled one fires press.
			fire(touchDownKey, e);
			fire(enabled ? mouseDownKey : disabledMouseDownKey, e);
			if (enabled) {
				fire(pressKey, e);
			}
			break;
		case 1:
			fire(touchUpKey, e);
			fire(enabled ? mouseUpKey : disabledMouseUpKey, e);
			// Release and select name one event: a list item listens under both names.
			if (enabled && !fire(releaseKey, e)) {
				fire(selectKey, e);
			}
			break;
		// Every type other than 0 and 1 is treated as a move.
		default:
			fire(enabled ? mouseMoveKey : disabledMouseMoveKey, e);
			if (enabled) {
				fire(moveListenerKey, e);
			}
			break;
		}
		return true;
	}

	/** A press in this control's coordinates (x, y already relative to its parent). */
	protected boolean routeTouch(MouseEventArgs e, int pointer, Hashtable captured) {
		// Drops any leftover capture for this pointer, then adds left and top to move e's
		// coordinates, which are relative to this control, into the parent coordinates that
		// dispatchMouseEvent expects.
		captured.remove(Integer.valueOf(pointer));
		return dispatchMouseEvent(e, pointer, e.getX() + left, e.getY() + top, 0, 0, captured);
	}

	/** A release goes to the control that took the press, when it is let go over it. */
	protected boolean routeTouchFallback(MouseEventArgs e, int pointer, Hashtable captured) {
		// Removing the entry ends the capture. Example: with this control at screen (0, 0), the
		// target at (40, 20) and a release at (50, 25), the point becomes (10, 5), which is inside
		// a 30×30 target.
		Control target = (Control) captured.remove(Integer.valueOf(pointer));
		if (target == null) {
			return false;
		}
		int x = e.getX() - target.getLeftToScreen() + getLeftToScreen();
		int y = e.getY() - target.getTopToScreen() + getTopToScreen();
		boolean result = false;
		if (target.visible && x >= 0 && y >= 0 && x < target.width && y < target.height) {
			// Forces the type to release before the target's events fire.
			e.setPositionAndType(x, y, 1);
			result = target.handleMouseEvent(e, pointer, captured);
		}
		// Refreshes the target even when the touch is let go outside it, so its image state
		// follows its flags either way.
		target.refresh();
		return result;
	}

	/** A drag goes to the control that took the press, with the offset from the press point. */
	protected boolean routeMouse(MouseEventArgs e, int pointer, int dx, int dy, int change1, int change2,
			Hashtable captured) {
		Control target = (Control) captured.get(Integer.valueOf(pointer));
		if (target == null) {
			// Without a captured target the drag is hit-tested like a press, carrying the drag
			// offset.
			return dispatchMouseEvent(e, pointer, e.getX() + left, e.getY() + top, dx, dy, captured);
		}
		int x = e.getX() - target.getLeftToScreen() + getLeftToScreen();
		int y = e.getY() - target.getTopToScreen() + getTopToScreen();
		// No bounds test is made here, so the captured control keeps receiving the drag after the
		// pointer leaves it.
		e.setPositionAndDelta(x, y, dx, dy);
		return target.handleMouseEvent(e, pointer, captured);
	}

	// ---- disposal

	protected void onDispose() {
		tweens.clear();
		countdownHandlers.clear();
		if (childControls != null) {
			// Each child is disposed before the list is cleared; no controlRemoved events fire.
			for (int i = 0; i < childControls.size(); i++) {
				((Control) childControls.get(i)).dispose();
			}
			childControls.clear();
		}
	}

	public boolean isDisposed() {
		// Treats a missing event table as the sign of disposal.
		return getEvents() == null;
	}
}
