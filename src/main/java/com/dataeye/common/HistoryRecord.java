package com.dataeye.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of dataeye_history_log: a past record of an account, kept as the JSON serialize gives.
 */
public class HistoryRecord {

	public String accountId;

	public String type;

	public String content;

	public long time;

	/**
	 * A null string field drops its key from the JSON, and optString then reads it back as empty.
	 */
	public String serialize() {
		try {
			return new JSONObject().put("accountId", accountId).put("type", type)
					.put("content", content).put("time", time).toString();
		} catch (JSONException e) {
			// put fails only on a bad key or number, which these fields cannot give.
			throw new IllegalArgumentException(e);
		}
	}

}
