// Stand-in for the Qimei device-id SDK: one instance an app key, with its strategy flags; init
// records the context. No id service is reached.
package com.tencent.qimei.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QimeiSDK {
    private static final Map<String, QimeiSDK> instances = new HashMap<>();
    private final Strategy strategy = new Strategy();
    private Context context;

    public static synchronized QimeiSDK getInstance(String appKey) {
        return instances.computeIfAbsent(appKey, k -> new QimeiSDK());
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean isInit() {
        return context != null;
    }

    public static class Strategy {
        private boolean userAgreePrivacy;
        private boolean audit;

        public Strategy setUserAgreePrivacy(boolean agree) {
            userAgreePrivacy = agree;
            return this;
        }

        public Strategy enableAudit(boolean enable) {
            audit = enable;
            return this;
        }
    }
}
