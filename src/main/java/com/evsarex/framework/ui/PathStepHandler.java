/*
 * Moves a control along a PathCoords path, one point per paint event, adding each scaled entry to
 * the current position. Example: left 100, xs entry 4 and scaleX 2 give 108. Past the last point
 * it removes the move handler, calls finishPathMove and posts a PathStepRunnable to fire
 * completion.
 */
package com.evsarex.framework.ui;

import com.evsarex.engine.ai.path.PathCoords;
import com.evsarex.engine.widget.UIManager;

/**
 * 移动补间动画的帧动画数据推进模块。
 * 
 */
final class PathStepHandler extends PaintHandler {
	final Control control;

	final PathCoords path;

	final EventHandler onComplete;

	/**
	 * 移动补间动画的帧动画数据推进模块。
	 * 
	 * @param control
	 *            对应的UI控件。
	 * @param path
	 *            补间动画移动路径数据。
	 * @param onComplete
	 *            路径移动完成时的事件处理函数。
	 */
	PathStepHandler(Control control, PathCoords path, EventHandler onComplete) {
		super();
		this.control = control;
		this.path = path;
		this.onComplete = onComplete;
	}

	@Override
	public final void handle(Object sender, PaintArgs e) {
		// 获取路径中的所有X坐标。
		short[] xs = path.getXs();
		// 获取路径中的所有Y坐标。
		short[] ys = path.getYs();

		// Incremented before the bounds check, so each paint event applies the entry after the
		// index held on entry, and the move ends when that index reaches xs.length.
		control.stepIndex++;

		// 当步长已经大于等于了移动路径点集的数目时，表示动画已经结束了。
		if (control.stepIndex >= xs.length) {
			// 先移除补间移动的绘制处理函数，再触发完成事件。
			control.removePaintHandler(control.moveHandler);

			control.finishPathMove();
			// 在界面线程中触发路径移动完成事件。
			UIManager.getInstance().postRunnable(new PathStepRunnable(this));
		}
		// 否则还需要继续进行移动补间动画的帧更新。
		else {
			// 获取当前元素的位置坐标X值。
			float left = control.getLeft();
			// 通过缩放处理，来初始化控件X轴坐标。
			int newLeft = (int) (xs[control.stepIndex] * control.scaleX + left);
			// 获取当前元素的位置坐标Y值。
			float top = control.getTop();
			// 通过缩放处理，来初始化控件Y轴坐标。
			int newTop = (int) (ys[control.stepIndex] * control.scaleY + top);

			// 设置元素的坐标。
			control.setLeft(newLeft);
			control.setTop(newTop);
		}
	}
}
