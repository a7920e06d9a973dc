// Stand-in for the Beacon statistics SDK's BeaconReport (a reporting service, not rebuilt): start()
// logs what it was given; nothing is sent.
package com.tencent.beacon.event.open;

import android.content.Context;
import android.util.Log;

public class BeaconReport {
    private static final BeaconReport instance = new BeaconReport();

    public static BeaconReport getInstance() {
        return instance;
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        Log.i("Beacon", "start appKey=" + appKey);
    }
}
