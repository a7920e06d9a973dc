/*
 * This class is the SQLite store behind CrashReporter's retries. store saves a report, pollRecord
 * lends out the oldest record that is free, and remove or keep ends the loan by deleting the row
 * or leaving it for a later poll. Every method is synchronized on the single instance, so the
 * database work and the in-memory sendingIds claims never interleave. The claims live only in
 * memory, so they are cleared when the process restarts.
 */
package exception.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

import analytics.util.CommonUtils;
import analytics.util.PlayerLog;

/**
 * 异常记录的数据库：一个 md5 一条记录，重复的异常只增加 type（发送时的 frequency）
 */
public class ReportStorage extends SQLiteOpenHelper {
	/**
	 * The field is volatile so the double-checked lock in getInstance never returns a half-built
	 * instance.
	 */
	private static volatile ReportStorage instance;
	/**
	 * Ids polled and not yet removed or kept, so two senders never take the same record.
	 */
	private final Set<Long> sendingIds = new HashSet<Long>();

	private ReportStorage(Context context) {
		super(context, "player_odk_exception.db", null, 1);
	}

	/**
	 * Only the first caller's context builds the helper, and any later context is ignored.
	 */
	public static ReportStorage getInstance(Context context) {
		if (instance == null) {
			synchronized (ReportStorage.class) {
				if (instance == null) {
					instance = new ReportStorage(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The autoincrement id follows insertion order, and pollRecord sorts on it to find the
		// oldest record; type holds the repeat count.
		db.execSQL("CREATE TABLE exceptions (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT,"
				+ " md5 TEXT, time INTEGER, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void store(ReportRecord record) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getWritableDatabase();
			// A new record is matched by its md5, and only the first matching row is used.
			cursor = db.query("exceptions", new String[]{"id"}, "md5 = ?",
					new String[]{record.getMd5()}, null, null, null);
			if (CommonUtils.moveToFirstRow(cursor)) {
				// A repeat keeps the first row's content and time and only bumps type; for
				// example, a record stored with type 1 and then stored twice more ends as one row
				// with type 3.
				db.execSQL("UPDATE exceptions SET type = type + 1 WHERE id = ?",
						new Object[]{cursor.getLong(0)});
			} else {
				ContentValues values = new ContentValues();
				values.put("content", record.getContent());
				values.put("md5", record.getMd5());
				values.put("time", record.getTime());
				values.put("type", record.getType());
				db.insert("exceptions", null, values);
			}
		} catch (Throwable t) {
			// Any failure is logged and swallowed, and the record is not stored.
			PlayerLog.error("store exception record", t);
		} finally {
			CommonUtils.closeCursor(cursor);
		}
	}

	/**
	 * The oldest record not being sent, or null.
	 */
	public synchronized ReportRecord pollRecord() {
		Cursor cursor = null;
		try {
			cursor = getReadableDatabase().query("exceptions",
					new String[]{"id", "content", "md5", "time", "type"}, null, null, null, null, "id");
			// Rows are walked in id order, and add returns false for an id that is already
			// claimed; for example, with rows 4 and 7 where 4 is on loan, this returns 7 and
			// claims it.
			while (cursor.moveToNext()) {
				if (sendingIds.add(cursor.getLong(0))) {
					ReportRecord record = new ReportRecord();
					record.setId(cursor.getLong(0));
					record.setContent(cursor.getString(1));
					record.setMd5(cursor.getString(2));
					record.setTime(cursor.getLong(3));
					record.setType(cursor.getInt(4));
					return record;
				}
			}
		} catch (Throwable t) {
			// An error gives null, the same result as an empty table.
			PlayerLog.error("poll exception record", t);
		} finally {
			CommonUtils.closeCursor(cursor);
		}
		return null;
	}

	public synchronized void remove(ReportRecord record) {
		// The claim is dropped before the delete, so if the delete fails the row can be polled
		// again.
		sendingIds.remove(record.getId());
		try {
			getWritableDatabase().delete("exceptions", "id = ?",
					new String[]{String.valueOf(record.getId())});
		} catch (Throwable t) {
			PlayerLog.error("remove exception record", t);
		}
	}

	/**
	 * The row stays, and a later pollRecord may hand it out again.
	 */
	public synchronized void keep(ReportRecord record) {
		sendingIds.remove(record.getId());
	}
}
