package com.evsarex.framework.ui;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.framework.math.geom.Rectangle;

/**
 * 该类用来表示画图事件的参数，它保留了执行绘图的剪切区域和画布的实例。
 *
 */
public class PaintArgs implements IDisposable {

	/**
	 * 使用指定的区域参数初始化剪切矩形。
	 * 
	 * @param x
	 *            剪切区域的左上点X坐标值。
	 * @param y
	 *            剪切区域的左上点Y坐标值。
	 * @param width
	 *            剪切区域的宽度值。
	 * @param height
	 *            剪切区域的高度值。
	 */
	public final void setClipRectangle(int x, int y, int width, int height) {
		// Reuses the one rectangle instead of creating a new one for each paint.
		clipRectangle.x = x;
		clipRectangle.y = y;
		clipRectangle.width = width;
		clipRectangle.height = height;
	}

	/**
	 * 初始化画布的实例。
	 * 
	 * @param g
	 *            画布实例。
	 */
	public final void setGraphics(Graphics g) {
		// The graphics instance is only valid for the paint pass it was set for.
		graphics = g;
	}

	/**
	 * 回收资源的方法。
	 *
	 */
	@Override
	public void dispose() {
		// After dispose getClipRectangle returns null and setClipRectangle throws; graphics is not
		// cleared.
		clipRectangle = null;
	}

	/**
	 * 返回剪切区域的矩形实例，外界可以操作这个实例，但是要注意随时检查它的有效性。
	 * 
	 * @return 返回剪切区域的矩形的实例。
	 */
	public Rectangle getClipRectangle() {
		return clipRectangle;
	}

	/**
	 * 返回画布的实例，使用画布可以执行绘图操作。
	 * 
	 * @return 返回画布实例。
	 */
	public Graphics getGraphics() {
		return graphics;
	}

	/**
	 * 用作剪切区域的矩形。
	 */
	private Rectangle clipRectangle = new Rectangle();

	/**
	 * 用来绘图的画布。
	 */
	private Graphics graphics;
}
