/*
 * Turns an animation frame's action subtype into screen effects: a white flash, music playback,
 * and starting or stopping the engine's shake and quake. execute switches on frame.getSubtype(),
 * and subtypes not listed do nothing. The shake and quake cases place the effect using getScreenX
 * and getScreenY. Those methods subtract the Sprite camera origin from the positions that
 * subclasses supply through Positioned. Subtype 4 is handed to the subclass through onHalt.
 */
package com.evsarex.engine.movement;

import com.evsarex.engine.animation.Frame;
import com.evsarex.engine.sprite.Sprite;
import com.evsarex.engine.ai.scene.InventoryProvider;
import com.evsarex.engine.core.GameEngine;

/**
 * 摘要：执行帧的方法动作的对象类
 *
 */
public abstract class ActionDispatcher extends Positioned {


    /**
     * Zero coordinates with a strength of -1 is the form this class uses to end a shake; subtypes
     * 1 and 7 both use it.
     */
    private static void resetCamera() {
        GameEngine.getInstance().shakeScreen(0, 0, -1);
    }

    /**
     * 摘要：执行并处理帧的方法动作
     */
    public final void execute(InventoryProvider invProvider, Frame frame) {
        // 处理动作
        switch (frame.getSubtype()) {

            case 4:
                onHalt();
                break;

            case 1:
                // 白闪并停止所有屏幕效果
                invProvider.flicker();
                // No break follows, so subtype 1 also runs the subtype 9 branch: it flashes, stops
                // the shake and then stops the quake.
                resetCamera();
                // 继续执行下一分支

            case 9:
                // 停止屏幕震动
                GameEngine.getInstance().quakeScreen(0, 0, -1f);
                break;

            case 7:
                // 停止屏幕抖动
                resetCamera();
                break;

            case 3:
                // 播放指定编号的音乐
                invProvider.playMusic(frame.getBlendMode(), frame.getColorMode(),
                        frame.getFilterType(), frame.getExtra());
                break;

            case 5:
                // 进行白闪效果
                invProvider.flicker();
                break;

            case 6: {
                // 开始屏幕抖动
                int x = (short) (this.isScreenRelative() ? -frame.getOffsetX() :
                        frame.getOffsetX()) + getScreenX();
                int y = frame.getOffsetY() + getScreenY();
                float z = frame.getAlpha() / 10f;
                GameEngine.getInstance().shakeScreen(x, y, z);
                break;
            }

            case 8: {
                // 游戏屏幕震动方法
                int x = (short) (this.isScreenRelative() ? -frame.getOffsetX() :
                        frame.getOffsetX()) + getScreenX();
                int y = frame.getOffsetY() + getScreenY();
                float z = frame.getAlpha() / 10f;
                GameEngine.getInstance().quakeScreen(x, y, z);
                break;
            }
        }
    }

    /**
     * 摘要：获得角色在屏幕上的X坐标
     */
    public final short getScreenX() {
        // The camera origin is the Sprite origin plus its centre minus its anchor. For origin 100,
        // centre 120 and anchor 20 it is 200, so an X of 250 maps to 50. The result is narrowed to
        // short.
        int originX = Sprite.getOriginX() + Sprite.getCenterX()
                - Sprite.getAnchorX();
        return (short) (getX() - originX);
    }

    /**
     * 摘要：获得角色在屏幕上的Y坐标
     */
    public final short getScreenY() {
        // Same derivation as getScreenX, on the vertical axis.
        int originY = Sprite.getOriginY() + Sprite.getCenterY()
                - Sprite.getAnchorY();
        return (short) (getY() - originY);
    }

    /**
     * Called for subtype 4; what it does is left to the subclass.
     */
    public abstract void onHalt();
}
