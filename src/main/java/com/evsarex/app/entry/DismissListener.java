/*
 * Cancel-button listener for the exit prompt: it only dismisses the dialog, so the game keeps
 * running.
 */
package com.evsarex.app.entry;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final Entry entry;

	DismissListener(Entry entry) {
		this.entry = entry;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
