package com.evsarex.app.entry;

/**
 * Holder for attribute ids; it declares none.
 */
public final class R$attr {
	public R$attr() {
	}
}
