/*
 * Delayed-load callback that Entry registers after its display is set; it calls delayLoad on each
 * add-in in the current addins array.
 */
package com.evsarex.app.entry;

import com.evsarex.CIL.callback.DelayLoadCallback;
import com.evsarex.app.addin.Addin;

final class AddinLoadCallback implements DelayLoadCallback {
	final Entry entry;

	AddinLoadCallback(Entry entry) {
		super();
		this.entry = entry;
	}

	@Override
	public final void onDelayLoad() {
		for (Addin addin : entry.addins) {
			addin.delayLoad();
		}
	}

}
