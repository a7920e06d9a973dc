// Stand-in for the ad SDK's split-page event bus: each posted event reaches every registered
// listener.
package com.tencent.qqlive.qadcommon.split_page.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdEventCenter {
    private static final List<AdEventListener> listeners = new CopyOnWriteArrayList<>();

    public static void register(AdEventListener listener) {
        listeners.add(listener);
    }

    public static void unregister(AdEventListener listener) {
        listeners.remove(listener);
    }

    public static void post(AdEvent event) {
        for (AdEventListener listener : listeners) {
            listener.onAdEvent(event);
        }
    }
}
