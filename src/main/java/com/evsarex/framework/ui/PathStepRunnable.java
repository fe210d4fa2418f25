/*
 * Fires the control's path-move-finished event, then unregisters onComplete from
 * pathMoveFinishedKey so it runs once.
 */
package com.evsarex.framework.ui;

final class PathStepRunnable implements Runnable {

	final PathStepHandler handler;

	PathStepRunnable(PathStepHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.control.firePathMoveFinished(EventArgs.empty);

		if (handler.onComplete != null) {
			handler.control.getEvents().removeHandler(Control.pathMoveFinishedKey,
					handler.onComplete);
		}
	}

}
