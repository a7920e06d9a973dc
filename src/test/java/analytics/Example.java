/*
 * The single test sets the SDK's config and leaves a previous day's counts and three stored events
 * on disk. It then fires two events and one exception and waits until the report service has
 * received four bodies or ten seconds have passed. It classifies each body, sorts the lines and
 * prints them. main runs the same test through JUnitCore.
 */
package analytics;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import analytics.stats.DailyStats;
import analytics.stats.StatisticsManager;
import app.cache.local.LocalStore;
import device.config.DeviceInfo;
import device.config.SystemConfig;
import exception.report.CrashReporter;
import odkservice.ReportService;

/**
 * README's example of the statistics SDK: its calls under Robolectric, the report endpoint played
 * by the stand-in on 127.0.0.1 (stubs/odkservice), to which odk.server.url points.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static void main(String[] args) {
        // This makes Robolectric instrument the Android classes at run time instead of loading
        // pre-instrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The process exit code is 0 when the test passes and 1 otherwise.
        System.exit(new JUnitCore().run(Example.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is closed when the block ends, even if the test throws.
        try (ReportService service = new ReportService(0)) {
            // Both properties are set before the first SDK call below.
            System.setProperty("odk.server.url", service.getUrl());
            System.setProperty("odk.batch.size", "2");
            // The config carries md5 "cfg-1", and the next statement prints what the SDK read from
            // its ct text.
            SystemConfig.parseConfig(app, new JSONObject()
                    .put("md5", "cfg-1").put("ct", "{\"msc\":500,\"sqt\":2000,\"ese\":1}"), System.currentTimeMillis());
            System.out.println("config " + SystemConfig.getConfigMd5(app) + ": message limit " + SystemConfig.getMsgCountLimit()
                    + ", session timeout " + SystemConfig.getSessionTimeout() + ", events on " + SystemConfig.isEventSendEnabled());

            // what a run yesterday left: its boss_cmd_vv counts and three stored events
            String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
            // The key is made of the process name and yesterday's date in yyyyMMdd, with five
            // counts recorded under it.
            new DailyStats(app, "podk_" + DeviceInfo.getProcessName(app) + "_boss_cmd_vv_" + yesterday, yesterday).addConEventCount(5);
            // The database folder may not exist yet, and openOrCreateDatabase cannot create it.
            app.getDatabasePath("player_odk_events.db").getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("player_odk_events.db"), null);
            // With version 1 the file counts as already created, so a helper that opens it at
            // version 1 runs neither onCreate nor onUpgrade.
            db.setVersion(1);
            db.execSQL("CREATE TABLE events (event_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, status INTEGER, type INTEGER)");
            for (String event : new String[]{"play", "pause", "stop"}) {
                // This writes three rows with status 1 and type 0, whose content is {"ei":"play"},
                // {"ei":"pause"} and {"ei":"stop"}.
                db.execSQL("INSERT INTO events (content, status, type) VALUES (?, 1, 0)", new Object[]{"{\"ei\":\"" + event + "\"}"});
            }
            // The database is closed here so the SDK opens it on its own.
            db.close();

            StatisticsManager.onEvent(app, "boss_cmd_vv");
            StatisticsManager.onEvent(app, "boss_cmd_live");   // not counted
            LocalStore.getInstance(app);   // opens, counts and sends the stored events; then yesterday's counts go
            CrashReporter.getInstance(app).reportException(new IllegalStateException("example"), 1005, "example report");

            // The loop checks every 50 ms and stops at four bodies or after ten seconds, then goes
            // on with whatever has arrived without failing.
            for (long end = System.currentTimeMillis() + 10000; service.getReceived().size() < 4 && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
            List<String> lines = new ArrayList<>();
            for (String body : service.getReceived()) {
                // A body that starts with "[" is a JSON array of events, one that contains
                // &op_date= is a daily statistics query, and anything else is read as an exception
                // report.
                if (body.startsWith("[")) {
                    lines.add("events: " + body);
                } else if (body.contains("&op_date=")) {
                    lines.add("statistics of " + param(body, "op_date") + ": " + param(body, "vv_total_count") + " boss_cmd_vv calls");
                } else {
                    lines.add("exception " + param(body, "error_code") + ": " + param(body, "error_msg"));
                }
            }
            // The bodies come from several threads in no fixed order, so the lines are sorted,
            // which groups them by their "events", "exception" and "statistics" prefixes.
            Collections.sort(lines);
            for (String line : lines) {
                System.out.println(line);
            }
        }
    }

    /**
     * This returns the value of the first pair whose name matches exactly, since "=" is part of
     * the prefix, and gives "" when there is none; the value is not URL-decoded. For example,
     * "a=1&b=2" with "b" gives "2".
     */
    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }
}
