package com.evsarex.framework.ui;

import com.evsarex.CIL.system.IDisposable;

/**
 * 移动补间动画数据类，位置的变化。
 * 
 */
public final class MoveTween implements IDisposable {

	/**
	 * 构造函数，初始化补间动画的数据。
	 * 
	 * @param startX
	 *            起点的X轴坐标值。
	 * @param startY
	 *            起点的Y轴坐标值。
	 * @param endX
	 *            终点的X轴坐标值。
	 * @param endY
	 *            终点的Y轴坐标值。
	 * @param duration
	 *            整个补间动画所需要的逻辑帧数目。
	 * @param onFinish
	 *            当补间动画结束之后所触发的事件处理函数。
	 */
	public MoveTween(int startX, int startY, int endX, int endY,
			int duration, EventHandler onFinish) {
		// 初始化动画的帧数。
		this.duration = duration;
		// 初始化开始值。
		this.startX = startX;
		this.startY = startY;
		// 初始化结束值。
		this.endX = endX;
		this.endY = endY;
		// 初始化完成时的事件处理函数。
		this.onFinish = onFinish;

		// 计算每帧移动的步长值。
		stepX = (float) (endX - startX) / duration;
		// Per-frame movement, e.g. from 0 to 100 over 20 frames is 5.0 per frame; a duration of 0
		// yields infinity or NaN.
		stepY = (float) (endY - startY) / duration;
	}

	@Override
	public final void dispose() {
		// Only progress and the callback are reset; start, end and step stay as they were.
		elapsed = 0;
		onFinish = null;
	}

	public int duration;

	public float stepX;

	public float stepY;

	public int elapsed = 0;

	public float startX;

	public float startY;

	public int endX;

	public int endY;

	public EventHandler onFinish;
}
