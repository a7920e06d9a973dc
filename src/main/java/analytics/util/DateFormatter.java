/*
 * Formats millisecond times with a cached SimpleDateFormat per pattern and per thread. The map
 * holds one ThreadLocal per pattern, and each thread gets its own formatter from that ThreadLocal.
 */
package analytics.util;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DateFormatter {
    private static final Map formatCache;
    private static final Object LOCK;
    static {
        formatCache = Collections.synchronizedMap(new HashMap());
        LOCK = new Object();
    }
    public static String formatTime(long time, String pattern) {
        return getFormat(pattern).format(Long.valueOf(time));
    }

    /**
     * Obtain a cached SimpleDateFormat object.
     * 
     * @param pattern
     *            the format string
     * @return SimpleDateFormat
     */
    private static SimpleDateFormat getFormat(String pattern) {
        Map formats = formatCache;
        ThreadLocal local = (ThreadLocal) formats.get(pattern);
        // Checked twice, the second time under LOCK, so two threads asking for a new pattern store
        // only one ThreadLocal. The synchronized map makes the unlocked first read safe.
        if (local == null) {
            synchronized (LOCK) {
                local = (ThreadLocal) formats.get(pattern);
                if (local == null) {
                    local = new DateFormatThreadLocal(pattern);
                    formats.put(pattern, local);
                }
            }
        }
        return (SimpleDateFormat) local.get();
    }
}
