package com.evsarex.app.entry;

/**
 * Raw resource ids.
 */
public final class R$raw {
	public R$raw() {
	}

	public static int alert;
}
