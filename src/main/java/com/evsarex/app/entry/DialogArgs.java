/*
 * Carries a message dialog's owner, title, text and callback from showMessageDialog through the
 * handler to MessageDispatcher, which builds the dialog from them.
 */
package com.evsarex.app.entry;

import com.evsarex.CIL.callback.DialogCallback;

public final class DialogArgs {
	final Entry owner;
	public String title;
	public String message;
	public DialogCallback callback;

	public DialogArgs(Entry owner, String title, String message, DialogCallback callback) {
		super();
		this.owner = owner;
		this.title = title;
		this.message = message;
		this.callback = callback;
	}
}
