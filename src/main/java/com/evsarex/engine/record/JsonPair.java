/*
 * Holds two JSON objects; dispose sets both references to null.
 */
package com.evsarex.engine.record;

import com.evsarex.CIL.system.IDisposable;

import org.json.JSONObject;

public final class JsonPair implements IDisposable {

	@Override
	public final void dispose() {
		primary = null;
		secondary = null;
	}

	private JSONObject primary;

	private JSONObject secondary;
}
