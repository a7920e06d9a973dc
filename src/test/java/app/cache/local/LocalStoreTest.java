/*
 * Opens LocalStore over a database file left by an earlier run, with the batch size forced to 2
 * through a system property. With five stored events, getting the store starts a send by itself.
 * Against a 503 endpoint that send makes three requests (2 + 2 + 1 events) and keeps all five.
 * Against ReportService, scheduleSend delivers the same three batches and empties the table. A
 * version-1 file with no events table fails the store's test and is rebuilt empty.
 */
package app.cache.local;

import static analytics.OdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import analytics.OdkTestSupport;
import odkservice.ReportService;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    private Application app;

    @Before
    public void freshProcess() throws Exception {
        OdkTestSupport.reset();
        System.setProperty("odk.batch.size", "2");
        app = RuntimeEnvironment.getApplication();
        // A fresh app may have no databases directory, and earlierRun opens the file directly
        // there.
        app.getDatabasePath(LocalStore.DB_NAME).getParentFile().mkdirs();
    }

    @After
    public void defaultBatchSize() {
        // Cleared after each test so the batch size of 2 does not carry over to other tests in the
        // same JVM.
        System.clearProperty("odk.batch.size");
    }

    /** A database an earlier run left: version 1, with the given events table, or none. */
    private void earlierRun(boolean withTable) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(LocalStore.DB_NAME), null);
        db.setVersion(1);
        if (withTable) {
            db.execSQL("CREATE TABLE events (event_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, status INTEGER, type INTEGER)");
            for (int i = 1; i <= 5; i++) {
                db.execSQL("INSERT INTO events (content, status, type) VALUES (?, 1, 0)", new Object[]{"{\"ei\":\"e" + i + "\"}"});
            }
        }
        db.close();
    }

    @Test
    public void sendsTheStoredEventsInBatchesAndClearsThemOnceTaken() throws Exception {
        earlierRun(true);
        LocalStore store;
        try (OdkTestSupport.FailingEndpoint failing = new OdkTestSupport.FailingEndpoint()) {
            store = LocalStore.getInstance(app);
            // A sendingCount of 0 means the third failed batch has finished, not just been
            // requested.
            await("three failed batches", () -> failing.requests.get() == 3 && store.sendingCount.get() == 0);
        }
        assertEquals(5, store.totalCount.get());
        assertEquals(5, store.queryEvents(10).size());   // all unsent again

        try (ReportService service = new ReportService(0)) {
            System.setProperty("odk.server.url", service.getUrl());
            store.scheduleSend();
            await("the store to empty", () -> store.totalCount.get() == 0);
            List<String> batches = service.getReceived();
            assertEquals(3, batches.size());
            // Events go out in insertion order, two per batch, each with an rst field of 0 added
            // to its stored JSON.
            assertEquals("[{\"ei\":\"e1\",\"rst\":0},{\"ei\":\"e2\",\"rst\":0}]", batches.get(0));
            // Five events at two per batch leave the fifth alone in the last batch.
            assertEquals(1, new JSONArray(batches.get(2)).length());
            assertEquals(0, DatabaseUtils.queryNumEntries(store.database, "events"));
        }
    }

    @Test
    public void aDatabaseThatFailsItsTestIsRebuiltEmpty() throws Exception {
        earlierRun(false);
        LocalStore store = LocalStore.getInstance(app);
        await("the store to open", () -> store.ready);
        assertTrue(store.dbRebuild);
        assertEquals(0, store.totalCount.get());
        assertTrue(store.testDatabase(false));
    }
}
