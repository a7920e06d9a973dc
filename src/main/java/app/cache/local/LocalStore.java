/*
 * Keeps analytics events in a SQLite table so they survive until the server takes them. A single
 * instance opens the database through a task on the database executor. markSending moves a batch
 * from unsent to sending; the batch is then either deleted by onBatchSent, which also queues the
 * next send, or handed back by onBatchFailed with one recovery job per event. totalCount follows
 * every row in the table, sendingCount the rows marked sending, and eventIds the ids of those
 * rows, so a result for an id no longer held is skipped.
 */
package app.cache.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import analytics.core.ConfigRepository;
import analytics.util.CommonUtils;
import analytics.util.PlayerLog;
import analytics.util.ThreadPools;

/**
 * 本地事件缓存：events 表，status 1 未发送，2 发送中。所有数据库操作在 ThreadPools.DB_EXECUTOR 上执行
 */
public class LocalStore {
    /**
     * The same file name is used both to open and to delete the database.
     */
    static final String DB_NAME = "player_odk_events.db";
    private static volatile LocalStore instance;

    final Context context;
    /**
     * Volatile, so a value written on one thread is seen by reads on another without locking.
     */
    volatile boolean ready = false;
    boolean dbRebuild = false;
    SQLiteDatabase database;
    private SQLiteOpenHelper helper;
    /**
     * Events in sending: the event's id to its row's event_id.
     */
    final SparseArray<Long> eventIds = new SparseArray<Long>();
    /**
     * A single ContentValues is shared by the updates and cleared before each use, so two callers
     * must not use it at once.
     */
    final ContentValues contentValues = new ContentValues();
    /**
     * Counts rows of any status, set by countRecords and lowered by onBatchSent's deletes.
     */
    final AtomicLong totalCount = new AtomicLong(0);
    final AtomicInteger sendingCount = new AtomicInteger(0);

    private LocalStore(Context context) {
        this.context = context;
        // The database is not opened here: DelayedLoadTask does that later on the database
        // executor, so getInstance returns before any disk work is done.
        ThreadPools.DB_EXECUTOR.execute(new DelayedLoadTask(this));
    }

    /**
     * The first call opens the database and sends what it holds.
     */
    public static LocalStore getInstance(Context cx) {
        if (instance == null) {
            synchronized (LocalStore.class) {
                if (instance == null) {
                    // ConfigRepository is primed first, so the later getInstance(null) in
                    // onBatchSent still finds a context.
                    ConfigRepository.getInstance(cx);
                    Context context = ConfigRepository.getContext();
                    instance = new LocalStore(context != null ? context : cx);
                }
            }
        }
        return instance;
    }

    void openDatabase(Context context) {
        try {
            // Version 1 with an empty onUpgrade: a file with another layout is not migrated here.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE events (event_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " content TEXT, status INTEGER, type INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            // Any failure, for example an unreadable file, is logged and leaves database null, and
            // testDatabase then reports false.
            database = helper.getWritableDatabase();
        } catch (Throwable e) {
            PlayerLog.error("openDatabase", e);
            database = null;
        }
    }

    void deleteDatabase(Context context) {
        if (helper != null) {
            // Closing first releases the helper's connection before the file is removed; database
            // stays null until openDatabase runs again.
            helper.close();
        }
        database = null;
        context.deleteDatabase(DB_NAME);
    }

    /**
     * Reads the events table once; false when it can't be read.
     */
    boolean testDatabase(boolean rebuilt) {
        if (database == null) {
            return false;
        }
        try {
            // The limit of one keeps the probe cheap, and naming all four columns makes a table
            // with a different layout fail here. The rebuilt flag only appears in the log line.
            database.query("events", new String[]{"event_id", "content", "status", "type"},
                    null, null, null, null, null, "1").close();
            return true;
        } catch (Throwable e) {
            PlayerLog.error("testDatabase, rebuilt : " + rebuilt, e);
            return false;
        }
    }

    long countStored() {
        // Counts every row, including those marked sending, not only the unsent ones.
        return DatabaseUtils.queryNumEntries(database, "events");
    }

    /**
     * Counts the rows again and keeps the count as totalCount.
     */
    long countRecords() {
        long count = countStored();
        totalCount.set(count);
        return count;
    }

    /**
     * The oldest unsent events, at most limit.
     */
    List<EventRecord> queryEvents(int limit) {
        List<EventRecord> events = new ArrayList<EventRecord>();
        Cursor cursor = null;
        try {
            // Oldest first by event_id; for example, a limit of 20 with 35 unsent rows returns the
            // 20 lowest ids and leaves 15. If the query throws, the cursor is still closed and the
            // exception propagates.
            cursor = database.query("events", new String[]{"event_id", "content", "type"}, "status = ?",
                    new String[]{"1"}, null, null, "event_id", String.valueOf(limit));
            while (cursor.moveToNext()) {
                events.add(new EventRecord(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
            }
        } finally {
            CommonUtils.closeCursor(cursor);
        }
        return events;
    }

    /**
     * Sets the events' status to sending (2); returns how many rows changed.
     */
    int markSending(List<EventRecord> events) {
        contentValues.clear();
        contentValues.put("status", Integer.valueOf(2));
        int count = 0;
        for (EventRecord event : events) {
            // Only an update that hits exactly one row is counted and tracked, so an id deleted in
            // the meantime stays out of eventIds.
            if (database.update("events", contentValues, "event_id = ?",
                    new String[]{String.valueOf(event.getId())}) == 1) {
                eventIds.put(event.getId(), Long.valueOf(event.getId()));
                count++;
            }
        }
        sendingCount.addAndGet(count);
        return count;
    }

    void scheduleSend() {
        ThreadPools.DB_EXECUTOR.execute(new SendStoredEventsTask(this));
    }

    /**
     * The server took the batch: its rows are deleted and the rest is sent.
     */
    public void onBatchSent(final List<EventRecord> events) {
        ThreadPools.DB_EXECUTOR.execute(new DatabaseJob(this, 0, false) {
            @Override
            public long compute() {
                for (EventRecord event : events) {
                    // Skips ids not marked sending, so a repeated result for the same batch does
                    // not lower sendingCount twice.
                    if (eventIds.indexOfKey(event.getId()) < 0) {
                        continue;
                    }
                    eventIds.remove(event.getId());
                    sendingCount.getAndDecrement();
                    // A delete by key removes 0 or 1 rows, so totalCount drops only by the rows
                    // actually removed.
                    totalCount.addAndGet(-database.delete("events", "event_id = ?",
                            new String[]{String.valueOf(event.getId())}));
                }
                // The count is saved once, after the whole batch. scheduleSend then queues the
                // next batch as a separate task.
                ConfigRepository.getInstance(null).setRecordCount(totalCount.get());
                scheduleSend();
                return events.size();
            }
        });
    }

    /**
     * The batch was not taken: its events are unsent again.
     */
    public void onBatchFailed(List<EventRecord> events) {
        for (EventRecord event : events) {
            // Each event gets its own recovery job on the database executor, so it runs after any
            // job already queued there.
            ThreadPools.DB_EXECUTOR.execute(new RecoverEventJob(this, event.getId(), false, event));
        }
    }
}
