/*
 * Moves a control through stepPoints, one point per paint event, until stepIndex equals
 * targetStep. It then sets the position to x,y, fires move finished, unregisters onFinish from
 * moveFinishedKey and calls finishStepMove.
 */
package com.evsarex.framework.ui;

import com.evsarex.framework.util.geom.Point;

final class StepHandler extends PaintHandler {

	final Control control;

	final int targetStep;

	final int x;

	final int y;

	final EventHandler onFinish;

	StepHandler(Control control, int targetStep, int x, int y,
			EventHandler onFinish) {
		super();
		this.control = control;
		this.targetStep = targetStep;
		this.x = x;
		this.y = y;
		this.onFinish = onFinish;
	}

	@Override
	public final void handle(Object sender, PaintArgs e) {
		// 当已经到达终点时。
		if (control.stepIndex == targetStep) {
			control.setLeft(x);
			control.setTop(y);

			control.fireMoveFinished(EventArgs.empty);

			if (onFinish != null) {
				control.getEvents().removeHandler(Control.moveFinishedKey,
						onFinish);
			}

			control.finishStepMove();
		}
		// 否则还需要继续进行移动补间动画的帧更新。
		else {
			Point coord = control.stepPoints[control.stepIndex];
			control.setLeft(coord.getX());
			control.setTop(coord.getY());
			// Incremented after the point is used, so stepPoints must hold every index from the
			// starting stepIndex up to targetStep minus one.
			control.stepIndex++;
		}
	}
}
