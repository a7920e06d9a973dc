/*
 * Loads the "tpmonet" native library and checks that its core version matches the version the Java
 * side expects. ensureLoaded serialises attempts on a static lock and records success in a static
 * flag, so a library that loaded is never loaded again. A failed attempt leaves the flag false, is
 * retried on the next call, and throws UnsupportedOperationException each time. Loading goes
 * through the static loader when one is set, and otherwise through System.loadLibrary.
 */
package com.tencent.monet;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.monet.log.Logger;

public class TPMonetNativeLibraryLoader {
    private static boolean loaded = false;

    private static LibraryLoader loader = null;

    private static Object lock = new Object();

    private static native String _getMonetCoreVersion();
    /**
     * Any Throwable from the native call, including a link error when the library is absent, is
     * logged and turned into "unknown".
     */
    public static String getMonetCoreVersion() {
        try {
            return _getMonetCoreVersion();
        } catch (Throwable e) {
            Logger.info("[Monet]TPMonetNativeLibraryLoader", e.getMessage());
        }
        return "unknown";
    }

    // compares the first four characters of both versions, ignoring case
    private static boolean versionMatches(String javaVer, String nativeVer) {
        return !TextUtils.isEmpty(javaVer) && !TextUtils.isEmpty(nativeVer)
                && javaVer.regionMatches(true, 0, nativeVer, 0, 4);

    }

    private static boolean loadNativeLibs(Context ctx) {
        boolean ret;
        if (loader != null)
            ret = loader.load("tpmonet");
        else
            ret = loadLibDefault("tpmonet", ctx);

        // The version is checked only after a successful load; a mismatch reports failure even
        // though the library itself is already loaded.
        if (ret) {
            String nativeMonetCoreVer = getMonetCoreVersion();
            if (!versionMatches("1.0.0.0008",nativeMonetCoreVer)) {
                ret = false;
                Logger.info("[Monet]TPMonetNativeLibraryLoader",
                        "nativeMonetCoreVer(" + nativeMonetCoreVer + ") doesn't match javaMonetCoreVer:(1.0.0.0008)");
            }
        }

        Logger.info("[Monet]TPMonetNativeLibraryLoader", (ret ? "Native libs loaded successfully" : "Failed to load native libs"));
        return ret;
    }

    private static boolean loadLibDefault(String libName, Context ctx) {
        boolean ret = false;

        try {
            Logger.info("[Monet]TPMonetNativeLibraryLoader", "loadLibDefault loading " + libName);
            System.loadLibrary(libName);
            ret = true;
            Logger.info("[Monet]TPMonetNativeLibraryLoader", "loadLibDefault " + libName + " loaded successfully");
        } catch (Throwable e) {
            Logger.info("[Monet]TPMonetNativeLibraryLoader", "loadLibDefault failed to load " + libName + ","+ e.getMessage());
        }
        return ret;
    }

    public static void ensureLoaded(Context ctx) {
        synchronized (lock) {
            if (!loaded) {
                loaded = loadNativeLibs(ctx);
                Logger.info("[Monet]TPMonetNativeLibraryLoader",(loaded ? "TPMonetNativeLibraryLoader load lib successfully" : "TPMonetNativeLibraryLoader load lib failed"));
            }

            // Checked on every call, so callers get the exception each time until a load succeeds.
            if (!loaded) {
                throw new UnsupportedOperationException("Failed to load native library");
            }
        }
    }
}
