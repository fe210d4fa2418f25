package com.evsarex.framework.ui;

import com.evsarex.CIL.system.IDisposable;

/**
 * 通用的补间动画内容的数据类。
 * 
 */
public final class Tween implements IDisposable {

	/**
	 * <p>
	 * 返回补间动画内容的数据实例。
	 * </p>
	 * 
	 * @param start
	 *            补间动画的起始值。
	 * @param end
	 *            补间动画的结束值。
	 * @param duration
	 *            补间动画完成的时间长度。
	 * @param looping
	 *            循环模式。
	 * @param onFinish
	 *            当补间动画完成后所触发的事件处理函数。
	 */
	public Tween(int start, int end, int duration, boolean looping, EventHandler onFinish) {
		// 初始化动画的帧数。
		this.duration = duration;
		// 初始化开始值。
		this.start = start;
		// 初始化结束值。
		this.end = end;
		// 初始化完成时的事件处理函数。
		this.onFinish = onFinish;
		// 循环模式。
		this.looping = looping;
		// 动画过程的步进值。
		step = (float) (end - start) / duration;
	}

	/**
	 * Resets progress and drops the callback, so the tween can only be reused if onFinish is set
	 * again.
	 */
	@Override
	public final void dispose() {
		elapsed = 0;
		onFinish = null;
	}

	/**
	 * 整个动画一共包含的逻辑帧时间。
	 */
	public int duration;

	/**
	 * <p>
	 * 动画的步进量。
	 * </p>
	 * <p>
	 * 在一帧期间，补间动画更新时，所变化的量。
	 * </p>
	 */
	public float step;

	/**
	 * <p>
	 * 流逝帧数。
	 * </p>
	 * <p>
	 * 用来记录补间动画从开始到目前的时间长度，该时间用帧来表示。
	 * </p>
	 */
	public int elapsed = 0;

	/**
	 * 动画的起始值。
	 */
	public float start;

	/**
	 * 动画的结束值。
	 */
	public int end;

	/**
	 * 补间动画结束时，所触发的事件处理函数。
	 */
	public EventHandler onFinish;

	/**
	 * <p>
	 * 循环模式。
	 * </p>
	 * <p>
	 * 表示只播放一次动画还是循环播放动画。
	 * </p>
	 */
	public boolean looping;
}
