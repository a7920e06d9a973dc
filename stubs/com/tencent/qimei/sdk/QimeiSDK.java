// Stand-in for the Qimei device-id SDK: one instance an app key, with its strategy flags; init logs
// the set-up. No id service is reached.
package com.tencent.qimei.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class QimeiSDK {
    private static final Map<String, QimeiSDK> instances = new HashMap<>();
    private final String appKey;
    private final Strategy strategy = new Strategy();

    private QimeiSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized QimeiSDK getInstance(String appKey) {
        return instances.computeIfAbsent(appKey, QimeiSDK::new);
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public void init(Context context) {
        Log.i("Qimei", "init appKey=" + appKey + " agreePrivacy=" + strategy.userAgreePrivacy + " audit=" + strategy.audit);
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
