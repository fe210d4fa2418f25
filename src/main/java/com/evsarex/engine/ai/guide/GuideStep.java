/*
 * Describes one guide step: the name of the form it belongs to, how its target control is found,
 * an optional hint animation and a trigger condition. tryAttach checks the form, locates the
 * control either by id or through a script call, and asks the condition. On success it greys out
 * the form, highlights the control and registers StepCompleteListener on it. draw then dims the
 * whole screen, repaints only that control over the dimming and plays the hint animation at its
 * centre. The listener later sets state to 1, which isDone reports.
 */
package com.evsarex.engine.ai.guide;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.animation.Animation;
import com.evsarex.engine.animation.FramePlayer;
import com.evsarex.engine.widget.EngineForm;
import com.evsarex.engine.widget.UIManager;
import com.evsarex.engine.core.GameDataService;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.engine.operation.OperationUtil;
import com.evsarex.framework.io.Loadable;
import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.PaintArgs;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class GuideStep implements IDisposable, Loadable {

    /**
     * Sets the state depth first on the control and on every descendant.
     */
    void setStateRecursive(Control control, byte state) {
        control.setState(state);
        List children;
        if ((children = control.getControls()) != null) {
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                Control child = (Control) iterator.next();
                setStateRecursive(child, state);
            }
        }
    }

    public final void draw(Graphics graphics, FramePlayer player) {
        int left, top, width;
        left = this.control.getLeftToScreen();
        top = this.control.getTopToScreen();
        width = this.control.getWidth();
        int height = this.control.getHeight();

        // The clip on the paint args is the control's screen rectangle, so its repaint stays
        // inside it.
        this.canvas.setGraphics(graphics);
        this.canvas.setClipRectangle(left, top, width, height);
        // Alpha 128 of 255 dims the whole surface by half, using the graphics' current colour.
        graphics.setAlpha(128);
        graphics.fillRect(0, 0, graphics.getWidth(), graphics.getHeight());
        // Only the dimming is half transparent; what is drawn after it is not.
        graphics.setAlpha(255);
        // The control paints at its place in its parent, so the origin is moved to the parent's
        // screen position and put back afterwards.
        graphics.translate(left - this.control.getLeft(), top - this.control.getTop());
        // Example: a control at (10,20) inside a parent at screen (100,50) has left 110 and top
        // 70. The origin moves by (100,50), the control paints at 110,70, and the origin then
        // moves back by (-100,-50).
        this.control.paint(this.canvas);
        graphics.translate(this.control.getLeft() - left, this.control.getTop() - top);

        if (this.animation != null) {
            // Advances the animation once per drawn frame.
            player.advance(this.animation, null);
            // Centred on the control: a control 40 wide at left 110 gives x 130.
            player.drawAnimationLayers(graphics, this.animation, (width >> 1) + left,
                                    top + (height >> 1), false, 1.0f,
                                    1.0f);
        }
    }

    @Override
    public final void load(DataInputStream stream) throws IOException {
        // The read order is form name, mode, control id, group index, child index and condition
        // name, and it must match the file.
        this.controlName = stream.readUTF();
        this.mode = stream.readShort();
        this.controlId = stream.readUTF();
        this.groupIndex = stream.readShort();
        this.childIndex = stream.readShort();
        String conditionName = stream.readUTF();
        this.condition = this.manager.getCondition(conditionName);
    }

    public final boolean isDone() {
        return this.state == 1;
    }

    public final boolean tryAttach(EngineForm form) {
        // Rejected when the form is disposed, when initialize returns true, or when the form's
        // name differs from controlName.
        if (form.isDisposed() || form.initialize() || !form.getFormName().
            equals(this.controlName)) {
            return false;
        }
        // Only a step still at state 0 can attach.
        if (this.state != 0) {
            return false;
        }

        Control target = null;
        // With mode bit 1, controlId names a control on the form. Otherwise controlId is invoked
        // through the script host with no arguments, and the returned value is the control. A
        // failed call leaves target null, and that null is what the condition receives.
        if (OperationUtil.hasFlag(this.mode, 1)) {
            target = form.getControl(this.controlId);
        } else {
            try {
                target = (Control) dataService.getScriptHost().invoke(this.controlId, EMPTY_ARGS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!this.condition.matches(target)) {
            return false;
        }

        this.targetForm = form;
        this.control = target;

        // 设置窗体及目标控件状态
        this.canvas = new PaintArgs();
        // The whole form is set to 1 before the target is set to 2, so only the target itself
        // stands out, while its children stay at 1.
        setStateRecursive(form, (byte) 1);
        this.control.setState( (byte) 2);
        // Mode bit 2 selects touch events; otherwise mouse events are used. StepCompleteListener
        // unregisters the same pair.
        if (OperationUtil.hasFlag(this.mode, 2)) {
            this.control.addTouchDownHandler(this.listener);
            this.control.addTouchUpHandler(this.listener);
        } else {
            this.control.addMouseDownHandler(this.listener);
            this.control.addMouseUpHandler(this.listener);
        }

        // A value of -1 in either index means the step has no hint animation.
        if ( (this.groupIndex != -1) && (this.childIndex != -1)) {
            try {
                // The group is loaded before the table is read. On failure, the error is printed
                // and animation keeps its previous value.
                this.uiManager.loadResourceId(this.groupIndex);
                this.animation = this.uiManager.getTable().getAnimationSets()[this.groupIndex].getAnimations()[
                    this.childIndex];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public final EngineForm getTargetForm() {
        return this.targetForm;
    }

    public final GuideStage getStage() {
        return this.stage;
    }

    @Override
    public final void dispose() {
        this.animation = null;
        this.stage = null;
        this.dataService = null;
        this.manager = null;
        this.uiManager = null;
        this.controlName = null;
        this.controlId = null;
        // Disposes the condition through this step, although getCondition may hand the same object
        // to other steps.
        this.condition.dispose();
        this.condition = null;
        this.listener = null;

        if (this.canvas != null) {
            this.canvas.dispose();
            this.canvas = null;
        }
    }

    public GuideStep(GuideManager manager, GuideStage stage) {
        this.stage = stage;
        this.manager = manager;
        // Taken from the manager at construction, so the UIManager must be supplied before
        // notifyChanged loads the steps.
        this.uiManager = manager.getUIManager();
        this.dataService = GameEngine.getDataService();
    }

    /**
     * Each step has its own listener holding a back reference to it.
     */
    MouseArgsHandler listener = new StepCompleteListener(this);
    Control control;
    UIManager uiManager;
    Animation animation;
    EngineForm targetForm;
    /**
     * 0 until the listener fires, and 1 afterwards.
     */
    byte state;
    GameDataService dataService;
    GuideStage stage;

    /**
     * Bit flags: bit 1 means look the control up by id on the form, and bit 2 means use touch
     * events instead of mouse events.
     */
    short mode;
    short groupIndex;

    private static final Object[] EMPTY_ARGS = new Object[0];

    private String controlName;
    private String controlId;
    private short childIndex;
    private GuideCondition condition;
    private PaintArgs canvas;
    private GuideManager manager;
}
