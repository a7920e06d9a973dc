/*
 * Exercises the NativeUtils module through the app harness. Each test starts the app, calls module
 * methods with JSON arguments, then checks the results in Robolectric's shadows: window
 * parameters, log lines, cookie managers, shared preferences, files and alarms. Tests that start
 * background downloads or registrations poll with a deadline before asserting, because that work
 * runs off the main looper.
 */
package com.tencent.nba2kol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.facebook.react.bridge.JSOutput;
import com.tencent.start.LocalServer;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.XGPush_module.XGPushModule;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {
    /**
     * Counts log lines for a tag whose message contains the text; tests assert exact counts to
     * prove a step ran once.
     */
    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void softInputModeChangesOnlyForAValidPair() throws Exception {
        AppHarness app = new AppHarness();
        int before = app.activity.getWindow().getAttributes().softInputMode;
        // 2 | 32 equals SOFT_INPUT_STATE_HIDDEN | SOFT_INPUT_ADJUST_PAN, the value asserted next.
        app.call("NativeUtils", "setWindowSoftInputMode", "[2, 32]");
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                app.activity.getWindow().getAttributes().softInputMode);

        // Neither of these two pairs may change the mode, as the repeated assertion below shows.
        app.call("NativeUtils", "setWindowSoftInputMode", "[1, 7]");
        app.call("NativeUtils", "setWindowSoftInputMode", "[9, 16]");
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                app.activity.getWindow().getAttributes().softInputMode);
        assertTrue(before != app.activity.getWindow().getAttributes().softInputMode);
        // The constants map exposes ADJUST_NOTHING as 48, its platform value.
        assertEquals(48, ((java.util.Map<?, ?>) app.call("NativeUtils", "getConstants", "[]")).get("SOFT_INPUT_ADJUST_NOTHING"));
    }

    @Test
    public void initAppSdkSetsUpEverySdkOnce() throws Exception {
        AppHarness app = new AppHarness();
        app.call("NativeUtils", "initAppSdk", "[]");
        assertTrue(TVKSDKMgr.isInit);
        // Each SDK's start line must appear exactly once after the first call.
        assertEquals(1, logged("Qimei", "init appKey=" + UtilsModule.APPKEY_DENGTA + " agreePrivacy=true audit=true"));
        assertEquals(1, logged("Beacon", "start appKey=" + UtilsModule.APPKEY_DENGTA));
        assertEquals(1, logged("Bugly", "initCrashReport"));
        assertEquals(1, logged("X5", "RNCX5WebViewInit"));

        // the push registration runs on its own thread; its token comes back to the receiver
        long end = System.currentTimeMillis() + 5000;
        // Polls up to five seconds for the TPush log line that carries the registration result.
        while (logged("TPush", "注册成功") == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        String token = XGPushConfig.getToken(app.activity);
        assertFalse(token.isEmpty());
        // the receiver hears of it by a broadcast that may come after the callback's log line
        while (!token.equals(XGPushModule.mDeviceToken) && System.currentTimeMillis() < end) {
            AppHarness.idle();
            Thread.sleep(20);
        }
        // The module's static token must match the one kept in the push config.
        assertEquals(token, XGPushModule.mDeviceToken);
        assertEquals(1, logged("TPush", "注册成功，设备token为：" + token));

        // A second call must not start the SDKs again: the Beacon start line is still counted
        // once.
        app.call("NativeUtils", "initAppSdk", "[]");
        assertEquals(1, logged("Beacon", "start appKey="));
    }

    @Test
    public void setWebCookieReachesBothCookieManagers() throws Exception {
        AppHarness app = new AppHarness();
        // The null third argument stands for the promise, whose resolution is the first JSOutput
        // line.
        app.call("NativeUtils", "setWebCookie", "[\"https://m.example.com/a\", \"sid=42; path=/\", null]");
        assertEquals("promise NativeUtils.setWebCookie resolve null", JSOutput.lines().get(0));
        assertTrue(android.webkit.CookieManager.getInstance().getCookie("https://m.example.com/").contains("sid=42"));
        // The cookie set for path /a is read from path /b on the com.tencent.smtt manager, so the
        // path=/ attribute is kept.
        assertEquals("sid=42", com.tencent.smtt.sdk.CookieManager.getInstance().getCookie("https://m.example.com/b"));
        app.call("NativeUtils", "getApiSignSuffix", "[null]");
        // The callback result arrives as the second JSOutput line.
        assertEquals("callback NativeUtils.getApiSignSuffix [\"YOUR_API_SIGN_SUFFIX\"]", JSOutput.lines().get(1));
    }

    /**
     * Builds the ten enterShadow arguments, with the same version for both files and the plugin
     * and manager URLs under the given base.
     */
    private static String enterArgs(String version, String base) {
        return "[\"u1\", \"name\", \"token\", \"\", \"\", true, \"" + version + "\", \"" + base + "/plugin.zip\", \""
                + version + "\", \"" + base + "/manager.apk\"]";
    }

    @Test
    public void enterShadowDownloadsBothFilesThenEntersThePlugin() throws Exception {
        AppHarness app = new AppHarness();
        byte[] plugin = new byte[5000];
        // The marked last byte lies beyond the 2048-byte stale file, so finding it later proves
        // the old file was overwritten.
        plugin[4999] = 7;
        LocalServer server = new LocalServer(Map.of("/plugin.zip", plugin, "/manager.apk", new byte[3000]));
        String base = server.url("");
        Context context = app.activity.getApplicationContext();
        File stale = new File(context.getFilesDir(), "plugin-release.zip");
        java.nio.file.Files.write(stale.toPath(), new byte[2048]);
        // An older stored plugin version, 0.9, makes the module fetch version 1.0.
        context.getSharedPreferences("startCloudVersion", 0).edit().putString("start_pluginVersion", "0.9").commit();

        app.call("NativeUtils", "enterShadow", enterArgs("1.0", base));

        assertNotNull(AppHarness.await("event shadowDownloadEmit {\"downloadStatus\":\"downloadSuccess\"}"));
        long end = System.currentTimeMillis() + 5000;
        // Entering happens after both downloads, possibly after the success event, so the log is
        // polled for up to five seconds.
        while (logged("Shadow", "enter 1001") == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(logged("Shadow", "enter 1001") >= 1); // the download that finishes last enters; loadCloudGame clears both flags so the other cannot
        java.util.List<String> events = JSOutput.lines();
        assertEquals("event shadowDownloadEmit {\"downloadStatus\":\"downloading\"}", events.get(0));
        assertTrue(events.contains("event shadowDownloadEmit {\"downloadProgress\":\"100\"}"));
        // Byte 4999 is 7 only in the new 5000-byte plugin, not in the 2048-byte stale file.
        assertEquals(7, java.nio.file.Files.readAllBytes(stale.toPath())[4999]);
        assertEquals(3000, new File(context.getFilesDir(), "sample-manager-release.apk").length());
        SharedPreferences versions = context.getSharedPreferences("startCloudVersion", 0);
        // Both stored versions are updated to 1.0 once both files are in place.
        assertEquals("1.0", versions.getString("start_pluginVersion", ""));
        assertEquals("1.0", versions.getString("start_managerVersion", ""));
        server.close();
    }

    @Test
    public void enterShadowWithAMissingManagerEntersNothingAndKeepsNoManager() throws Exception {
        AppHarness app = new AppHarness();
        // Only the plugin is served, so the manager request fails.
        LocalServer server = new LocalServer(Map.of("/plugin.zip", new byte[5000]));
        app.call("NativeUtils", "enterShadow", enterArgs("1.0", server.url("")));
        assertNotNull(AppHarness.await("event shadowDownloadEmit {\"downloadStatus\":\"downloadSuccess\"}"));
        // A one-second window in which no enter line may appear.
        long end = System.currentTimeMillis() + 1000;
        while (logged("Shadow", "enter") == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, logged("Shadow", "enter"));
        // The manager version stays unset and no manager file is kept when its download fails.
        assertEquals("", app.activity.getSharedPreferences("startCloudVersion", 0).getString("start_managerVersion", ""));
        assertFalse(new File(app.activity.getFilesDir(), "sample-manager-release.apk").exists());
        server.close();
    }

    @Test
    public void aShortPluginIsDownloadedTwiceMoreThenNoMore() throws Exception {
        AppHarness app = new AppHarness();
        // A 100-byte plugin, with a manager that is served normally.
        LocalServer server = new LocalServer(Map.of("/plugin.zip", new byte[100], "/manager.apk", new byte[3000]));
        app.call("NativeUtils", "enterShadow", enterArgs("1.0", server.url("")));
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds for three "downloading" events: the first attempt and two more.
        while (JSOutput.lines().stream().filter(l -> l.contains("\"downloading\"")).count() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The extra second gives room for a fourth attempt, which must not come.
        Thread.sleep(1000);
        assertEquals(3, JSOutput.lines().stream().filter(l -> l.contains("\"downloading\"")).count());
        // No short plugin file is kept and nothing is entered.
        assertFalse(new File(app.activity.getFilesDir(), "plugin-release.zip").exists());
        assertEquals(0, logged("Shadow", "enter"));
        server.close();
    }

    @Test
    public void enterShadowWithNoServerFailsAndEntersNothing() throws Exception {
        AppHarness app = new AppHarness();
        // The server is closed before use, so its URL refuses every connection.
        LocalServer server = new LocalServer(Map.of());
        String base = server.url("");
        server.close();
        app.call("NativeUtils", "enterShadow", enterArgs("2.0", base));
        assertNotNull(AppHarness.await("event shadowDownloadEmit {\"downloadStatus\":\"downloadFailed\"}"));
        // A short pause lets any late enter step show up before the check.
        Thread.sleep(200);
        assertEquals(0, logged("Shadow", "enter"));
        assertFalse(new File(app.activity.getFilesDir(), "plugin-release.zip").exists());
    }

    @Test
    public void localPushAlarmPostsTheNotificationWithTheLaunchIntent() throws Exception {
        AppHarness app = new AppHarness();
        // The module takes a time in seconds, here one minute ahead.
        long at = System.currentTimeMillis() / 1000 + 60;
        app.call("NativeUtils", "addLocalPushNotification", "[" + at + "]");

        AlarmManager alarms = (AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm is scheduled in milliseconds, so 60 seconds ahead becomes at * 1000.
        assertEquals(at * 1000, alarm.getTriggerAtMs());
        // Firing the alarm's PendingIntent by hand and idling delivers it to the receiver that
        // posts the notification.
        alarm.operation.send();
        AppHarness.idle();

        NotificationManager manager = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("赛事提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification must launch MainActivity.
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // Permission reads as granted here, yet the request still opens the app's notification
        // settings with the package extra.
        assertTrue(UtilsModule.isNotificationPermissionGranted(app.host.getCurrentReactContext()));
        UtilsModule.requestNotificationPermission(app.host.getCurrentReactContext());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
