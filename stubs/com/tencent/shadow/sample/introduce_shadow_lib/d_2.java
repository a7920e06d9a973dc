// Stand-in for the Shadow host library's entry (its members keep the short names the app calls):
// c(context) sets it up, a() gives the plugin manager. Shadow loads plugin code into the host,
// which is not rebuilt here: entering logs the request and answers the callback in order.
package com.tencent.shadow.sample.introduce_shadow_lib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.shadow.dynamic.host.EnterCallback;
import com.tencent.shadow.dynamic.host.PluginManager;

public class d_2 {
    private static Context appContext;

    private static final PluginManager pluginManager = new PluginManager() {
        @Override
        public void enter(Context context, long formId, Bundle bundle, EnterCallback callback) {
            Log.i("Shadow", "enter " + formId);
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
}
