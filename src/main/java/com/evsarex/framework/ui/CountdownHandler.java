/*
 * Counts paint events in a shared RepeatState. When the count equals targetCount, it removes the
 * state's paint handler, resets the state, drops onFinish from the countdown handlers and posts a
 * CountdownRunnable to fire the finish event.
 */
package com.evsarex.framework.ui;

import com.evsarex.engine.widget.UIManager;

final class CountdownHandler extends PaintHandler {

	final Control control;

	final RepeatState state;

	final int targetCount;

	final EventHandler onFinish;

	CountdownHandler(Control control, RepeatState state,
			int targetCount, EventHandler onFinish) {
		super();
		this.control = control;
		this.state = state;
		this.targetCount = targetCount;
		this.onFinish = onFinish;
	}

	@Override
	public final void handle(Object sender, PaintArgs e) {
		if (state.count == targetCount) {
			control.removePaintHandler(state.handler);
			state.dispose();

			// 移除完成时的事件。
			control.countdownHandlers.remove(onFinish);

			UIManager.getInstance().postRunnable(new CountdownRunnable(this));
		}

		// Also runs on the finishing call, so the reset count ends at 1.
		state.count++;
	}
}
