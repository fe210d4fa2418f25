/*
 * Declares the charge entry point and two result codes, 0 for success and 1 for failure.
 */
package com.evsarex.app.addin.billing;

import com.evsarex.CIL.charge.ChargeCallback;

public interface IBilling {
	static final int CHARGE_SUCCESS = 0;
	static final int CHARGE_FAILED = 1;

	void doCharge(String title, String message, String payCode, ChargeCallback chargeCallback, int type, Object obj, boolean sms);
}
