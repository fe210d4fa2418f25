package com.dataeye.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One database file per appkey, holding the agenda queue and the history log. Row ids are never
 * reused, so ids held in AgendaDatabase.loggedIds cannot match a row inserted later.
 */
public final class DbHelper extends SQLiteOpenHelper {

	/**
	 * Each appkey gets its own file: appkey abc gives dataeye_abc.db.
	 */
	public DbHelper(Context context, String appkey) {
		// Raising the version would call onUpgrade, which leaves the tables as they are.
		super(context, "dataeye_" + appkey + ".db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// autoincrement is what keeps deleted row ids from being handed out again.
		db.execSQL("create table dataeye_agenda_log(_id integer primary key autoincrement,"
				+ " type text, account_id text, agenda_data text)");
		db.execSQL("create table dataeye_history_log(_id integer primary key autoincrement,"
				+ " history_data text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// version 1 is the only schema
	}
}
