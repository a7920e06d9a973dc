// Stand-in for the MTA statistics SDK's event tracker (a reporting service, not rebuilt): nothing
// is sent; each event is kept, name and properties, in the order given, for a caller to list.
package app.media.analytics.mta;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatEventTracker {
    private static final List<Map.Entry<String, Properties>> events = new CopyOnWriteArrayList<>();

    public static void trackEvent(Context context, String eventName, Properties properties, StatAppConfig config) {
        Properties copy = new Properties();
        copy.putAll(properties);
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, copy));
        Log.i("MTA", eventName + " " + copy);
    }

    /** The events kept so far, oldest first. */
    public static List<Map.Entry<String, Properties>> getEvents() {
        return events;
    }
}
