package com.tencent.nba2kol;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSOutput;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a launcher would and plays the JS side through the React Native stand-in. */
class AppHarness {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final ReactInstanceManager host;

    AppHarness() {
        JSOutput.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        host = ((MainApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    Object call(String module, String method, String jsonArgs) throws Exception {
        Object value = host.invoke(module, method, new JSONArray(jsonArgs));
        idle();
        return value;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until JS has a line starting with the prefix, for up to ten seconds. */
    static String await(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            String line = JSOutput.await(l -> l.startsWith(prefix), 20);
            if (line != null) {
                return line;
            }
        }
        return null;
    }
}
