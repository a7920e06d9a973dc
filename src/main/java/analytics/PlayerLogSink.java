package analytics;

/**
 * Receives every line that PlayerLog writes, beside android.util.Log.
 */
public interface PlayerLogSink {

    void info(String tag, String message);

    void debug(String tag, String message);

    void warn(String tag, String message);

    void warn(String tag, String message, Throwable t);

    void error(String tag, String message);

    void error(String tag, String message, Throwable t);
}
