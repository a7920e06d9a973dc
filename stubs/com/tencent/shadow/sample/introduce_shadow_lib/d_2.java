// Stand-in for the Shadow host library's entry (its members keep the short names the app calls):
// c(context) sets it up, a() gives the plugin manager. Shadow loads plugin code into the host,
// which is not rebuilt here: entering records the request and answers the callback in order.
package com.tencent.shadow.sample.introduce_shadow_lib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.PluginManager;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private static Context appContext;
    private static final List<Long> entered = new ArrayList<>();

    private static final PluginManager pluginManager = new PluginManager() {
        @Override
        public void enter(Context context, long formId, Bundle bundle, EnterCallback callback) {
            Log.i("Shadow", "enter " + formId);
            synchronized (entered) {
                entered.add(formId);
            }
            callback.onShowLoadingView(new View(context));
            callback.onCloseLoadingView();
            callback.onEnterComplete();
        }
    };

    public static void c(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PluginManager a() {
        if (appContext == null) {
            throw new IllegalStateException("Shadow host not set up");
        }
        return pluginManager;
    }

    /** The form ids entered so far. */
    public static List<Long> entered() {
        synchronized (entered) {
            return new ArrayList<>(entered);
        }
    }
}
