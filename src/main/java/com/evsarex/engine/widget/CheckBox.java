/*
 * Checkbox widget with its own checked flag: a CheckToggler attached at construction flips it on
 * mouse up, and setChecked updates the image state and raises a changed event.
 */
package com.evsarex.engine.widget;

import com.evsarex.framework.ui.Control;
import com.evsarex.framework.ui.EventArgs;

public final class CheckBox extends Widget {
	private static final Object groupToken = new Object();

	boolean checked;

	public CheckBox() {
		addMouseUpHandler(new CheckToggler(this));
	}

	@Override
	public final void copyFrom(Control srcControl) {
		CheckBox cb = (CheckBox) srcControl;
		super.copyFrom(srcControl);
		this.checked = cb.checked;
	}

	@Override
	public final Object clone() {
		CheckBox cb = new CheckBox();
		cb.copyFrom(this);
		return cb;
	}

	@Override
	public final boolean isChecked() {
		return this.checked;
	}

	@Override
	public final boolean isContainer() {
		return false;
	}

	@Override
	public final void setChecked(boolean value) {
		this.checked = value;
		setState(value ? (byte) 3 : (byte) 1);
		// Every CheckBox raises this event with the one shared static token.
		super.raiseCheckedChanged(groupToken, EventArgs.empty);
	}

}
