/*
 * Checks AgendaDatabase against rows written straight into its agenda table, each holding a type,
 * an account id and JSON passed through CodecUtil.convert. setUp empties the agenda and history
 * tables and the logged id list, and sets DataReporter.accountMode to 1, so no test sees another's
 * rows. The tests cover read order, per-account filtering, the default account that mode 2 adds,
 * history rows, AgendaWriter output and which row ids are logged for deletion.
 */
package com.dataeye.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.dataeye.common.CodecUtil;
import com.dataeye.common.HistoryRecord;
import com.dataeye.model.ErrorReportEntry;
import com.dataeye.model.EventEntry;
import com.dataeye.model.HistoryEntry;
import com.dataeye.model.OssAgendaEntry;
import com.dataeye.model.PaymentEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgendaDatabaseTest {

	private static final String INSERT = "insert  or replace into dataeye_agenda_log(type,account_id ,agenda_data)  values(?,?,?)";
	private static final String DEFAULT = "_DESelf_DEFAULT_ACCOUNTID";

	private SQLiteDatabase db;

	@Before
	public void setUp() {
		AgendaDatabase.init(RuntimeEnvironment.getApplication(), "test");
		db = AgendaDatabase.getDbHelper().getWritableDatabase();
		db.delete("dataeye_agenda_log", null, null);
		db.delete("dataeye_history_log", null, null);
		AgendaDatabase.clearLoggedIds();
		// Mode 1 is the base case; tests that need the default account's rows switch to 2
		// themselves.
		DataReporter.accountMode = 1;
	}

	private static void queue(String type, String accountId, String json) {
		// Rows go in with the insert-or-replace statement and are encoded by CodecUtil.convert,
		// the form the queries decode.
		DbExecutor.execute(INSERT, new Object[] { type, accountId, CodecUtil.convert(json) });
	}

	private static EventEntry event(String id) {
		EventEntry e = new EventEntry();
		e.eventId = id;
		e.beginTime = 1000;
		e.duration = 25;
		return e;
	}

	@Test
	public void eventsReadBackNewestFirstForTheirAccount() {
		queue("event", "p1", event("first").serialize());
		queue("event", "p2", event("other").serialize());
		queue("event", "p1", event("second").serialize());
		queue("before_login_event", DEFAULT, event("boot").serialize());

		// Only p1's two event rows come back, newest first; the before-login row under the default
		// account is read by its own query.
		ArrayList events = AgendaDatabase.queryEventsByAccount("p1", db);
		assertEquals(2, events.size());
		assertEquals("second", ((EventEntry) events.get(0)).eventId);
		assertEquals("first", ((EventEntry) events.get(1)).eventId);
		assertEquals(25, ((EventEntry) events.get(1)).duration);
		assertEquals("boot", ((EventEntry) AgendaDatabase.queryBeforeLoginEvents(db).get(0)).eventId);
	}

	@Test
	public void paymentReadsBack() {
		PaymentEntry p = new PaymentEntry();
		p.orderId = "order-7";
		p.currencyAmount = 6.5;
		p.currencyType = "CNY";
		queue("payment", "p1", p.serialize());

		ArrayList payments = AgendaDatabase.queryPaymentsByAccount("p1", db);
		assertEquals(1, payments.size());
		PaymentEntry read = (PaymentEntry) payments.get(0);
		assertEquals("order-7", read.orderId);
		assertEquals(6.5, read.currencyAmount, 0);
		assertEquals("CNY", read.currencyType);
		// Another account's query gives an empty list, not null.
		assertTrue(AgendaDatabase.queryPaymentsByAccount("p2", db).isEmpty());
	}

	@Test
	public void errorReportAndItsHistory() {
		ErrorReportEntry error = new ErrorReportEntry();
		error.title = "crash";
		error.error = "NullPointerException";
		queue("errorreport", "p1", error.serialize());
		assertEquals("NullPointerException",
				((ErrorReportEntry) AgendaDatabase.queryErrorReports(db).get(0)).error);

		HistoryRecord record = new HistoryRecord();
		record.accountId = "p1";
		record.type = "errorreport";
		record.content = error.serialize();
		record.time = 42;
		AgendaDatabase.insertHistoryLog(record, db);
		HashMap history = AgendaDatabase.queryHistoryLogs(db);
		// History rows come back keyed by row id, which is what deleteHistoryLog takes.
		Map.Entry row = (Map.Entry) history.entrySet().iterator().next();
		HistoryEntry read = (HistoryEntry) row.getValue();
		assertEquals("p1", read.accountId);
		assertEquals(42, read.time);
		assertEquals(error.serialize(), read.content);

		AgendaDatabase.deleteHistoryLog(db, (Integer) row.getKey());
		assertTrue(AgendaDatabase.queryHistoryLogs(db).isEmpty());
	}

	@Test
	public void accountModeTwoAddsTheDefaultAccountsRows() {
		queue("event", "p1", event("mine").serialize());
		queue("event", DEFAULT, event("guest").serialize());
		queue("payment", DEFAULT, new PaymentEntry().serialize());

		assertEquals(1, AgendaDatabase.queryEventsByAccount("p1", db).size());
		assertTrue(AgendaDatabase.queryPaymentsByAccount("p1", db).isEmpty());

		// In mode 2 the default account's rows join p1's: the guest event, queued last, comes
		// first, and the default payment appears too.
		DataReporter.accountMode = 2;
		ArrayList events = AgendaDatabase.queryEventsByAccount("p1", db);
		assertEquals(2, events.size());
		assertEquals("guest", ((EventEntry) events.get(0)).eventId);
		assertEquals(1, AgendaDatabase.queryPaymentsByAccount("p1", db).size());
	}

	@Test
	public void agendaWriterQueuesOneOutcomeUnderTheDefaultAccount() {
		// A blank account id and a failed outcome; the test expects one failure, no success, an
		// empty message and duration 30, seen only once mode 2 adds the default account's rows.
		AgendaWriter.recordAgendaEntry(" ", "upload", false, 500, 30, null);

		assertTrue(AgendaDatabase.queryOssByAccount("p1", db).isEmpty());
		DataReporter.accountMode = 2;
		OssAgendaEntry read = (OssAgendaEntry) AgendaDatabase.queryOssByAccount("p1", db).get(0);
		assertEquals("upload", read.eventId);
		assertEquals(1, read.failureCount);
		assertEquals(0, read.successCount);
		assertEquals("", read.message);
		assertEquals(30, read.duration);
	}

	@Test
	public void rowsReadAreLoggedForDeleteEvenWhenOneFailsToDecode() {
		queue("event", "p1", event("kept").serialize());
		queue("event", "p1", "not json");

		// The newest row does not decode, so the query returns nothing, yet one id is logged;
		// deleting the logged ids removes that row, the next query returns kept, and logging and
		// deleting again empties the table.
		assertTrue(AgendaDatabase.queryEventsByAccount("p1", db).isEmpty());
		assertEquals(1, AgendaDatabase.loggedIds.size());
		AgendaDatabase.deleteAgendaLogs(db, AgendaDatabase.loggedIds);

		AgendaDatabase.clearLoggedIds();
		assertEquals("kept", ((EventEntry) AgendaDatabase.queryEventsByAccount("p1", db).get(0)).eventId);
		AgendaDatabase.deleteAgendaLogs(db, AgendaDatabase.loggedIds);
		assertTrue(AgendaDatabase.queryEventsByAccount("p1", db).isEmpty());
	}
}
