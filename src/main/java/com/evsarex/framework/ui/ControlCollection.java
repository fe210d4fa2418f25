package com.evsarex.framework.ui;

import java.util.ArrayList;

/**
 * The child controls of a control; update passes the parent's frame on to each child.
 */
final class ControlCollection extends ArrayList<Object> {
	PaintArgs args;

	/**
	 * Every element must be a Control or the cast throws; all children get the same args.
	 */
	final void update() {
		for (int i = 0; i < size(); i++) {
			((Control) get(i)).fire(Control.updateKey, args);
		}
	}
}
