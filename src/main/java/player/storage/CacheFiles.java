/*
 * Builds File paths for cache data under either the app's external files directory or its internal
 * cache directory, choosing by whether external storage is mounted. The external base is the
 * storage root plus Android/data/<package>/files, with a fixed path if that lookup throws. The
 * internal base is getCacheDir(), or null if that throws. Sub-directory and file helpers append
 * names onto a base and return null when the base is null. Only File objects are built; no
 * directories or files are created.
 */
package player.storage;

import android.content.Context;
import android.os.Environment;

import com.tencent.qqlive.tvkplayer.tools.utils.StorageUtils;

import java.io.File;

public class CacheFiles {
    public static File getAppExternalDir(Context context) {
        String dirPath = null;
        try {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Android" + File.separator + "data"
                    + File.separator + context.getPackageName() + File.separator + "files";
        } catch (Throwable e) {
            e.printStackTrace();
            // Fallback when the external root or package name lookup throws, so this method still
            // returns a File.
            dirPath = "/storage/sdcard0/";
        }
        File dir = new File(dirPath);
        return dir;
    }

    public static File getAppExternalSubDir(Context context, String subDirName) {
        File baseDir = getAppExternalDir(context);
        if (baseDir == null) {
            return null;
        }
        File subDir = new File(baseDir.getAbsolutePath() + File.separator + subDirName);
        return subDir;
    }

    public static File getAppExternalFile(Context context, String subDirName, String fileName) {
        File baseDir = getAppExternalSubDir(context, subDirName);
        if (baseDir == null) {
            return null;
        }

        File absFile = new File(baseDir, fileName);
        return absFile;
    }

    public static File getAppInternalCacheDir(Context context) {
        File dir = null;
        try {
            dir = context.getCacheDir();
        } catch (Throwable e) {
        }
        return dir;
    }

    public static File getAppInternalSubDir(Context context, String subDirName) {
        File baseDir = getAppInternalCacheDir(context);
        if (baseDir == null) {
            return null;
        }
        File dir = new File(baseDir.getAbsolutePath() + File.separator + subDirName);
        return dir;
    }

    public static File getAppInternalFile(Context context, String subDirName, String fileName) {
        File baseDir = getAppInternalSubDir(context, subDirName);
        if (baseDir == null) {
            return null;
        }

        File absFile = new File(baseDir, fileName);
        return absFile;
    }

    public static File getCacheFile(Context context, String subDirName, String fileName) {
        // Chooses external storage when StorageUtils.isExternalStorageMounted() is true, otherwise
        // the internal cache directory.
        if (StorageUtils.isExternalStorageMounted()) {
            return getAppExternalFile(context, subDirName, fileName);
        } else {
            // Only this internal branch can yield null, when getCacheDir() throws.
            return getAppInternalFile(context, subDirName, fileName);
        }
    }
}
