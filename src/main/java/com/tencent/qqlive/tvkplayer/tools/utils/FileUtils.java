package com.tencent.qqlive.tvkplayer.tools.utils;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import net.lingala.zip4j.core.ZipFile;

import java.io.File;

/**
 * File helpers of the module updater.
 */
public class FileUtils {

    private static final String TAG = "TPModuleU[TVKFileUtils]";

    public static void unzip(String zipPath, String destDir) throws Exception {
        new ZipFile(zipPath).extractAll(destDir);
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        if (!dir.delete()) {
            TVKLog.warn(TAG, "delete failed: " + dir);
        }
    }

    /**
     * Moves every file under srcDir (searched through its folders) whose name ends with suffix into
     * dstDir. False when one cannot be moved.
     */
    public static boolean moveFiles(File srcDir, File dstDir, String suffix) {
        File[] children = srcDir.listFiles();
        if (children == null) {
            return true;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!moveFiles(child, dstDir, suffix)) {
                    return false;
                }
            } else if (child.getName().endsWith(suffix) && !child.renameTo(new File(dstDir, child.getName()))) {
                TVKLog.warn(TAG, "move failed: " + child);
                return false;
            }
        }
        return true;
    }

    /**
     * Compares versions such as "V8.4.000.1023" part by part as numbers (a leading "V" and missing
     * parts count as 0): negative when a is older than b, 0 when equal, positive when newer.
     */
    public static int compareVersion(String a, String b) {
        String[] partsA = stripV(a).split("\\.");
        String[] partsB = stripV(b).split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            long x = i < partsA.length ? Long.parseLong(partsA[i]) : 0;
            long y = i < partsB.length ? Long.parseLong(partsB[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static String stripV(String version) {
        return version.startsWith("V") || version.startsWith("v") ? version.substring(1) : version;
    }

    /**
     * The path without a trailing separator; null and "" stay as they are.
     */
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        while (path.length() > 1 && path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * The folder under moduleDir that holds libName, preferring one named cpuArch; "" when there
     * is none.
     */
    public static String findLibPath(String libName, String cpuArch, File moduleDir) {
        File dir = findLibDir(libName, cpuArch, moduleDir);
        if (dir == null) {
            dir = findLibDir(libName, null, moduleDir);
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }

    private static File findLibDir(String libName, String dirName, File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                File found = findLibDir(libName, dirName, child);
                if (found != null) {
                    return found;
                }
            } else if (child.getName().equals(libName) && (dirName == null || dir.getName().equals(dirName))) {
                return dir;
            }
        }
        return null;
    }

    public static int getVersionCode(PackageInfo info) {
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(PackageInfo info) {
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
