/*
 * Widget that reports itself as not a container; clone builds a new Group and copies this one's
 * state into it.
 */
package com.evsarex.engine.widget;

public final class Group extends Widget {
	@Override
	public final Object clone() {
		final Group g = new Group();
		g.copyFrom(this);
		return g;
	}

	@Override
	public final boolean isContainer() {
		return false;
	}
}
