package com.dataeye.model;

import com.dataeye.common.JsonObjectReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A queued error report ("errorreport" rows): a title and the error text.
 */
public final class ErrorReportEntry {

	public String title;

	public String error;

	/**
	 * A missing key reads as the empty string, never as null.
	 */
	public void readFrom(JsonObjectReader reader) {
		title = reader.optString("title");
		error = reader.optString("error");
	}

	/**
	 * A null title or error drops its key, and readFrom then reads it back as empty.
	 */
	public String serialize() {
		try {
			return new JSONObject().put("title", title).put("error", error).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
