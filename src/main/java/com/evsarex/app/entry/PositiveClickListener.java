/*
 * OK button of a message dialog: dismisses it, then reports 0 to the dialog's callback when one
 * was given.
 */
package com.evsarex.app.entry;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	final Entry entry;
	final DialogArgs args;

	PositiveClickListener(Entry entry, DialogArgs args) {
		this.entry = entry;
		this.args = args;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (args.callback != null) {
			args.callback.onResult(0);
		}
	}
}
