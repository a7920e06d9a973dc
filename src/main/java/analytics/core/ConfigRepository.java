package analytics.core;

import android.content.Context;

import analytics.util.PrefsStore;

/**
 * Holds the SDK's context and keeps the server config and the local event count in preferences.
 */
public class ConfigRepository {
    private static volatile ConfigRepository instance;
    private static Context context;

    private ConfigRepository() {
    }

    /**
     * The first non-null context given is kept for the SDK's parts that are called without one.
     */
    public static ConfigRepository getInstance(Context cx) {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository();
                }
            }
        }
        if (context == null && cx != null) {
            context = cx.getApplicationContext() != null ? cx.getApplicationContext() : cx;
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public String getSystemConfig() {
        return PrefsStore.getString(context, "sys_cfg", "");
    }

    public void saveSystemConfig(String config, String md5) {
        PrefsStore.putString(context, "sys_cfg", config);
        PrefsStore.putString(context, "sys_cfg_md5", md5);
    }

    public void setRecordCount(long count) {
        PrefsStore.putLong(context, "record_count", count);
    }
}
