package com.dataeye.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsed JSON of one stored row, handed to the entries' readFrom; missing keys read as
 * empty or zero through the opt getters.
 */
public final class JsonObjectReader extends JSONObject {

	/**
	 * Throws JSONException when json is not one JSON object, so a bad row fails before any
	 * readFrom.
	 */
	public JsonObjectReader(String json) throws JSONException {
		super(json);
	}

}
