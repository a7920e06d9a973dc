// Stand-in for the X5 web view's React Native module: RNCX5WebViewInit records that the X5 core
// was set up for the context.
package com.tencent.rn.x5webkit;

import com.facebook.react.bridge.ReactApplicationContext;

public class RNCWebViewModule {
    private static boolean initialized;

    public static void RNCX5WebViewInit(ReactApplicationContext context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
