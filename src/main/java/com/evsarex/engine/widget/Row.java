/*
 * Widget that reports itself as not a container; clone copies its state into a new Row.
 */
package com.evsarex.engine.widget;

public final class Row extends Widget {
	@Override
	public final Object clone() {
		final Row r = new Row();
		r.copyFrom(this);
		return r;
	}

	@Override
	public final boolean isContainer() {
		return false;
	}
}
