/*
 * Holds one charge request's arguments, as doCharge takes them, minus the SMS flag.
 */
package com.evsarex.app.addin.billing;

import com.evsarex.CIL.charge.ChargeCallback;

public class BillingArgs {
	public String title;
	public String message;
	public String payCode;
	public ChargeCallback chargeCallback;
	public int payType;
	public Object obj;
}
