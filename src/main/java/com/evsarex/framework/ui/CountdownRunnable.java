/*
 * Fires the control's countdown-finished event, then removes onFinish when present, so that
 * handler is called only once.
 */
package com.evsarex.framework.ui;

final class CountdownRunnable implements Runnable {

	final CountdownHandler handler;

	CountdownRunnable(CountdownHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.control.fireCountdownFinished(EventArgs.empty);

		if (handler.onFinish != null) {
			handler.control.removeCountdownFinishedHandler(handler.onFinish);
		}
	}
}
