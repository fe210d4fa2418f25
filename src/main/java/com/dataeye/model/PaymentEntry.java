/*
 * Holds one queued payment and turns it into the JSON of its agenda row, serialize writing the
 * five keys that readFrom reads.
 */
package com.dataeye.model;

import com.dataeye.common.JsonObjectReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A queued payment ("payment" rows).
 */
public final class PaymentEntry {

	public String accountId;

	public String orderId;

	public double currencyAmount;

	public String currencyType;

	public String paymentType;

	public void readFrom(JsonObjectReader reader) {
		accountId = reader.optString("accountId");
		orderId = reader.optString("orderId");
		currencyAmount = reader.optDouble("currencyAmount", 0);
		currencyType = reader.optString("currencyType");
		paymentType = reader.optString("paymentType");
	}

	public String serialize() {
		try {
			return new JSONObject().put("accountId", accountId).put("orderId", orderId)
					.put("currencyAmount", currencyAmount).put("currencyType", currencyType)
					.put("paymentType", paymentType).toString();
		} catch (JSONException e) {
			// org.json rejects a NaN or infinite double, so a currencyAmount such as 1.0 / 0 ends
			// here as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

}
