/*
 * Plain widget adding no state of its own; clone makes a new BasicWidget and copies this one into
 * it.
 */
package com.evsarex.engine.widget;

public class BasicWidget extends Widget {

	public BasicWidget() {
		super();
	}

	public BasicWidget(int width, int height) {
		super(width,height);
	}

	@Override
	public Object clone() {
		Widget w = new BasicWidget();
		w.copyFrom(this);
		return w;
	}

}
