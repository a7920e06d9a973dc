/*
 * Drives StatisticsManager's static event hooks in a Robolectric app and checks the per-day
 * counters they write into a SharedPreferences file named by the file prefix plus today's date. It
 * then checks how an earlier day's file is uploaded. A 503 endpoint must refuse the send that
 * onDbPrepared starts, leaving the file and one pending store, and the later sendStoredStatistics
 * call to ReportService must then remove both. The order matters: the second send only has
 * something to deliver because the first one failed.
 */
package analytics.stats;

import static analytics.OdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import analytics.OdkTestSupport;
import odkservice.ReportService;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @Test
    public void countsTheDaysVvCallsAndSendsAnOlderDayUntilTheEndpointTakesIt() throws Exception {
        // Clears the static singletons first, so the prefix and day files below belong to this
        // test's app and not to an earlier one.
        OdkTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        String prefix = StatisticsManager.getFilePrefix(app);
        // Writes a con-event count of 7 under an old date, so this is not today's file; its .xml
        // under shared_prefs is what the two sends must keep and then delete.
        new DailyStats(app, prefix + "20200101", "20200101").addConEventCount(7);
        File older = new File(app.getDataDir(), "shared_prefs/" + prefix + "20200101.xml");
        assertTrue(older.exists());

        StatisticsManager.onEvent(app, "boss_cmd_vv");
        StatisticsManager.onEvent(app, "boss_cmd_vv");
        StatisticsManager.onEvent(app, "boss_cmd_other");
        StatisticsManager.onEventSendOk(app, "boss_cmd_vv", 3);
        StatisticsManager.onEventSendFail(app, "boss_cmd_vv", 2);
        StatisticsManager.onEventRejectByDb(app, "boss_cmd_vv");
        StatisticsManager.onEventRejectByLength(app, "boss_cmd_other");
        SharedPreferences today = app.getSharedPreferences(
                prefix + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), 0);
        // The counters are written asynchronously, so the test polls for the last hook's count
        // before reading the rest. The length reject is for a non-vv event, which leaves rj_le_c
        // at 0.
        await("the reject count", () -> today.getInt("rj_db_c", 0) == 1);
        assertEquals(2, today.getInt("con_et", 0) + today.getInt("dis_et", 0));
        assertEquals(3, today.getInt("ruc", 0));
        assertEquals(2, today.getInt("buc", 0));
        assertEquals(0, today.getInt("rj_le_c", 0));

        StatisticsManager manager = StatisticsManager.getInstance(app);
        try (OdkTestSupport.FailingEndpoint failing = new OdkTestSupport.FailingEndpoint()) {
            StatisticsManager.onDbPrepared(app, false, 4);   // the local store is ready: stored days go out
            // Waits for one request and for the sending flag to drop, so the assertions below see
            // the state after the failure and not during it.
            await("the failed send", () -> failing.requests.get() == 1 && !manager.sending);
        }
        assertTrue(older.exists());
        assertEquals(1, manager.pendingStores.size());

        try (ReportService service = new ReportService(0)) {
            System.setProperty("odk.server.url", service.getUrl());
            manager.sendStoredStatistics();
            await("the older day's file to go", () -> !older.exists());
            assertEquals(1, service.getReceived().size());
            String sent = service.getReceived().get(0);
            // The old day's con count of 7 appears as both the total and the con count.
            assertTrue(sent, sent.contains("&op_date=20200101&vv_total_count=7&vv_con_count=7&"));
            assertEquals(0, manager.pendingStores.size());
        }
    }
}
