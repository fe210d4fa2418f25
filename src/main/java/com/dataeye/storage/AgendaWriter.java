/*
 * Turns one finished operation into an OssAgendaEntry and passes it to DataReporter.report. The
 * success flag sets exactly one of successCount or failureCount to 1 and the other to 0, and the
 * account id and message are normalized through StringHelper.
 */
package com.dataeye.storage;

import com.dataeye.model.OssAgendaEntry;

public final class AgendaWriter {

	public static void recordAgendaEntry(String accountId, String eventId, boolean isSuccessful, long beginTime, long elapsed, String msg) {

		OssAgendaEntry agendaEntry = new OssAgendaEntry();
		agendaEntry.accountId = StringHelper.normalizeId(accountId);
		agendaEntry.eventId = eventId;

        if (isSuccessful) {
			agendaEntry.failureCount = 0;
			agendaEntry.successCount = 1;
		} else {
			agendaEntry.failureCount =  1;
			agendaEntry.successCount = 0;

		}

		agendaEntry.message = StringHelper.normalizeMessage(msg);
		agendaEntry.beginTime = beginTime;
		agendaEntry.duration = elapsed;

		DataReporter.report(agendaEntry);

	}

}
