/*
 * Holds one queued custom event and turns it into JSON with serialize and back with readFrom,
 * using the same four keys.
 */
package com.dataeye.model;

import com.dataeye.common.JsonObjectReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A queued custom event ("event" or "before_login_event" rows).
 */
public final class EventEntry {

	public String accountId;

	public String eventId;

	public long beginTime;

	public long duration;

	public void readFrom(JsonObjectReader reader) {
		accountId = reader.optString("accountId");
		eventId = reader.optString("eventId");
		// optLong yields 0 for an absent key, so a row without timings reads as beginTime 0 and
		// duration 0.
		beginTime = reader.optLong("beginTime");
		duration = reader.optLong("duration");
	}

	public String serialize() {
		try {
			return new JSONObject().put("accountId", accountId).put("eventId", eventId)
					.put("beginTime", beginTime).put("duration", duration).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
