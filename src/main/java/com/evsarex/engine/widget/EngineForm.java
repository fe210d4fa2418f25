/*
 * A top-level form widget that owns its child controls, routes pointer input to them and exposes
 * script-bound events for closing, the back key and pointer input that no control handles. Each
 * added control gets this form as its parent, and the control listener registered in both
 * constructors stores each reported control in controlsByName for getControl. Pointer input
 * arrives through dispatchTouch, dispatchTouchFallback and dispatchMouse, which convert
 * coordinates to form-local ones, optionally report them to a TouchCallback, then hand them to the
 * superclass routing. dispose fires the closing event before clearing the control tables, so the
 * form cannot be used afterwards.
 */
package com.evsarex.engine.widget;

import com.evsarex.engine.scripting.callback.ScriptEventHandler;
import com.evsarex.engine.scripting.callback.ScriptValueHandler;
import com.evsarex.framework.core.EventInvoker;
import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.ControlEventHandler;
import com.evsarex.framework.ui.EventArgs;
import com.evsarex.framework.ui.EventHandler;
import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;
import com.evsarex.framework.ui.MouseInputHandler;
import com.evsarex.framework.ui.VariableEvent;
import com.evsarex.framework.ui.VariableEventHandler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

public final class EngineForm extends BasicWidget {
    private static final Object closingKey = new Object();
    private static final Object backKeyKey = new Object();
    private static final Object outsideMouseKey = new Object();
    /**
     * When true, the dispatch methods call touchListener directly; when false, FormTouchListener
     * does it from the form's mouse handlers, so only one of the two paths reports.
     */
    boolean touchEnabled;
    private boolean hidden = false;
    /**
     * Resource ids held by this form; releaseKeyCodes hands each one back to UIManager.
     */
    private short[] keyCodes;
    private boolean disposed = false;
    private boolean mousePenetrate;
    private boolean mousePenetrateOutside;
    /**
     * dispatchTouch clears it and notifyUnhandled sets it, so dispatchTouchFallback reports an
     * unhandled touch only if the preceding primary routing also failed.
     */
    private boolean handled;
    private Hashtable controlTable = new Hashtable();
    /**
     * Name index filled by FormControlListener; a later control with the same name replaces the
     * earlier one.
     */
    HashMap controlsByName = new HashMap();
    /**
     * Event data passed to closing handlers; dispose sets it to null after firing.
     */
    private VariableEvent buffer = new VariableEvent();
    TouchCallback touchListener;
    private MouseArgsHandler mouseListener = new FormTouchListener(this);
    private ControlEventHandler controlListener;

    /**
     * Both constructors register the listener that fills controlsByName.
     */
    public EngineForm() {
    	this.controlListener = new FormControlListener(this);
        this.addControlHandler(this.controlListener);
    }

    public EngineForm(final int x, final int y) {
        super(x, y);
        this.controlListener = new FormControlListener(this);
        this.addControlHandler(this.controlListener);
    }

    /**
     * Sets handled before firing, which is what allows dispatchTouchFallback to report too.
     */
    private void notifyUnhandled(final MouseEventArgs args) {
        this.handled = true;
        this.fireEvent(EngineForm.outsideMouseKey, args);
    }

    /**
     * Each call registers the form listener for down, up and move events again.
     */
    public final void setTouchListener(final TouchCallback touchListener, final boolean touchEnabled) {
        this.touchListener = touchListener;
        this.touchEnabled = touchEnabled;
        this.addMouseDownHandler(this.mouseListener);
        this.addMouseUpHandler(this.mouseListener);
        this.addMouseMoveHandler(this.mouseListener);
    }

    /**
     * Fires the back-key handlers, passing the given object as their event data.
     */
    public final void setDispatcher(final EventArgs listener) {
        this.fireEvent(EngineForm.backKeyKey, listener);
    }

    public final void addClosingHandler(final VariableEventHandler listener) {
        this.getEventTable().addHandler(EngineForm.closingKey, listener);
    }

    @Override
    protected final void readState(final DataInputStream in) throws IOException {
        // Two flags read after the superclass data, in this fixed order.
        super.readState(in);
        this.mousePenetrate = in.readBoolean();
        this.mousePenetrateOutside = in.readBoolean();
    }

    public final void setKeyCodes(final short[] keyCodes) {
        this.keyCodes = keyCodes;
    }

    protected final boolean dispatchTouch(final MouseEventArgs args, final int pointer) {
        // Converts coordinates in place to form-local ones, so the caller sees them too: (150,90)
        // on a form at left 100, top 40 becomes (50,50).
        args.setPosition(args.getX() - this.getLeft(), args.getY() - this.getTop());
        if (this.touchEnabled && this.touchListener != null) {
            this.touchListener.onTouch(args);
        }
        // Reset before routing so that a touch only counts as unhandled if it fails here.
        this.handled = false;
        final boolean result = super.routeTouch(args, pointer, this.controlTable);
        if (!result) {
            this.notifyUnhandled(args);
        }
        return result;
    }

    /**
     * Unlike the touch paths, a failed route here fires no outside-mouse event.
     */
    protected final boolean dispatchMouse(final MouseEventArgs args, final int pointer, final int dx, final int dy, final int buttonCode, final int clicks) {
        args.setPosition(args.getX() - this.getLeft(), args.getY() - this.getTop());
        if (this.touchEnabled && this.touchListener != null) {
            this.touchListener.onTouch(args);
        }
        return super.routeMouse(args, pointer, dx, dy, buttonCode, clicks, this.controlTable);
    }

