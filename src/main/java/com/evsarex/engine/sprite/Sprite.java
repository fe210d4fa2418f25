/*
 * Holds a sprite's position, depth, scale and animation set, along with its playback position.
 * selectAnimation must be called before draw or collidesWith, since both use the current animation
 * without a null check. draw advances the shared two-slot frameIndex before drawing, so each draw
 * call moves playback one tick. The six static view values are shared by all sprites and read
 * through the static getters.
 */
package com.evsarex.engine.sprite;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.engine.movement.Positioned;
import com.evsarex.framework.util.Geometry;

public final class Sprite extends Positioned
        implements IDisposable {
    public int index = -1;
    /** The view the sprites are drawn in: origin in the world, centre, anchor; nothing moves it, so all stay 0. */
    private static int originX, originY, centerX, centerY, anchorX, anchorY;
    private Animation currentAnimation;
    private Animation animations[];
    private short x, y, depth;
    private short widthScale, heightScale;
    /**
     * Slot 0 is the clip index and slot 1 the tick; selecting another animation leaves both as
     * they are.
     */
    private short frameIndex[] = new short[2];

    public Sprite(Animation[] animations) {
        this.animations = animations;
    }

    /**
     * 设置位置
     */
    public final void setPosition(int x, int y) {
        // The casts keep only the low 16 bits: 40000 becomes -25536.
        this.x = ((short) (x));
        this.y = ((short) (y));
    }

    public final void draw(Graphics g, int oldWidthScale, int oldHeightScale) {
        currentAnimation.advanceFrame(frameIndex);
        // The offset is scale times the caller's value over 100 in integer math: widthScale 50 and
        // oldWidthScale 20 move x left by 10.
        currentAnimation.draw(g, x - widthScale * oldWidthScale / 100,
                                 y - heightScale * oldHeightScale / 100,
                                 frameIndex);
    }

    /**
     * 设置图层深度
     */
    public final void setDepth(short depth) {
        this.depth = depth;
    }

    /**
     * 设置缩放
     */
    public final void setScale(short nWidthScale, short nHeightScale) {
        widthScale = nWidthScale;
        heightScale = nHeightScale;
    }

    public final boolean collidesWith(int x, int y, int width, int height) {
        short cw = currentAnimation.getFrameWidth();
        short ch = currentAnimation.getFrameHeight();

        // Only the other rectangle's corner is scaled, by percent: widthScale 200 maps x 10 to 20,
        // while its width and height stay unscaled.
        return Geometry.intersects(this.x + currentAnimation.getOriginX(),
                         this.y + currentAnimation.getOriginY(),
                         cw, ch, widthScale * x / 100,
                         heightScale * y / 100, width, height);
    }

    @Override
    public final short getY() {
        return y;
    }

    /**
     * 选择一个动画
     */
    public final void selectAnimation(short index) {
        currentAnimation = animations[index];
    }

    @Override
    public final short getX() {
        return x;
    }

    /**
     * 获取当前深度
     */
    public final short getDepth() {
        return depth;
    }

    @Override
    public final void dispose() {
        frameIndex = null;
        currentAnimation = null;
        animations = null;
    }


    public static int getOriginX() {
        return originX;
    }

    public static int getOriginY() {
        return originY;
    }

    public static int getCenterX() {
        return centerX;
    }

    public static int getCenterY() {
        return centerY;
    }

    public static int getAnchorX() {
        return anchorX;
    }

    public static int getAnchorY() {
        return anchorY;
    }

    /** Height of the current animation's frames. */
    public final short getLength() {
        // Before any animation is selected this returns 0 instead of failing.
        return currentAnimation == null ? 0 : currentAnimation.getFrameHeight();
    }
}
