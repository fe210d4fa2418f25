/*
 * Draws a short text label, either in a filled, bordered box or replaced by an icon animation, for
 * a fixed number of frames. init measures the text with the given font, widens the box to
 * minWidth, centres it horizontally when x is negative and places the text by alignment. draw is
 * called once per frame, counts frames and clears visible after twice the frames-per-second count,
 * which is about two seconds. With an icon, drawing stops once the icon reports that it is
 * complete.
 */
package com.evsarex.engine.widget;

import com.evsarex.CIL.media.IFont;
import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.core.GameDataService;
import com.evsarex.engine.core.GameEngine;
import com.evsarex.framework.ui.Drawable;
import com.evsarex.framework.ui.SpriteFrame;
import com.evsarex.platform.asset.FontCache;

public final class Tooltip implements IDisposable {

    public Tooltip(EffectManager owner) {
        this.owner = owner;
        this.screen = GameEngine.getDataService();
    }

    public final void draw(Graphics graphics) {
        int borderY;
        boolean iconDone = false;

        // 加载字体
        FontCache.getInstance().setSize(this.fontId);

        // Top of the box, placed so the text sits vertically centred. For example, textY 100, line
        // height 20 and cap height 12 give 100 - 4 = 96.
        borderY = this.textY - ((this.textHeight - this.baseline) >> 1);

        if (this.icon == null) {
            graphics.setColor(this.bgColor);
            graphics.fillRect(this.baseX, borderY, this.textWidth, this.textHeight);
            graphics.setColor(this.borderColor);
            graphics.drawRect(this.baseX, borderY, this.textWidth, this.textHeight);
        } else {
            // Once the icon completes, neither the icon nor the text is drawn, though frames are
            // still counted.
            iconDone = this.icon.isComplete();
            if (!iconDone)
                this.icon.draw(graphics, this.iconPlayer, this.centerX,
                               borderY + (this.textHeight >> 1), 1.0f, 1.0f);
        }

        if (!iconDone)
            graphics.drawString(this.text, this.textX, this.textY, 20, this.textStyle,
                       this.textColor);

        this.frameCount++;
        // At 30 frames per second, the tooltip hides after 60 draws.
        if (this.frameCount >= com.evsarex.platform.entry.Application.getFramesPerSecond() << 1)
            this.visible = false;
    }

    /** Text and place on the design screen. */
    final String describe() {
        return "'" + this.text + "' at " + this.baseX + "," + this.textY;
    }

    /** Hides the tooltip; the manager drops it at the end of the frame. */
    public final void stop() {
        this.visible = false;
    }

    public final void init(String text, IFont font, int fontId,
                           int textColor, int textStyle, int bgColor, int borderColor,
                           int minWidth, int speed, int x, int y,
                           int align, Drawable icon, int frameIndex) {
        this.text = text;
        this.fontId = fontId;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.borderColor = borderColor;
        this.textStyle = textStyle;

        // The font is sized by id before measuring, so width and heights match what draw uses.
        font.setSize(this.fontId);
        int measuredWidth = font.stringWidth(this.text);
        this.textWidth = measuredWidth;
        // Example: text measuring 40 with minWidth 60 gives a box 60 wide.
        if (this.textWidth < minWidth)
            this.textWidth = minWidth;
        this.textHeight = font.getLineHeight();
        this.baseline = font.getCapHeight();

        // Subtraction binds before the shift, so a negative x centres the box: a design width of
        // 480 and a box 60 wide give x 210.
        this.baseX = x < 0 ? this.screen.getVirtualWidth() - this.textWidth >>
                     1 : x;

        this.speed = speed;

        this.centerX = x < 0 ? this.screen.getVirtualWidth() >> 1 :
                       x;

        this.icon = icon;
        if (icon != null) {
            this.iconPlayer = new SpriteFrame(icon.getFrameData());
            this.iconPlayer.setFrameIndex((short) frameIndex);
        }

        // Align 0 is left, 1 is centred in the box and 2 is right. With box 60 and text 40,
        // centring adds 10 and right alignment adds 20. Any other value leaves textX as it was.
        switch (align) {
        case 0:
            this.textX = this.baseX;
            break;
        case 1:
            this.textX = this.baseX + (this.textWidth - measuredWidth >> 1);
            break;
        case 2:
            this.textX = this.baseX + this.textWidth - measuredWidth;
        }

        // Both start at y, keeping the initial row in originY.
        this.originY = y;
        this.textY = y;
        // Restarts the two-second countdown each time init runs.
        this.frameCount = 0;
        this.visible = true;
    }

    @Override
    public final void dispose() {
        this.frameCount = 0;
        this.text = null;
        this.visible = false;
        this.icon = null;
        if (this.iconPlayer != null) {
            this.iconPlayer.dispose();
            this.iconPlayer = null;
        }
    }

    int speed;
    int textY;
    int originY;
    int textHeight;
    boolean visible;
    private int baseX;
    private int centerX;
    private int textX;
    private int textWidth;
    private int baseline;
    private String text;
    private int fontId;
    private int textColor;
    private int textStyle;
    private int bgColor;
    private int borderColor;
    /**
     * Frames drawn since the last init, compared against twice the frames-per-second count.
     */
    private int frameCount;

    private Drawable icon;
    private SpriteFrame iconPlayer;

    final EffectManager owner;
    private GameDataService screen;
}
