/*
 * Keeps the form's name index current: each control event stores its control in controlsByName
 * under the control's name, replacing any earlier entry with that name.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.ControlEvent;
import com.evsarex.framework.ui.ControlEventHandler;

final class FormControlListener extends ControlEventHandler {
	final EngineForm form;

	FormControlListener(final EngineForm form) {
		this.form = form;
	}

	@Override
	public final void handle(final Object o, final ControlEvent controlEvent) {
		final Control control = controlEvent.getControl();
		form.controlsByName.put(control.getName(), control);
	}
}
