package com.evsarex.CIL.charge;

/**
 * Result of a purchase or a rewarded ad: 0 succeeded, 1 failed.
 */
public interface ChargeCallback {
	/**
	 * Only result 0 means success; 1 is failure.
	 */
	public void receiveChargeResult(int result, int payType, Object extra);
}
