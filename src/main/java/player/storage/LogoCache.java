package player.storage;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Dynamic-logo configurations kept on disk, one file per key in the app's cache folder
 * (logoconfig), so a video's logo plays again without asking the server.
 */
public class LogoCache {
    private static final String TAG = "TVKPlayer[TVKLogoCache]";
    private static LogoCache instance;

    private final Context context;

    private LogoCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Null without a context.
     */
    public static synchronized LogoCache getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new LogoCache(context);
        }
        return instance;
    }

    private File file(String key) {
        return CacheFiles.getCacheFile(context, "logoconfig", SdkUtils.md5(key));
    }

    /**
     * The text stored under key, or null.
     */
    public synchronized String get(String key) {
        File file = file(key);
        try {
            return file != null && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            TVKLog.warn(TAG, "read " + key + ": " + e);
            return null;
        }
    }

    /**
     * Stores text under key; null text stores nothing.
     */
    public synchronized void put(String key, String text) {
        File file = file(key);
        if (text == null || file == null) {
            return;
        }
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            TVKLog.warn(TAG, "write " + key + ": " + e);
        }
    }
}
