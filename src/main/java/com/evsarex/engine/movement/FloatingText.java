/*
 * A text label that rises a little on each draw call and then stops drawing. reset fixes the text,
 * the base position, the anchor and a rise step per draw. Each draw renders the text at the
 * anchor-adjusted base position, lifted by the current offset, and then advances the offset. Once
 * the offset passes the maximum, isActive reports false and draw does nothing.
 */
package com.evsarex.engine.movement;

import com.evsarex.CIL.media.IFont;
import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.platform.asset.FontCache;

/**
 * 摘要：浮动文字
 *
 */
public final class FloatingText implements IDisposable {

    private int anchorX;

    private int anchorY;

    private String text;

    private short baseX;

    private short baseY;

    private long startTime;

    private long duration;

    private byte color;

    private float offsetY;

    private float step;

    private boolean active;

    private short maxOffset;

    public FloatingText(int centerX, int centerY, String text,
                        long startTime, long duration, byte color, short x, short y,
                        short speed, short maxOffset) {

        reset(centerX, centerY, text, startTime, duration, color, x, y,
                speed, maxOffset);
    }

    public final void reset(int centerX, int centerY, String text,
                            long startTime, long duration, byte color, short x, short y,
                            short speed, short maxOffset) {

        this.text = text;
        this.startTime = startTime;
        this.duration = duration;
        this.color = color;
        this.baseX = x;
        this.baseY = y;
        // A zero or negative speed is clamped to 1, so the step division below never divides by
        // zero; with speed 1 the label rises its whole range in one step.
        if (speed <= 0) {
            speed = 1;
        }
        this.offsetY = 0;
        this.maxOffset = maxOffset;
        // step is the rise per draw. maxOffset 30 with speed 3 gives 10, so successive draws use
        // offsets 0, 10, 20, 30 and 40, and the draw at 40 turns the label off.
        this.step = (float) this.maxOffset / speed;
        this.active = text != null && maxOffset > 0 && speed > 0;
        this.anchorX = centerX;
        this.anchorY = centerY;
    }

    public final void draw(Graphics g, int x, int y) {
        if (this.active) {
            IFont f = FontCache.getInstance();
            f.setScale(1f, 1f);
            // The passed coordinates are subtracted from the anchor, so raising x by 5 moves the
            // label 5 to the left.
            x = this.anchorX - x;
            y = this.anchorY - y;
            g.drawString(this.text, this.baseX + x,
                    (int) (this.baseY + y - this.offsetY), Graphics.HCENTER | Graphics.TOP, (int) this.duration,
                    (int) this.startTime);
            // The offset is tested before it grows, so the label is drawn once more at one step
            // past maxOffset before it becomes inactive.
            if (offsetY <= maxOffset) {
                offsetY += step;
            } else {
                active = false;
            }
        }
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public final void dispose() {
        text = null;
    }

}
