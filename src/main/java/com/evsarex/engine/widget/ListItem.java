/*
 * Widget used as a list entry, with two target position fields. clone copies its state into a new
 * item, and toString shows its text; the size setters only forward to Widget.
 */
package com.evsarex.engine.widget;

public final class ListItem extends Widget {
	protected int targetTop;
	protected int targetLeft;

	@Override
	public final Object clone() {
		final ListItem item = new ListItem();
		item.copyFrom(this);
		return item;
	}

	@Override
	public final void setHeight(final int height) {
		super.setHeight(height);
	}

	@Override
	public final void setWidth(final int width) {
		super.setWidth(width);
	}

	@Override
	public final String toString() {
		return "ListItem " + this.getText();
	}
}
