package com.evsarex.framework.ui;

import com.evsarex.CIL.graphics.Graphics;
import com.evsarex.engine.animation.Resource;

/**
 * 一个可绘制内容被抽象出来的描述，它可以按照指定的帧动画状态绘制到画布上。
 * 
 */
public interface Drawable {

	/**
	 * <p>
	 * 将可绘制内容的数据输出到目标图形之上。
	 * </p>
	 * 
	 * @param graphics
	 *            被绘制的最终目标图形。
	 * @param frame
	 *            要从当前图片中绘制的帧动画是什么。
	 * @param left
	 *            从目标图形上进行绘制的起始坐标值，它的单位是像素。
	 * @param top
	 *            从目标图形上进行绘制的起始坐标值，它的单位是像素。
	 * @param xp
	 *            横坐标的缩放倍率值。
	 * @param yp
	 *            纵坐标的缩放倍率值。
	 */
	void draw(Graphics graphics,
			SpriteFrame frame, int left, int top, float xp, float yp);

	/**
	 * Reports whether this drawable has finished.
	 */
	boolean isComplete();

	/**
	 * 返回自身的帧动画数据内容。
	 * 
	 * @return 本类内部的帧播放数据实例。
	 */
	Resource getFrameData();
}
