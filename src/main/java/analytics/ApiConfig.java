package analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The statistics SDK's settings, read from system properties: the report endpoint
 * ("odk.server.url"), the URL posted with "Connection: close" ("odk.close.url"), the number of
 * stored events sent in one batch ("odk.batch.size", 20 by default) and debug logging
 * ("odk.debug"). Unset, the URLs are empty and nothing is sent.
 */
public class ApiConfig {

    public static String getServerUrl() {
        return System.getProperty("odk.server.url", "");
    }

    public static String getCloseUrl() {
        return System.getProperty("odk.close.url", "");
    }

    public static int getBatchSize() {
        return Integer.getInteger("odk.batch.size", 20);
    }

    public static boolean isDebug() {
        return Boolean.getBoolean("odk.debug");
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }

    /**
     * The host hands in no executors, so ThreadPools makes its own.
     */
    public static ExecutorService getSendDataExecutor() {
        return null;
    }

    public static ExecutorService getDbExecutor() {
        return null;
    }

    public static ScheduledExecutorService getTimeoutExecutor() {
        return null;
    }
}
