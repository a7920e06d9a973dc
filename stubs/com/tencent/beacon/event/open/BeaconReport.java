// Stand-in for the Beacon statistics SDK's BeaconReport (a reporting service, not rebuilt): start()
// logs what it was given; nothing is sent: each reported event is kept, name and properties, in the
// order given, for a caller to list.
package com.tencent.beacon.event.open;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconReport {
    private static final BeaconReport instance = new BeaconReport();

    private final List<Map.Entry<String, Properties>> events = new CopyOnWriteArrayList<>();

    public static BeaconReport getInstance() {
        return instance;
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        Log.i("Beacon", "start appKey=" + appKey);
    }

    public void report(String eventName, Properties properties) {
        Properties copy = new Properties();
        copy.putAll(properties);
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, copy));
        Log.i("Beacon", eventName + " " + copy);
    }

    /** The events kept so far, oldest first. */
    public List<Map.Entry<String, Properties>> getEvents() {
        return events;
    }
}
