/*
 * Runs a finished move tween's onFinish with the control as sender, then disposes the tween, which
 * clears onFinish so a second run does nothing.
 */
package com.evsarex.framework.ui;

final class MoveTweenRunnable implements Runnable {

	final Control control;

	final MoveTween tween;

	MoveTweenRunnable(Control control, MoveTween tween) {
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
