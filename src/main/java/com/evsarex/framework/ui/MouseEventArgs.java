/*
 * Mutable mouse event data. Position starts at -1,-1 and type at -1. markClicked sets type 1,
 * setPositionAndDelta sets type 2 with a delta, and setPosition leaves type and deltas untouched.
 */
package com.evsarex.framework.ui;

/**
 * 鼠标事件包装器类。
 *
 */
public class MouseEventArgs {

	/**
	 * 为鼠标事件打上标记。
	 */
	public final void markClicked() {
		mouseType = 1;
	}

	/**
	 * 设置坐标。
	 * 
	 * @param x 坐标的X值。
	 * @param y 坐标的Y值。
	 */
	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setPositionAndType(int x, int y, int mouseType) {
		this.x = x;
		this.y = y;
		this.mouseType = mouseType;
	}

	public final void setPositionAndDelta(int x, int y, int deltaX, int deltaY) {
		// No setter resets deltaX and deltaY, so after a type-2 call they keep their last values.
		setPositionAndType(x, y, 2);
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}

	/**
	 * 返回滑动中的变化量的X值。
	 * 
	 * @return 滑动的X变化量。
	 */
	public int getDeltaX() {
		return deltaX;
	}

	public int getDeltaY() {
		return deltaY;
	}

	public int getMouseType() {
		return mouseType;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	private int deltaX;

	private int deltaY;

	private int x = -1;

	private int y = -1;

	/**
	 * mouseType的类型
	 * -1 表示尚未设置
	 * 1 由 markClicked 设置
	 * 2 表示带有变化量的滑动
	 */
	private int mouseType = -1;
}
