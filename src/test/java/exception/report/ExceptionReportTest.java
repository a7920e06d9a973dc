/*
 * Checks exception reporting over HTTP. A report made while the endpoint fails is stored in the
 * local exceptions table. The next sends to a working local ReportService then deliver, in order,
 * the live report, a batch for the local store's errors, and the stored report, after which the
 * table is empty. A second test checks the time field of a built report URL.
 */
package exception.report;

import static analytics.OdkTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import analytics.OdkTestSupport;
import odkservice.ReportService;

@RunWith(RobolectricTestRunner.class)
public class ExceptionReportTest {

    @Test
    public void aReportIsSentWithTheDeviceFactsOrStoredAndSentAfterTheNextSend() throws Exception {
        OdkTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        CrashReporter reporter = CrashReporter.getInstance(app);
        ReportStorage storage = ReportStorage.getInstance(app);
        // The endpoint fails only inside this block, so the report goes to the database.
        try (OdkTestSupport.FailingEndpoint failing = new OdkTestSupport.FailingEndpoint()) {
            reporter.reportException(new IllegalStateException("disk full"), 1005, "while down");
            // Reporting runs in the background, so the test polls until one row appears.
            await("the report to be stored",
                    () -> DatabaseUtils.queryNumEntries(storage.getReadableDatabase(), "exceptions") == 1);
        }

        try (ReportService service = new ReportService(0)) {
            // The service listens on a free port, and the property points reporting at it. It must
            // be set before the next reports.
            System.setProperty("odk.server.url", service.getUrl());
            reporter.reportWarning(null, 1002, "back up");
            // These two new reports plus the stored one make three requests.
            reporter.reportError(null, 7003, "db", 3);
            await("the three reports", () -> service.getReceived().size() == 3);
            List<String> sent = service.getReceived();
            String live = sent.get(0);
            // Each report is a query string that begins with the BossId for its type. The live
            // report is type 3 and carries os=2, the OS release, the package name, and its code
            // and message.
            assertTrue(live, live.startsWith("BossId=YOUR_BOSS_ID_3&"));
            assertTrue(live, live.contains("&os=2&os_ver=" + Build.VERSION.RELEASE + "&"));
            assertTrue(live, live.contains("&package_name=" + app.getPackageName() + "&"));
            assertTrue(live, live.contains("&error_code=1002&error_msg=back up&"));
            String batch = sent.get(1);   // the local store's errors: type 1, with its event count
            assertTrue(batch, batch.startsWith("BossId=YOUR_BOSS_ID_1&") && batch.contains("&batch=1&event_count=3"));
            assertFalse(batch, batch.contains("&package_name="));
            String stored = sent.get(2);
            // The stored report keeps its code and message, uses the exception's toString as the
            // trace, and has frequency 1.
            assertTrue(stored, stored.contains("&error_code=1005&error_msg=while down&error_trace=java.lang.IllegalStateException: disk full"));
            assertTrue(stored, stored.contains("&frequency=1&"));
            await("the stored report to go",
                    () -> DatabaseUtils.queryNumEntries(storage.getReadableDatabase(), "exceptions") == 0);
        }
    }

    @Test
    public void anAfternoonReportTimeIsWrittenWithTheTwentyFourHourHour() {
        // 15:04:05 must appear as 150405 in 24-hour form; a 12-hour clock would give 030405.
        long time = new GregorianCalendar(2024, Calendar.JANUARY, 2, 15, 4, 5).getTimeInMillis();
        String url = ExceptionReportJob.buildUrl("a=1", time, 1);
        assertTrue(url, url.contains("&time=20240102150405&"));
    }
}
