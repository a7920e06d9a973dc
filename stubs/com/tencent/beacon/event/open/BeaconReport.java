// Stand-in for the Beacon statistics SDK's BeaconReport: start() records the app key; nothing is sent.
package com.tencent.beacon.event.open;

import android.content.Context;

public class BeaconReport {
    private static final BeaconReport instance = new BeaconReport();
    private String appKey;

    public static BeaconReport getInstance() {
        return instance;
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
