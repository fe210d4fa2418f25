/*
 * Forwards the form's mouse events to its TouchCallback only when touchEnabled is false, because
 * otherwise the dispatch methods already report them.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;

final class FormTouchListener extends MouseArgsHandler {
	final EngineForm form;

	FormTouchListener(final EngineForm form) {
		this.form = form;
	}

	@Override
	public final void handle(final Object o, final MouseEventArgs args) {
		if (!form.touchEnabled && form.touchListener != null) {
			form.touchListener.onTouch(args);
		}
	}
}
