package com.evsarex.framework.ui;

import com.evsarex.engine.animation.FramePlayer;
import com.evsarex.engine.animation.Resource;

/**
 * 贴图的帧动画播放器。
 * 
 */
public final class SpriteFrame extends FramePlayer {

	/**
	 * 
	 * @param drawable
	 *            要播放的帧动画资源。
	 */
	public SpriteFrame(Resource drawable) {
		super(drawable);
	}

	/**
	 * <p>
	 * 设置总共循环播放动画的次数。
	 * </p>
	 * 
	 * @param totalCount
	 *            总共循环的次数值。
	 */
	public final void setTotalCount(int totalCount) {
		// Setting the total also restarts the remaining count; -1 is the initial value before any
		// total is set.
		this.totalCount = totalCount;
		remaining = totalCount;
	}

	/**
	 * <p>
	 * 动画帧数的更新，同时重置剩余的播放次数。
	 * </p>
	 * 
	 * @param index
	 *            当前动画帧的数值。
	 */
	public final void setFrameIndex(short index) {
		frameIndex = index;
		// Changing the frame restarts the remaining play count at the total.
		remaining = totalCount;
	}

	/**
	 * 返回当前的图片帧数的索引值。
	 * 
	 * @return 当前图片帧的下标索引值。
	 */
	public final short getFrameIndex() {
		return frameIndex;
	}

	/**
	 * 返回总共的循环次数值。
	 * 
	 * @return 总共的循环次数值。
	 */
	public final int getTotalCount() {
		return totalCount;
	}

	/**
	 * 当前正在使用的帧数值。
	 */
	private short frameIndex;

	/**
	 * 播放帧动画的总次数。
	 */
	private int totalCount = -1;

	/**
	 * 当前还剩余播放的次数。
	 */
	public int remaining = -1;
}
