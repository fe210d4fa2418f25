/*
 * Reads and writes rows of two SQLite tables. dataeye_agenda_log rows carry a type, an account_id
 * and an agenda_data payload, and dataeye_history_log rows carry a history_data payload. Payloads
 * are stored by passing an entry's serialize() output through CodecUtil.convert, and they are read
 * back by passing the column through CodecUtil.convert into the entry's readFrom. getInstance and
 * getDbHelper return null until init has run. Each agenda query appends the _id of every row it
 * reads to the shared loggedIds list, which keeps growing across calls until clearLoggedIds
 * empties it.
 */
package com.dataeye.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dataeye.model.ErrorReportEntry;
import com.dataeye.model.EventEntry;
import com.dataeye.model.HistoryEntry;
import com.dataeye.model.OssAgendaEntry;
import com.dataeye.model.PaymentEntry;
import com.dataeye.common.CodecUtil;
import com.dataeye.common.HistoryRecord;
import com.dataeye.common.JsonObjectReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AgendaDatabase {

	private static AgendaDatabase instance = null;

	/**
	 * Static, so the helper built by the single constructor call can be reached without an
	 * instance.
	 */
	private static DbHelper dbHelper;

	private AgendaDatabase(Context context, String appkey) {
		dbHelper = new DbHelper(context, appkey);
	}

	public static AgendaDatabase getInstance() {
		return instance;
	}

	public static DbHelper getDbHelper() {
		return dbHelper;
	}

	public static void init(Context context, String appkey) {
		// Only the first call creates the instance; later calls keep the first helper, even if
		// they pass another context or appkey.
		if (instance == null) {
			instance = new AgendaDatabase(context, appkey);
		}
	}

	/**
	 * Shared by the agenda queries, which never clear it. Each id is added before its row's
	 * payload is parsed, so a row whose parse throws is still listed here but missing from the
	 * returned entries.
	 */
	public static ArrayList loggedIds = new ArrayList(); // ids of the agenda
														 // rows read so far

	public static void clearLoggedIds() {
		loggedIds.clear();
	}

	public static ArrayList queryEventsByAccount(String accountId,
			SQLiteDatabase database) {
		Cursor cursor = null;
		// In mode 2, rows saved under the placeholder account id _DESelf_DEFAULT_ACCOUNTID are
		// returned together with the given account's rows; in any other mode only the given
		// account matches.
		if (DataReporter.accountMode == 2) {
			cursor = database.query("dataeye_agenda_log", null,
					"( account_id=? or account_id=? ) and type=? ",
					new String[] { accountId, "_DESelf_DEFAULT_ACCOUNTID", "event" }, null, null,
					" _id desc ", null);
		} else {
			cursor = database.query("dataeye_agenda_log", null,
					" account_id=? and type=? ", new String[] { accountId,
							"event" }, null, null, " _id desc ", null);
		}

		ArrayList list = new ArrayList();

		// Any Throwable ends the loop silently, so the caller gets the entries parsed before the
		// failing row, highest _id first.
		try {
			// The count check keeps the do-while from reading a first row that does not exist when
			// nothing matched.
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				do {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					loggedIds.add(id);
					String agendaData = cursor.getString(cursor
							.getColumnIndex("agenda_data"));

					EventEntry eventEntry = new EventEntry();
					eventEntry.readFrom(new JsonObjectReader(CodecUtil.convert(agendaData)));

					list.add(eventEntry);
				} while (cursor.moveToNext());

			}
		} catch (Throwable e) {
		} finally {
			cursor.close();
		}

		return list;

	}

	/**
	 * query all before login events
	 */
	public static ArrayList queryBeforeLoginEvents(SQLiteDatabase database) {

		// Not filtered by account: every before_login_event row is returned whatever its
		// account_id.
		Cursor cursor = database.query("dataeye_agenda_log", null,
				"type=? ", new String[] { "before_login_event" }, null,
				null, " _id desc ", null);

		ArrayList list = new ArrayList();

		try {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				do {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					loggedIds.add(id);
					String agendaData = cursor.getString(cursor
							.getColumnIndex("agenda_data"));

					EventEntry eventEntry = new EventEntry();
					eventEntry.readFrom(new JsonObjectReader(CodecUtil.convert(agendaData)));

					list.add(eventEntry);
				} while (cursor.moveToNext());

			}
		} catch (Throwable e) {
		} finally {
			cursor.close();
		}

		return list;
	}

	public static ArrayList queryPaymentsByAccount(String accountId,
			SQLiteDatabase database) {

		Cursor cursor = null;
		// Same account rule as for events, applied here to payment rows.
		if (DataReporter.accountMode == 2) {
			cursor = database.query("dataeye_agenda_log", null,
					"( account_id=? or  account_id=? ) and type=? ",
					new String[] { accountId, "_DESelf_DEFAULT_ACCOUNTID",
							"payment" }, null, null, " _id desc ",
					null);
		} else {
			cursor = database.query("dataeye_agenda_log", null,
					"account_id=? and type=? ", new String[] { accountId,
							"payment" }, null, null, " _id desc ", null);
		}

		ArrayList list = new ArrayList();

		try {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				do {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					loggedIds.add(id);
					String agendaData = cursor.getString(cursor
							.getColumnIndex("agenda_data"));

					PaymentEntry paymentEntry = new PaymentEntry();
					paymentEntry.readFrom(new JsonObjectReader(CodecUtil.convert(agendaData)));

					list.add(paymentEntry);
				} while (cursor.moveToNext());

			}
		} catch (Throwable e) {
		} finally {
			cursor.close();
		}

		return list;

	}

	/**
	 * query all oss agenda of the account
	 */
	public static ArrayList queryOssByAccount(String accountId,
			SQLiteDatabase database) {

		Cursor cursor = null;
		if (DataReporter.accountMode == 2) {
			cursor = database.query("dataeye_agenda_log", null,
					"( account_id=? or account_id=? ) and type=?",
					new String[] { accountId, "_DESelf_DEFAULT_ACCOUNTID", "oss" }, null, null,
					"_id desc", null);
		} else {
			cursor = database.query("dataeye_agenda_log", null,
					" account_id=?  and type=?", new String[] { accountId,
							"oss" }, null, null, "_id desc", null);

		}

		ArrayList list = new ArrayList();

		try {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				do {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					loggedIds.add(id);
					String agendaData = cursor.getString(cursor
							.getColumnIndex("agenda_data"));

					OssAgendaEntry ossEntry = new OssAgendaEntry();
					ossEntry.readFrom(new JsonObjectReader(CodecUtil.convert(agendaData)));

					list.add(ossEntry);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
		} finally {
			cursor.close();
		}

		return list;
	}

	/**
	 * query all error report agenda
	 */
	public static ArrayList queryErrorReports(SQLiteDatabase database) {

		Cursor cursor = null;
		// Error reports are read for all accounts at once.
		cursor = database.query("dataeye_agenda_log", null,
				" type=?", new String[] { "errorreport" }, null, null,
				"_id desc", null);

		ArrayList list = new ArrayList();

		try {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				do {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					loggedIds.add(id);
					String agendaData = cursor.getString(cursor
							.getColumnIndex("agenda_data"));

					ErrorReportEntry errorEntry = new ErrorReportEntry();
					errorEntry.readFrom(new JsonObjectReader(CodecUtil.convert(agendaData)));

					list.add(errorEntry);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
		} finally {
			cursor.close();
		}

		return list;
	}

	/**
	 * query all history logs, keyed by row id
	 */
	public static HashMap queryHistoryLogs(
			SQLiteDatabase database) {

		// Unlike the agenda queries, this one leaves loggedIds alone. The map is keyed by the
		// Integer _id, which is the form deleteHistoryLog takes.
		Cursor cursor = database.query("dataeye_history_log", new String[] {
				"*" }, null, null, null, null, " _id desc ", null);

		HashMap logs = new HashMap();

		try {
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				do {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					String historyData = cursor.getString(cursor
							.getColumnIndex("history_data"));
					HistoryEntry historyRecord = new HistoryEntry();
					historyRecord.readFrom(new JsonObjectReader(CodecUtil
							.convert(historyData)));

					logs.put(id, historyRecord);
				} while (cursor.moveToNext());

			}
		} catch (Throwable e) {
		} finally {
			cursor.close();
		}

		return logs;
	}

	public static void deleteHistoryLog(SQLiteDatabase database, Integer uid) {
		// The id is formatted into the statement text; a null uid becomes the word null, and _id =
		// null matches no row.
		String sql = String.format("DELETE FROM dataeye_history_log WHERE _id = %s",
                String.valueOf(uid));
		database.execSQL(sql);
	}

	public static void deleteAgendaLogs(SQLiteDatabase database, List uids) {
		// Each element's toString is joined with commas, so the ids [3, 7, 9] give WHERE _id IN
		// (3,7,9).
		String sql = String.format("DELETE FROM dataeye_agenda_log WHERE _id IN (%s)",
				TextUtils.join(",", uids.toArray()));

		database.execSQL(sql);
	}

	public static void insertHistoryLog(HistoryRecord historyRecord,
                                        SQLiteDatabase database) {
		// Only history_data is given a value, so _id is left for the table to fill. The payload
		// goes in as a bind argument, not as text in the statement.
		database.execSQL("insert  or replace into dataeye_history_log( history_data )  values( ? )",
                new Object[] { CodecUtil.convert(historyRecord.serialize()) });
	}

	public static void insertOssAgenda(String accountId,
			OssAgendaEntry ossEntry) {

		// Unlike the other writes, this takes no database argument and hands the statement to
		// DbExecutor.
		DbExecutor.execute("insert  or replace into dataeye_agenda_log(type,account_id ,agenda_data)  values(?,?,?)",
                new Object[] { "oss", accountId,
                        CodecUtil.convert(ossEntry.serialize()) });

	}

}
