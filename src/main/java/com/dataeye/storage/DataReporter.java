package com.dataeye.storage;

import android.database.sqlite.SQLiteDatabase;

import com.dataeye.model.OssAgendaEntry;

import java.util.ArrayList;

/**
 * Queues agenda in AgendaDatabase and hands it to the SDK's server through ReportServer, a
 * stand-in (stubs/services) that reaches no server, so ready stays false and nothing is deleted.
 */
public final class DataReporter {

	/**
	 * 2: an account's queries also return the rows queued under the default account.
	 */
	public static int accountMode = 1;

	/**
	 * Set by prepare once the server answers.
	 */
	public static boolean ready = false;

	/**
	 * Queued under the entry's own account id, not the session's.
	 */
	public static void report(OssAgendaEntry entry) {
		AgendaDatabase.insertOssAgenda(entry.accountId, entry);
	}

	/**
	 * Overwritten on every call, so a failed connect sets ready back to false.
	 */
	public static void prepare() {
		ready = ReportServer.connect();
	}

	/**
	 * Sends what is queued for the current account and deletes those rows once the server takes them.
	 */
	public static void upload() {
		SQLiteDatabase db = AgendaDatabase.getDbHelper().getWritableDatabase();
		String accountId = StringHelper.normalizeId(GlobalConfig.accountInfo == null ? null
				: GlobalConfig.accountInfo.accountId);
		// Cleared first, so that only ids logged by the queries below can be deleted.
		AgendaDatabase.clearLoggedIds();
		ArrayList agenda = AgendaDatabase.queryEventsByAccount(accountId, db);
		// Before-login events and error reports go with every account's upload, not only the
		// current one's.
		agenda.addAll(AgendaDatabase.queryBeforeLoginEvents(db));
		agenda.addAll(AgendaDatabase.queryPaymentsByAccount(accountId, db));
		agenda.addAll(AgendaDatabase.queryOssByAccount(accountId, db));
		agenda.addAll(AgendaDatabase.queryErrorReports(db));
		// Nothing is sent when no row was read; if send fails, the rows stay queued.
		if (!AgendaDatabase.loggedIds.isEmpty() && ReportServer.send(agenda)) {
			AgendaDatabase.deleteAgendaLogs(db, AgendaDatabase.loggedIds);
		}
		// Cleared again, so that ids from this pass cannot be deleted by a later one.
		AgendaDatabase.clearLoggedIds();
	}
}
