/*
 * A virtual joystick widget: pointer input moves a knob inside a circular area, and the knob's
 * offset from the pad center becomes either a discrete direction code or a continuous angle,
 * depending on padType. DirectionPadMouseListener feeds pointer positions into updateDirection,
 * which clamps the knob, classifies the offset, stores the result in the shared DirectionPadState
 * and fires the direction event when that state reports a change. DirectionKeyListener, registered
 * by attachKeyRelay, turns those events into engine key input, and scripts can add or remove their
 * own direction handlers by function name. attachKeyRelay must run before any input because it
 * creates padState, and readState sets the radius and the initial anchor.
 */
package com.evsarex.engine.widget;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.animation.Animation;
import com.evsarex.engine.animation.EngineObject;
import com.evsarex.engine.animation.Frame;
import com.evsarex.engine.util.NumberUtil;
import com.evsarex.framework.core.EventInvoker;

import java.io.DataInputStream;
import java.io.IOException;

public final class DirectionPad extends Widget {
    /**
     * Selects behavior: 3 and 8 give eight direction codes, 4 and 9 an angle, and the rest four
     * codes. On drags, types 0 and 5 hold the anchor's Y and types 1 and 6 its X. Types above 4
     * also change drawing.
     */
    byte padType;
    /**
     * Key pressed while the direction code is 2, which updateDirection gives when the offset is
     * mainly along negative x.
     */
    int rightKey;
    /**
     * Key pressed for code 3, which updateDirection gives when the offset is mainly along positive
     * x.
     */
    int leftKey;
    /**
     * The four diagonal keys serve codes 8, 9, 10 and 11 in that order; only pad types 3 and 8
     * produce those codes.
     */
    int diagonalKeyA;
    int diagonalKeyB;
    int diagonalKeyC;
    int diagonalKeyD;
    /**
     * Center of the circle in widget coordinates, placed by initialize and moved on press by the
     * mouse listener.
     */
    short anchorX;
    short anchorY;
    /**
     * Knob position, that is the clamped pointer, where paintContent draws the main layers.
     */
    short targetX;
    short targetY;
    /**
     * Half the value read from the stream; also the margin that initialize and the mouse listener
     * keep between the anchor and the widget edges.
     */
    short radius;
    /**
     * Static, so every pad uses the same key, each in its own event table.
     */
    static final Object directionKey = new Object();
    /**
     * Created by attachKeyRelay and reused for every update, so handlers always receive this same
     * object.
     */
    DirectionPadState padState;

    /**
     * Static forwarder to the instance method with the same arguments.
     */
    static void updateDirection(final DirectionPad pad, final int mouseX, final int mouseY, final boolean strict) {
        pad.updateDirection(mouseX, mouseY, strict);
    }

