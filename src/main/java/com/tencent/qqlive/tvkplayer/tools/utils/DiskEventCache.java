package com.tencent.qqlive.tvkplayer.tools.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps report events on disk until they are sent: one file per key under the app's cache folder
 * in a folder of the cache's name, holding the serialized value.
 */
public class DiskEventCache {

    private static final String TAG = "TVKPlayer[DiskEventCache.java]";

    private final File dir;

    public DiskEventCache(Context context, String name) {
        this.dir = new File(context.getCacheDir(), name);
    }

    /**
     * Stores the value under the key, replacing what the key held.
     */
    public synchronized void save(String key, Object value) {
        if (!dir.exists() && !dir.mkdirs()) {
            TVKLog.warn(TAG, "save, cannot make " + dir);
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            TVKLog.printException(TAG, e);
        }
    }

    public synchronized void delete(String key) {
        File file = fileOf(key);
        if (file.exists() && !file.delete()) {
            TVKLog.warn(TAG, "delete failed: " + key);
        }
    }

    /**
     * Every stored value; a file that cannot be read back is dropped.
     */
    public synchronized ArrayList<?> loadAll() {
        ArrayList<Object> values = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return values;
        }
        for (File file : files) {
            try (FileInputStream fis = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fis)) {
                values.add(in.readObject());
            } catch (Exception e) {
                TVKLog.printException(TAG, e);
                file.delete();
            }
        }
        return values;
    }

    private File fileOf(String key) {
        return new File(dir, SdkUtils.md5(key));
    }
}
