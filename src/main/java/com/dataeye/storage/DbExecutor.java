package com.dataeye.storage;

/**
 * Runs one write on the shared store's database; AgendaDatabase.init must have run.
 */
public final class DbExecutor {

	/**
	 * Throws if AgendaDatabase.init has not run or the SQL fails; args bind to the ? placeholders
	 * in order.
	 */
	public static void execute(String sql, Object[] args) {
		AgendaDatabase.getDbHelper().getWritableDatabase().execSQL(sql, args);
	}
}
