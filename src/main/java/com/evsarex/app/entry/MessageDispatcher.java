/*
 * Runs on the Entry's handler and turns message codes into UI work: 0 shows an exit prompt, 1
 * builds a non-cancelable message dialog from DialogArgs, and 2 and 3 show or dispose the browser
 * dialog. Posting through the handler keeps dialog creation on the handler's thread, whichever
 * thread calls showMessageDialog or exitGameMessageBox.
 */
package com.evsarex.app.entry;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.evsarex.app.addin.browser.BrowserLauncher;

final class MessageDispatcher implements Handler.Callback {
	final Entry entry;

	MessageDispatcher(Entry entry) {
		this.entry = entry;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A billing add-in, when present, replaces the default exit prompt; BillingAddin's
			// default just calls back into showExitConfirmDialog.
			if ((entry.billingAddin = entry.findBillingAddin()) != null) {
				entry.billingAddin.showExitDialog(entry);
			} else {
				entry.showExitConfirmDialog();
			}
			break;
		case 1:
			final DialogArgs args = (DialogArgs) msg.obj;
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(entry);
				builder.setTitle(args.title);
				builder.setMessage(args.message);
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.ok, new PositiveClickListener(entry, args));
				builder.setNegativeButton(R.string.cancel, new NegativeClickListener(entry, args));
				builder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			BrowserLauncher.getInstance().showDialog(entry);
			break;
		case 3:
			BrowserLauncher.getInstance().dispose();
			break;
		}
		return false;
	}
}
