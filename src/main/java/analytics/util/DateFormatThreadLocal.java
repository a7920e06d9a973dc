package analytics.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SimpleDateFormat is not thread safe. This class manages one copy of a formatter per thread.
 */
 final class DateFormatThreadLocal extends ThreadLocal{
    final String pattern;
     DateFormatThreadLocal(String pattern) {
        this.pattern = pattern;
    }
    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
    @Override
    protected Object initialValue() {
        return createFormat();
    }
}
