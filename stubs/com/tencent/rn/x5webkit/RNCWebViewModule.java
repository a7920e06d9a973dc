// Stand-in for the X5 web view's React Native module: there is no X5 core to load, so set-up is
// logged.
package com.tencent.rn.x5webkit;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;

public class RNCWebViewModule {
    public static void RNCX5WebViewInit(ReactApplicationContext context) {
        Log.i("X5", "RNCX5WebViewInit");
    }
}
