/*
 * Positive-button listener for the exit prompt: dismisses it, then runs Entry's base exit flow
 * through exitGame, which does not show the prompt again.
 */
package com.evsarex.app.entry;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final Entry entry;

	ExitConfirmListener(Entry entry) {
		this.entry = entry;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		entry.exitGame();
	}
}
