/*
 * Mouse-up handler of a CheckBox: on mouse type 1 it flips the owner's checked flag through
 * setChecked.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.MouseArgsHandler;
import com.evsarex.framework.ui.MouseEventArgs;

final class CheckToggler extends MouseArgsHandler {
	final CheckBox owner;

	CheckToggler(CheckBox target) {
		owner = target;
	}

	@Override
	public final void handle(Object sender, MouseEventArgs e) {
		if (e.getMouseType() == 1)
			owner.setChecked(!owner.checked);
	}
}
