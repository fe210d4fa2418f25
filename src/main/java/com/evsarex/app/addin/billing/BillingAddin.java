/*
 * Base billing add-in whose hooks are empty or return fixed values, so a subclass must supply
 * doCharge and overrides only the hooks it needs. The exit dialog goes back to the Entry's own
 * confirm prompt, sound stays on at entry, and third-party data lookups return the given fallback.
 */
package com.evsarex.app.addin.billing;

import com.evsarex.CIL.charge.ChargeCallback;
import com.evsarex.CIL.observer.Plugin;
import com.evsarex.app.addin.Addin;
import com.evsarex.app.entry.Entry;

public abstract class BillingAddin extends Addin implements IBilling {
	public static boolean isRelease = true;

	public void onStart() {
	}

	public void onStop() {
	}

	public void update(Plugin plugin, Object data) {
	}

	public void showUrl() {
	}

	public void showExitDialog(Entry entry) {
		entry.showExitConfirmDialog();
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	public boolean soundEnableOnEntry() {
		return true;
	}

	public abstract void doCharge(String title, String message,
			String payCode, ChargeCallback chargeCallback, int type,
			Object obj, boolean sms);

	@Override
	public void display() {
	}

	public Object getThirdpartyData(Object key, Object fallback) {
		return fallback;
	}

	/**
	 * Returns true without showing any ad.
	 */
	public boolean watchIncentivizedAds(String type, int value, Object obj, ChargeCallback callback) {
		return true;
	}

	public void reportingData(String eventId, Object... values) {
	}
}
