/*
 * Fills the inherited history fields from a stored row's JSON, with the keys serialize writes; a
 * missing time reads as 0.
 */
package com.dataeye.model;

import com.dataeye.common.HistoryRecord;
import com.dataeye.common.JsonObjectReader;

/**
 * A history record as read back from dataeye_history_log.
 */
public final class HistoryEntry extends HistoryRecord {

	public void readFrom(JsonObjectReader reader) {
		accountId = reader.optString("accountId");
		type = reader.optString("type");
		content = reader.optString("content");
		time = reader.optLong("time");
	}

}
