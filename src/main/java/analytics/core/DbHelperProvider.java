/*
 * Answers whether the device has a connected network, using one shared instance that holds the
 * context ConfigRepository keeps. Each check asks the connectivity service afresh, so no network
 * listener is registered.
 */
package analytics.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import analytics.util.PlayerLog;

/**
 * Tells whether the device has a connected network, read at each call.
 */
public class DbHelperProvider {
    private static volatile DbHelperProvider instance;
    private final Context context;

    private DbHelperProvider(Context context) {
        this.context = context;
    }

    /**
     * Prefers the context that ConfigRepository keeps, which is the application context when there
     * is one, and falls back to cx. Calls after the first ignore their argument.
     */
    public static DbHelperProvider getInstance(Context cx) {
        if (instance == null) {
            synchronized (DbHelperProvider.class) {
                if (instance == null) {
                    ConfigRepository.getInstance(cx);
                    Context context = ConfigRepository.getContext();
                    instance = new DbHelperProvider(context != null ? context : cx);
                }
            }
        }
        return instance;
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // A missing service, no active network or a thrown error all give false. True needs an
            // active network that reports itself connected.
            return info != null && info.isConnected();
        } catch (Throwable e) {
            PlayerLog.warn("isNetworkAvailable", e);
            return false;
        }
    }
}
