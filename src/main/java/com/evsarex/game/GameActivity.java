/*
 * Game entry activity that has the subclass register its resource ids, installs the add-in
 * classes, sets fixed global flags for add-ins, resources and debugging, and only then passes
 * control to the Entry superclass.
 */
package com.evsarex.game;

import android.os.Bundle;

import com.evsarex.app.addin.billing.BillingAddin;
import com.evsarex.app.addin.signature.SignatureChecker;
import com.evsarex.app.entry.Entry;
import com.evsarex.engine.debug.DebugConfig;
import com.evsarex.engine.res.ResourceConfig;

public abstract class GameActivity extends Entry {
	/**
	 * Add-in class for charging, placed in the add-in list. It is null unless setChargeSDK ran
	 * before that list is built, for example from initializeR.
	 */
	private Class chargeSdkClass;
	private Class adSdkClass;

	@Override
	public void onCreate(Bundle bundle) {
		// Runs first so a subclass can call setChargeSDK and setAdSDK here, before their fields
		// are read just below.
		initializeR();
		setAddinClasses(new Class[] { chargeSdkClass, adSdkClass,
				SignatureChecker.class });
		sdkEnabled = false;
		SignatureChecker.enforceSignature = false;
		ResourceConfig.encrypted = false;
		BillingAddin.isRelease = true;
		SignatureChecker.verified = false;
		DebugConfig.debugMode = false;
		// Called last, after every static flag above has been assigned.
		super.onCreate(bundle);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public abstract void initializeR();

	public void setChargeSDK(Class chargeSdkClass) {
		this.chargeSdkClass = chargeSdkClass;
	}

	public void setAdSDK(Class adSdkClass) {
		this.adSdkClass = adSdkClass;
	}
}
