/*
 * Reads and writes long and string values in the default SharedPreferences under namespaced keys.
 * Each key is prefixed with PLAYER_ODK and suffixed with the current process name, so separate
 * processes keep separate values for the same logical key. All four accessors share one lazily
 * created SharedPreferences instance. Writes use commit, which finishes synchronously.
 */
package analytics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import device.config.DeviceInfo;

public class PrefsStore {

    private static final String DB_PREFS_KEY = "PLAYER_ODK";
    private static SharedPreferences prefs;

    public static long getLong(Context context, String key, long defaultValue) {
        // E.g. key "x" in process "main" is stored as "PLAYER_ODKxmain"; the reader and the writer
        // must build the key the same way.
        String realKey = DB_PREFS_KEY + key + DeviceInfo.getProcessName(context);
        return getPrefs(context).getLong(realKey, defaultValue);
    }

    /**
     * Synchronized so that threads racing on the first call still create the instance only once;
     * if the lookup throws, prefs stays null and the next call tries again.
     */
    static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            } catch (Exception ex) {
                PlayerLog.error("SharedPreferences", ex);
            }
        }
        return prefs;
    }

    public static String getString(Context context, String key, String defaultValue) {
        String realKey = DB_PREFS_KEY + key + DeviceInfo.getProcessName(context);
        return getPrefs(context).getString(realKey, defaultValue);
    }

    /**
     * 系统存值
     * @param context
     * @param key
     * @param value
     */
    public static void putLong(Context context, String key, long value) {
        String realKey = DB_PREFS_KEY + key + DeviceInfo.getProcessName(context);
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong(realKey, value);
        // commit writes synchronously on the calling thread before returning.
        ed.commit();
    }

    /**
     * 系统存值
     * @param context
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value) {
        String realKey = DB_PREFS_KEY + key + DeviceInfo.getProcessName(context);
        SharedPreferences sp = getPrefs(context);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(realKey, value);
        ed.commit();
    }
}
