/*
 * Keeps string and boolean values in one private SharedPreferences file, behind a process-wide
 * instance that init creates and getInstance hands out.
 */
package com.sdk.privacy.device.info.provider.store;

import android.content.Context;
import android.content.SharedPreferences;

//本地键值存储
public class KeyValueStore {

    private static volatile KeyValueStore instance;

    private final SharedPreferences preferences;

    private KeyValueStore(Context context) {
        preferences = context.getSharedPreferences("device_info_store", Context.MODE_PRIVATE);
    }

    /**
     * Opens the store for the application; until then getInstance() returns null.
     */
    public static synchronized void init(Context context) {
        // A null context is ignored and the earlier instance stays; a repeated init replaces it,
        // using the application context when one exists.
        if (context != null) {
            instance = new KeyValueStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static KeyValueStore getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes the file in the background, returning no result.
        preferences.edit().putString(key, value).apply();
    }
}
