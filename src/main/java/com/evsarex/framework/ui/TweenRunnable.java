/*
 * Runs a finished tween's onFinish with the control as sender, then disposes the tween, which
 * clears onFinish.
 */
package com.evsarex.framework.ui;

final class TweenRunnable implements Runnable {

	final Control control;

	final Tween tween;

	TweenRunnable(Control control, Tween tween) {
		this.control = control;
		this.tween = tween;
	}

	@Override
	public final void run() {
		if (tween.onFinish != null) {
			tween.onFinish.invoke(control, EventArgs.empty);
			tween.dispose();
		}
	}
}
