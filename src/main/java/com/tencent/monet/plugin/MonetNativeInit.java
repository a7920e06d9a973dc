/*
 * Loads the native library once per process and lets log output be redirected through Logger.
 */
package com.tencent.monet.plugin;

import android.content.Context;

import com.tencent.monet.TPMonetNativeLibraryLoader;
import com.tencent.monet.log.LogPrinter;
import com.tencent.monet.log.Logger;

public class MonetNativeInit {

    private static boolean initialized = false;
    private static Context appContext = null;

    public static boolean init(Context context) {
        if (!initialized) {
            appContext = context;
            // initialized is set before loading, and an UnsupportedOperationException resets it to
            // false so a later call retries. After a success, later calls return true at once and
            // ignore their context.
            initialized = true;

            try {
                TPMonetNativeLibraryLoader.ensureLoaded(context);
            } catch (UnsupportedOperationException e) {
                initialized = false;
                e.printStackTrace();
            }
        }

        return initialized;
    }

    public static void setLogSink(LogPrinter printer){
        Logger.setPrinter(printer);
    }

}
