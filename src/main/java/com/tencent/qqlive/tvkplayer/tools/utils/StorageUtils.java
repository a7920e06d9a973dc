package com.tencent.qqlive.tvkplayer.tools.utils;

import android.os.Environment;

import java.io.File;

/**
 * Storage helpers.
 */
public class StorageUtils {

    /**
     * Creates the file, and its folders, when it does not exist yet. False when it exists already
     * or cannot be made.
     */
    public static boolean createNewFile(File file) {
        if (file == null || file.exists()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (Exception e) {
            TVKLog.printException("TVKPlayer[TVKFileUtils.java]", e);
            return false;
        }
    }

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