    /**
     * Requires padState to exist and the sprite to be an Animation or a Frame, since either cast
     * below would otherwise fail.
     */
    void updateDirection(final int mouseX, final int mouseY, final boolean strict) {
        final int baseX = this.anchorX;
        final int baseY = this.anchorY;
        final EngineObject sprite = this.getSprite();
        int spriteRadius;
        if (sprite instanceof Animation) {
            // The knob's half-width comes from the first frame, so that the whole knob stays
            // inside radius: radius 40 with a 20-wide sprite gives maxRadius 30.
            spriteRadius = ((Animation)sprite).getFrames()[0].getWidth() >> 1;
        }
        else {
            spriteRadius = ((Frame)sprite).getWidth() >> 1;
        }
        final int maxRadius = this.radius - spriteRadius;
        final int dx = mouseX - baseX;
        final int dy = mouseY - baseY;
        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);
        boolean xPositive = false;
        boolean yPositive = false;
        // These are checked in this order, so a point on an axis takes the first match: dx>0 with
        // dy<=0 sets only xPositive, any remaining dx>=0, dy>=0 sets both, dx<0 with dy>0 only
        // yPositive, and dx<=0, dy<=0, including a zero offset, sets neither.
        if (dx > 0 || dy > 0) {
            if (dx >= 0 && dy <= 0) {
                xPositive = true;
            }
            else if (dx >= 0 && dy >= 0) {
                xPositive = true;
                yPositive = true;
            }
            else if (dx <= 0 && dy >= 0) {
                yPositive = true;
            }
        }
        int clampedX = mouseX;
        int clampedY = mouseY;
        // Keep the knob inside the pad's circle
        final int distance = (int)Math.sqrt(absDx * absDx + absDy * absDy);
        if (distance > maxRadius) {
            // Scales the offset onto the circle edge with integer math: maxRadius 30 and offset
            // (60,80) give distance 100 and edge (18,24), which the quadrant flags then sign back.
            final int edgeDx = maxRadius * absDx / distance;
            final int edgeDy = maxRadius * absDy / distance;
            if (xPositive) {
                clampedX = baseX + edgeDx;
            }
            else {
                clampedX = baseX - edgeDx;
            }
            if (yPositive) {
                clampedY = baseY + edgeDy;
            }
            else {
                clampedY = baseY - edgeDy;
            }
        }
        boolean changed = false;
        // Release path: initialize puts the anchor and the knob back at the default spot, and the
        // state returns to -1, which DirectionKeyListener and paintContent treat as idle.
        if (strict) {
            this.initialize();
            switch (this.padType) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                case 8: {
                    changed = this.padState.setDirection((byte) - 1);
                    break;
                }
                case 4:
                case 9: {
                    changed = this.padState.setAngle(-1.0);
                    break;
                }
            }
        }
        else {
            // The knob follows the clamped point, but the sector and angle choices below use the
            // unclamped dx and dy.
            this.targetX = (short)clampedX;
            this.targetY = (short)clampedY;
            // Four-way types (0-2, 5-7) give four sectors split along the diagonals: 0 up, 1 down, 2 right, 3
            // left.
            switch (this.padType) {
                case 0:
                case 1:
                case 2:
                case 5:
                case 6:
                case 7: {
                    // The code follows the dominant axis: 0 for negative dy, 1 for positive dy, 2
                    // for negative dx and 3 for positive dx. A tie goes to the horizontal code, so
                    // dx=-10, dy=-4 gives 2, and a zero offset also gives 2.
                    if (!xPositive && !yPositive) {
                        if (absDx < absDy) {
                            changed = this.padState.setDirection((byte)0);
                        }
                        else {
                            changed = this.padState.setDirection((byte)2);
                        }
                    }
                    else if (xPositive && !yPositive) {
                        if (absDx < absDy) {
                            changed = this.padState.setDirection((byte)0);
                        }
                        else {
                            changed = this.padState.setDirection((byte)3);
                        }
                    }
                    else if (xPositive && yPositive) {
                        if (absDx < absDy) {
                            changed = this.padState.setDirection((byte)1);
                        }
                        else {
                            changed = this.padState.setDirection((byte)3);
                        }
                    }
                    else if (!xPositive && yPositive) {
                        if (absDx < absDy) {
                            changed = this.padState.setDirection((byte)1);
                        }
                        else {
                            changed = this.padState.setDirection((byte)2);
                        }
                    }
                    break;
                }
                case 3:
                case 8: {
                    // 0.414 and 2.414 are tan(22.5) and tan(67.5): eight sectors with diagonals
                    if (!xPositive && !yPositive) {
                        // The zero check comes before the division. The ratio |dx|/|dy| picks 0,
                        // diagonal 8 or 2: (-5,-10) gives 0.5 and so 8, while (-3,-10) gives 0.3
                        // and so 0.
                        if (absDy == 0) {
                            changed = this.padState.setDirection((byte)2);
                            break;
                        }
                        final float rare = absDx / (float)absDy;
                        if (rare < 0.414f) {
                            changed = this.padState.setDirection((byte)0);
                            break;
                        }
                        if (rare >= 0.414f && rare <= 2.414f) {
                            changed = this.padState.setDirection((byte)8);
                            break;
                        }
                        changed = this.padState.setDirection((byte)2);
                        break;
                    }
                    else if (xPositive && !yPositive) {
                        // Here the ratio is |dy|/|dx|, so a low value means mostly horizontal (3),
                        // a high value mostly vertical (0), and the middle band gives diagonal 10.
                        if (absDx == 0) {
                            changed = this.padState.setDirection((byte)0);
                            break;
                        }
                        final float rare = absDy / (float)absDx;
                        if (rare < 0.414f) {
                            changed = this.padState.setDirection((byte)3);
                            break;
                        }
                        if (rare >= 0.414f && rare <= 2.414f) {
                            changed = this.padState.setDirection((byte)10);
                            break;
                        }
                        changed = this.padState.setDirection((byte)0);
                        break;
                    }
                    else if (xPositive && yPositive) {
                        // Both offsets non-negative: the same band test, with 11 as the diagonal.
                        if (absDy == 0) {
                            changed = this.padState.setDirection((byte)3);
                            break;
                        }
                        final float rare = absDx / (float)absDy;
                        if (rare < 0.414f) {
                            changed = this.padState.setDirection((byte)1);
                            break;
                        }
                        if (rare >= 0.414f && rare <= 2.414f) {
                            changed = this.padState.setDirection((byte)11);
                            break;
                        }
                        changed = this.padState.setDirection((byte)3);
                        break;
                    }
                    else if (!xPositive && yPositive) {
                        // dx<0 with dy>0: the ratio is |dy|/|dx| and the diagonal is 9.
                        if (absDx == 0) {
                            changed = this.padState.setDirection((byte)1);
                            break;
                        }
                        final float rare = absDy / (float)absDx;
                        if (rare < 0.414f) {
                            changed = this.padState.setDirection((byte)2);
                            break;
                        }
                        if (rare >= 0.414f && rare <= 2.414f) {
                            changed = this.padState.setDirection((byte)9);
                            break;
                        }
                        changed = this.padState.setDirection((byte)1);
                        break;
                    }
                    break;
                }
                case 4:
                case 9: {
                    // atan2 returns values from -π to π, and negatives are shifted by 2π: dx=0,
                    // dy=-10 gives -π/2, which is stored as about 4.712.
                    double angle = Math.atan2(dy, dx);
                    if (angle < 0.0) {
                        angle += 6.283185307179586;
                    }
                    changed = this.padState.setAngle(angle);
                    break;
                }
            }
        }
        // Discrete types fire only when the code changed; angle types fire on every call, because
        // setAngle always reports a change.
        if (changed) {
            super.fireEvent(DirectionPad.directionKey, this.padState);
        }
    }

    /**
     * Script handlers and the key relay are all registered under directionKey in this widget's
     * event table.
     */
    private void addDirectionListener(final DirectionChangeHandler listener) {
        super.getEventTable().addHandler(DirectionPad.directionKey, listener);
    }

    /**
     * Puts the circle against the left and bottom edges: radius 60 and height 300 give anchor
     * (60,240), with the knob centered on it.
     */
    void initialize() {
        this.anchorX = this.radius;
        this.anchorY = (short)(this.getHeight() - this.radius);
        this.targetX = this.anchorX;
        this.targetY = this.anchorY;
    }

    @Override
    protected final void paintContent(final Graphics canvas) {
        // Types 5 and 6 are never drawn; higher types only while the pad is in use
        final boolean skip = this.padType > 4 && (this.padType < 7 || this.padState.isIdle());
        if (skip) {
            return;
        }
        // The overlay layer is painted around the anchor and the main layers around the knob, each
        // after its offsets are set.
        this.setOffsets(this.anchorX, this.anchorY);
        this.paintOverlayLayer(canvas);
        this.setOffsets(this.targetX, this.targetY);
        this.paintLayers(canvas);
    }

    @Override
    protected final void readState(final DataInputStream in) throws IOException {
        super.readState(in);
        this.padType = in.readByte();
        this.rightKey = NumberUtil.toKeyCode(in.readByte());
        this.leftKey = NumberUtil.toKeyCode(in.readByte());
        this.diagonalKeyA = NumberUtil.toKeyCode(in.readByte());
        this.diagonalKeyB = NumberUtil.toKeyCode(in.readByte());
        this.diagonalKeyC = NumberUtil.toKeyCode(in.readByte());
        this.diagonalKeyD = NumberUtil.toKeyCode(in.readByte());
        this.radius = (short)(in.readShort() >> 1);
        this.initialize();
    }

    /**
     * Handlers are looked up by function name in cache and created through UIManager only on a
     * miss, so repeated adds reuse one object. A cached entry of another type makes the cast throw
     * ClassCastException.
     */
    public final void addDirectionChanged(final String function) {
        EventInvoker handler = (EventInvoker)cache.get(function);
        if (handler == null) {
            handler = UIManager.getInstance().createListBox(function);
            cache.put(function, handler);
        }
        this.addDirectionListener((DirectionChangeHandler)handler);
    }

    @Override
    public final void attachKeyRelay() {
        this.padState = new DirectionPadState();
        final DirectionPadMouseListener first = new DirectionPadMouseListener(this);
        final DirectionKeyListener second = new DirectionKeyListener(this);
        this.addMouseDownHandler(first);
        this.addMouseUpHandler(first);
        this.addMouseMoveHandler(first);
        this.addDirectionListener(second);
    }

    @Override
    protected final String describeState() {
        return " pad " + this.anchorX + "," + this.anchorY + " knob " + this.targetX + "," + this.targetY + super.describeState();
    }

    @Override
    public final boolean isContainer() {
        return false;
    }

    /**
     * Removes the handler from cache and from the event table; an unknown name does nothing.
     */
    public final void removeDirectionChanged(final String function) {
        final DirectionChangeHandler state = (DirectionChangeHandler)cache.remove(function);
        if (state != null) {
            super.getEventTable().removeHandler(DirectionPad.directionKey, state);
        }
    }
}
