/*
 * Holds the outcome of one timed call and turns it into the JSON of its agenda row: serialize
 * writes seven keys and readFrom reads the same seven back.
 */
package com.dataeye.model;

import com.dataeye.common.JsonObjectReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of one timed call ("oss" rows), built by AgendaWriter.
 */
public final class OssAgendaEntry {

	public String accountId;

	public String eventId;

	public int failureCount;

	public int successCount;

	public String message;

	public long beginTime;

	public long duration;

	public void readFrom(JsonObjectReader reader) {
		accountId = reader.optString("accountId");
		eventId = reader.optString("eventId");
		// optInt yields 0 for an absent key, so a row lacking either count reads as no failures
		// and no successes.
		failureCount = reader.optInt("failureCount");
		successCount = reader.optInt("successCount");
		message = reader.optString("message");
		beginTime = reader.optLong("beginTime");
		duration = reader.optLong("duration");
	}

	public String serialize() {
		try {
			return new JSONObject().put("accountId", accountId).put("eventId", eventId)
					.put("failureCount", failureCount).put("successCount", successCount)
					.put("message", message).put("beginTime", beginTime)
					.put("duration", duration).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
