/*
 * Abstract Widget subclass holding two private static identity objects.
 */
package com.evsarex.engine.widget;

public abstract class BaseContainer extends Widget {
	private static final Object firstKey = new Object();
	private static final Object secondKey = new Object();
}
