/*
 * Source of X and Y positions, plus a screen-relative flag that defaults to false.
 */
package com.evsarex.engine.movement;

/**
 * 摘要：屏幕位置信息基类
 *
 */
public abstract class Positioned {

    public abstract short getY();

    public abstract short getX();

    public boolean isScreenRelative() {
        return false;
    }
}
