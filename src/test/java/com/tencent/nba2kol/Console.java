/*
 * Drives the app from a script of text lines, acting as the JS side. run() starts the activity and
 * the local services, then reads lines one by one and hands each to handle(). handle() turns a
 * line into a native call, intent, broadcast, push, view operation or activity start. After every
 * line, and for the length of a wait line, settle() pumps the main looper and prints whatever new
 * activities, notifications, toasts, shown views, ad requests and kept reports appeared since the
 * last pass. The fields count or remember what was already printed, so each event is reported once
 * across the whole session.
 */
package com.tencent.nba2kol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSOutput;
import com.facebook.react.uimanager.UIManagerModule;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

import adservice.AdService;
import app.media.analytics.mta.StatEventTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import vinfoservice.VinfoService;

/**
 * The JS side, typed: starts the app under Robolectric, with the video info service stand-in on
 * 127.0.0.1 (media files from the folder in the property vinfo.media, else "media") as the
 * player's vinfo_host, then reads one line at a time from standard input or the file named as the
 * first argument and prints what native code sends back.
 * Lines (a function or promise argument is written as null):
 *   call MODULE METHOD [JSON arguments]
 *   broadcast {"action": ..., "extras": {...}}
 *   intent {"action": ..., "extras": {...}}          (a new intent for MainActivity)
 *   result REQUEST_CODE RESULT_CODE {extras}         (an activity result for MainActivity)
 *   push {"msgId": 1, "title": ..., "content": ..., "custom": {...}}   (from the push stand-in)
 *   wait MILLISECONDS                                (let background work run)
 *   view TAG MANAGER {props}                         (a view of a registered view manager)
 *   command TAG COMMAND [JSON arguments]             (COMMAND by name or id)
 *   drop TAG
 *   start CLASS {extras}                             (starts an activity of the app; an object extra
 *                                                     {"class": C, "key": value} is C's Builder.setKey(value)...build())
 *   finish                                           (finishes the last started activity)
 * It also prints what started activities' web views and texts show, and what the ad service
 * replacement (set up as qad.server when that is unset) receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
    /**
     * Captured once so that JSOutput and every printed line share the same stream.
     */
    private static final PrintStream out = System.out;
    /**
     * Keys of notifications already printed, built from id and text in settle().
     */
    private final Set<Integer> shownNotifications = new HashSet<>();
    /**
     * Toast count seen at the last settle pass; a higher count means a new toast.
     */
    private int shownToasts;
    private MainActivity activity;
    private ActivityController<MainActivity> controller;
    /**
     * Only the most recently started activity is kept; finish and view printing act on it alone.
     */
    private ActivityController<? extends Activity> started;
    /**
     * Keys of views already printed by show(), so a view that stays on screen is printed only
     * once.
     */
    private final Set<String> shown = new HashSet<>();
    private AdService adService;
    /**
     * Index of the next ad service request to print, counted over the service's received list.
     */
    private int adRequests;
    /**
     * Index of the next kept report to consider, advanced past every report whether or not it is
     * printed.
     */
    private int reportsShown;

    /**
     * Runs the single test method through JUnit so it gets the Robolectric sandbox, then exits
     * with 0 on success and 1 on failure.
     */
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("console.input", args[0]); // read inside Robolectric's sandbox, where statics are new
        }
        boolean ok = new JUnitCore().run(Console.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    /**
     * The whole session is one test: setup, then the read loop until end of input.
     */
    @Test
    public void run() throws Exception {
        // From here on JSOutput also prints each line that native code sends towards JS.
        JSOutput.setPrinter(out);
        VinfoService vinfo = new VinfoService(new File("stubs/vinfoservice/vinfo.json"), new File(System.getProperty("vinfo.media", "media")), 0);
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue(vinfo.getHost());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ReactInstanceManager host = ((MainApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
        out.println("started " + activity.getComponentName().getClassName() + " modules " + host.getModuleNames());
        // The ad service is started only when qad.server is unset, so with a preset server
        // adService stays null and settle() prints no adservice lines.
        if (System.getProperty("qad.server") == null) {
            adService = new AdService(new File("stubs/adservice/ads.json"));
            System.setProperty("qad.server", adService.url());
        }
        String inputFile = System.getProperty("console.input");
        BufferedReader in = new BufferedReader(inputFile == null ? new InputStreamReader(System.in) : new FileReader(inputFile));
        // Blank lines and lines starting with # are skipped, so script files can carry comments.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // A failing line prints "error" with the exception and the loop goes on with the next
            // line, so one bad line does not end the session.
            try {
                handle(host, line);
            } catch (Exception e) {
                out.println("error " + e);
            }
            // With 0 milliseconds the do-while body in settle() still runs once, so every line
            // gets one looper pass and one round of printing.
            settle(0);
        }
        JSOutput.setPrinter(null);
        vinfo.close();
    }

    private void handle(ReactInstanceManager host, String line) throws Exception {
        // The command word is split from the rest only once, so the rest keeps its own spaces for
        // JSON.
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "call": {
                // At most three parts, so JSON arguments containing spaces stay whole; without
                // them the argument list is "[]".
                String[] parts = rest.split("\\s+", 3);
                Object value = host.invoke(parts[0], parts[1], new JSONArray(parts.length > 2 ? parts[2] : "[]"));
                // Only non-null return values are printed; promise and callback results arrive
                // through JSOutput instead.
                if (value != null) {
                    out.println("returned " + JSONObject.wrap(value));
                }
                break;
            }
            case "broadcast":
                activity.getApplicationContext().sendBroadcast(intent(new JSONObject(rest)));
                break;
            case "intent":
                controller.newIntent(intent(new JSONObject(rest)));
                break;
            case "result": {
                // Codes are parsed as ints; a bad number throws and shows as an error line from
                // run().
                String[] parts = rest.split("\\s+", 3);
                Intent data = new Intent().putExtras(extras(parts.length > 2 ? new JSONObject(parts[2]) : new JSONObject()));
                shadowOf(activity).callOnActivityResult(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), data);
                break;
            }
            case "push": {
                JSONObject push = new JSONObject(rest);
                // The custom object is passed on as its JSON text, or as null when absent.
                JSONObject custom = push.optJSONObject("custom");
                // msgId falls back to 1 when the line gives none.
                XGPushManager.push(activity.getApplicationContext(), push.optLong("msgId", 1), push.optString("title"),
                        push.optString("content"), custom == null ? null : custom.toString());
                break;
            }
            case "view": {
                String[] parts = rest.split("\\s+", 3);
                // The props default to an empty object when the line stops after the manager name.
                uiManager(host).createView(Integer.parseInt(parts[0]), parts[1], Arguments.fromJson(new JSONObject(parts.length > 2 ? parts[2] : "{}")));
                break;
            }
            case "command": {
                String[] parts = rest.split("\\s+", 3);
                uiManager(host).dispatchViewManagerCommand(Integer.parseInt(parts[0]), parts[1], Arguments.fromJsonArray(new JSONArray(parts.length > 2 ? parts[2] : "[]")));
                break;
            }
            case "drop":
                uiManager(host).dropView(Integer.parseInt(rest.trim()));
                break;
            // Each start replaces the activity kept in started; an earlier one is no longer shown
            // or finishable.
            case "start": {
                String[] parts = rest.split("\\s+", 2);
                Intent intent = new Intent(activity, Class.forName(parts[0]));
                intent.putExtras(extras(new JSONObject(parts.length > 1 ? parts[1] : "{}")));
                // asSubclass throws for a class that is not an Activity, which run() reports as an
                // error.
                started = Robolectric.buildActivity(Class.forName(parts[0]).asSubclass(Activity.class), intent).setup();
                break;
            }
            case "reports":
                // The player's reports that the MTA stand-in kept since the last listing (of one name, if given).
                for (List<Map.Entry<String, Properties>> kept = StatEventTracker.getEvents(); reportsShown < kept.size(); reportsShown++) {
                    // An empty rest lists every report; otherwise only reports with that exact
                    // name are printed, and the others are still passed over for good.
                    if (rest.isEmpty() || rest.equals(kept.get(reportsShown).getKey())) {
                        out.println("report " + kept.get(reportsShown).getKey() + " " + kept.get(reportsShown).getValue());
                    }
                }
                break;
            case "finish":
                // With no activity started yet, started is null and the line ends as an error.
                started.get().finish();
                break;
            case "wait":
                settle(Long.parseLong(rest.trim()));
                break;
            default:
                out.println("error unknown line: " + line);
        }
    }

    /**
     * The UI manager is looked up on each call from the current React context.
     */
    private static UIManagerModule uiManager(ReactInstanceManager host) {
        return host.getCurrentReactContext().getNativeModule(UIManagerModule.class);
    }

    /** Runs the main looper until the time is up, printing started activities, notifications and toasts. */
    private void settle(long millis) throws InterruptedException {
        // The deadline is fixed before the first pass, so settle(0) makes exactly one pass.
        long end = System.currentTimeMillis() + millis;
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every intent started since the last pass, in the order they were started.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                out.println("activity " + started.toUri(0));
            }
            for (android.service.notification.StatusBarNotification sbn : notifications.getActiveNotifications()) {
                Notification n = sbn.getNotification();
                // Id and text together form the key: reposting id 5 with new text prints again,
                // reposting it with the same text does not.
                int key = sbn.getId() * 31 + String.valueOf(n.extras.get(Notification.EXTRA_TEXT)).hashCode();
                if (shownNotifications.add(key)) {
                    out.println("notification " + sbn.getId() + " " + n.extras.get(Notification.EXTRA_TITLE) + ": "
                            + n.extras.get(Notification.EXTRA_TEXT));
                }
            }
            // Only the latest toast's text is printed, even when several toasts were shown since
            // the last pass.
            if (ShadowToast.shownToastCount() > shownToasts) {
                shownToasts = ShadowToast.shownToastCount();
                out.println("toast " + ShadowToast.getTextOfLatestToast());
            }
            // The decor view of the last started activity is walked on every pass, so web views
            // and texts that appear later are caught.
            if (started != null) {
                show(started.get().getWindow().getDecorView());
            }
            // Prints each request received since the last pass, starting from the stored index.
            for (List<String> got = adService == null ? List.of() : adService.received(); adRequests < got.size(); ) {
                out.println("adservice " + got.get(adRequests++));
            }
            if (millis > 0) {
                Thread.sleep(20);
                // Robolectric's clock keeps pace, so the player's timed work (its position each second) runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * A WebView contributes its URL; a TextView counts only when shown and non-empty, and its text
     * is quoted.
     */
    private void show(View view) {
        String what = view instanceof WebView ? ((WebView) view).getUrl()
                : view instanceof TextView && view.isShown() && ((TextView) view).length() > 0 ? "\"" + ((TextView) view).getText() + "\"" : null;
        // The key is class name plus content, so the same text in two views of the same class is
        // printed once.
        if (what != null && shown.add(view.getClass().getSimpleName() + " " + what)) {
            out.println("shows " + view.getClass().getSimpleName() + " " + what);
        }
        // Recurses into every child of a ViewGroup, whether or not the group itself printed
        // anything.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            show(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Builds an intent from JSON: the action is null when absent, and the package defaults to the
     * app's own, which limits delivery to the app's components.
     */
    private static Intent intent(JSONObject json) throws Exception {
        Intent intent = new Intent(json.optString("action", null));
        String pkg = json.optString("package", RuntimeEnvironment.getApplication().getPackageName());
        intent.setPackage(pkg);
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            intent.putExtras(extras(extras));
        }
        return intent;
    }

    /** {"class": C, "key": value, ...}: new C.Builder(), setKey(value) each, build(). */
    private static Object build(JSONObject json) throws Exception {
        Object builder = Class.forName(json.getString("class") + "$Builder").getConstructor().newInstance();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            for (Method setter : builder.getClass().getMethods()) {
                if (setter.getName().equalsIgnoreCase("set" + key)) {
                    setter.invoke(builder, json.get(key));
                }
            }
        }
        return builder.getClass().getMethod("build").invoke(builder);
    }

    /**
     * Maps JSON values to typed extras: {"n": 3, "big": 5000000000, "f": 1.5} gives an int 3, a
     * long and the string "1.5".
     */
    private static Bundle extras(JSONObject json) throws Exception {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof JSONObject) {
                // A nested object is built through build(); a result that is not Serializable
                // fails the cast.
                bundle.putSerializable(key, (Serializable) build((JSONObject) value));
            } else {
                // Every other value, doubles and arrays included, is stored as its string form.
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