    /**
     * Linear scan; a null array gives false.
     */
    public final boolean hasKeyCode(final short code) {
        boolean hasKey = false;
        if (this.keyCodes != null) {
            final short[] keyCodes = this.keyCodes;
            for (int i = 0; i < keyCodes.length; ++i) {
                final short key = keyCodes[i];
                if (key == code) {
                    hasKey = true;
                    break;
                }
            }
        }
        return hasKey;
    }

    /**
     * Sets the array to null, so a second call does nothing.
     */
    public final void releaseKeyCodes() {
        if (this.keyCodes != null) {
            for (int i = 0; i < this.keyCodes.length; ++i) {
                UIManager.getInstance().releaseResourceId(Short.valueOf(this.keyCodes[i]));
            }
            this.keyCodes = null;
        }
    }

    /**
     * removeBackKey must use the same name, because it looks the handler up with takeHandler.
     */
    public final void addBackKey(final String function) {
        final EventHandler listener = this.lookupHandler(function);
        this.getEventTable().addHandler(EngineForm.backKeyKey, listener);
    }

    @Override
    public final void addControl(final Control control) {
        super.addControl(control);
        control.setParentForm(this);
    }

    /**
     * Cached by function name and created through UIManager only on a miss. A cached entry that is
     * not a ScriptEventHandler makes the cast throw.
     */
    public final void addFormClosing(final String function) {
        EventInvoker handler = (EventInvoker)cache.get(function);
        if (handler == null) {
            handler = UIManager.getInstance().createAnimation(function);
            cache.put(function, handler);
        }
        this.addClosingHandler((ScriptEventHandler)handler);
    }

    /**
     * Same caching as addFormClosing; the cast requires a ScriptValueHandler.
     */
    public final void addFormOutsideMouse(final String function) {
        EventInvoker handler = (EventInvoker)cache.get(function);
        if (handler == null) {
            handler = UIManager.getInstance().createPanel(function);
            cache.put(function, handler);
        }
        this.getEventTable().addHandler(EngineForm.outsideMouseKey, (ScriptValueHandler)handler);
    }

    @Override
    protected final void fireLoseFocus(final EventArgs args) {
        super.fireLoseFocus(args);
    }

    /**
     * Reports outside-mouse only when routing fails and the last primary touch was unhandled too.
     */
    protected final boolean dispatchTouchFallback(final MouseEventArgs args, final int pointer) {
        args.setPosition(args.getX() - this.getLeft(), args.getY() - this.getTop());
        if (this.touchEnabled && this.touchListener != null) {
            this.touchListener.onTouch(args);
        }
        final boolean result = super.routeTouchFallback(args, pointer, this.controlTable);
        if (!result && this.handled) {
            this.notifyUnhandled(args);
        }
        return result;
    }

    @Override
    protected final void fireActivated(final EventArgs args) {
        super.fireActivated(args);
    }

    @Override
    public final Object clone() {
        // The copy is built with the no-argument constructor, so it gets its own control listener.
        final EngineForm form = new EngineForm();
        form.copyFrom(this);
        return form;
    }

    /**
     * Closing is only queued with UIManager, while the key codes are released at once.
     */
    public final void close() {
        UIManager.getInstance().queueFormClose(this);
        this.releaseKeyCodes();
    }

    @Override
    public final void dispose() {
        this.touchListener = null;
        this.fireEvent(EngineForm.closingKey, this.buffer);
        this.buffer = null;
        this.disposed = true;
        this.controlTable.clear();
        this.controlTable = null;
        this.controlsByName.clear();
        this.controlsByName = null;
        super.dispose();
    }

    /**
     * Returns the hidden flag that hide sets and show or showDialog clear.
     */
    public final boolean initialize() {
        return this.hidden;
    }

    public final Control getControl(final String name) {
        // The form's own name matches first; otherwise the lookup goes to controlsByName, which
        // gives null for an unknown name.
        return this.getName().equals(name) ? this : (Control)this.controlsByName.get(name);
    }

    @Override
    public final Control getParentForm() {
        return this;
    }

    public final void hide() {
        this.hidden = true;
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    public final boolean isMousePenetrate() {
        return this.mousePenetrate;
    }

    public final boolean isMousePenetrateOutside() {
        return this.mousePenetrateOutside;
    }

    public final void removeBackKey(final String function) {
        final EventHandler handler = this.takeHandler(function);
        this.getEventTable().removeHandler(EngineForm.backKeyKey, handler);
    }

    /**
     * Also drops the name from cache, so a later add with that name creates a new handler.
     */
    public final void removeFormClosing(final String function) {
        final VariableEventHandler handler = (VariableEventHandler)cache.remove(function);
        this.getEventTable().removeHandler(EngineForm.closingKey, handler);
    }

    public final void removeFormOutsideMouse(final String function) {
        final MouseInputHandler handler = (MouseInputHandler)cache.remove(function);
        this.getEventTable().removeHandler(EngineForm.outsideMouseKey, handler);
    }

    public final void setMousePenetrate(final boolean mousePenetrate) {
        this.mousePenetrate = mousePenetrate;
    }

    public final void setMousePenetrateOutside(final boolean mousePenetrateOutside) {
        this.mousePenetrateOutside = mousePenetrateOutside;
    }

    public final void show() {
        this.hidden = false;
    }

    /**
     * Clears the hidden flag before queueing the form to open with UIManager.
     */
    public final void showDialog() {
        this.hidden = false;
        UIManager.getInstance().queueFormOpen(this);
    }
}
