/*
 * Static helpers for the analytics code. They turn a Throwable into truncated stack-trace text,
 * clean strings before they go into comma-separated records, and compare timestamps by local
 * calendar day. They also splice an rst field into a JSON object string, read the ei value out of
 * a JSON-like string, and close streams, processes and cursors without throwing. isSameDay relies
 * on dayIndex for both of its timestamps. compressAndEncrypt chains ZlibUtils.compress into
 * Rc4Cipher.encrypt, so its output has to be decrypted before it is decompressed.
 */
package analytics.util;

import android.database.Cursor;
import android.text.TextUtils;

import device.config.DeviceInfo;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.TimeZone;

public class CommonUtils {
    /**
     * 获取到错误异常的堆栈信息
     * @param error
     * @param size
     * @return
     */
    public static String getErrorInfo(Throwable error, int size) {
        // Declared outside the try so the finally block can close it; the two early returns happen
        // before the try and leave nothing to close.
        PrintWriter printWriter = null;
        if (error == null) {
            return "";
        }
        if (size <= 0) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            printWriter = new PrintWriter(sw);
            error.printStackTrace(printWriter);
            printWriter.flush();
            String str = sw.toString();
            if (str != null) {
                // Cuts the trace to at most size chars, e.g. size 100 keeps the first 100 chars of
                // a 3000-char trace.
                if (str.length() > size) {
                    str = str.substring(0, size);
                }
                // Replacing '&' with '-' keeps the length, so the result is still at most size
                // chars.
                String result = str.replaceAll("&", "-");

                return result;
            }
        } catch (Throwable ee) {
            // Any failure is logged and falls through to the empty-string return.
            PlayerLog.warn("getErrorInfo", ee);
        } finally {
            closeQuietly(printWriter);
        }
        return "";
    }

    /**
     * 将 时间戳 转为 秒
     * @param micros
     * @return
     */
    public static  long microsToSeconds(long micros) {
        // Integer division truncates toward zero, e.g. 2,500,000 becomes 2 and -1,500,000 becomes
        // -1.
        return micros / 1000L / 1000L;
    }

    /**
     * 清洗特殊字符数据
     * @param s
     * @return
     */
    public static String sanitize(String s) {
        // Null and empty input both give "".
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // '\r' is removed before '\n' is replaced, so "a\r\nb" becomes "a----b" rather than
        // getting a stray carriage return.
        s = s.replaceAll("\r","");
        s = s.replaceAll("\n","----");
        // '$' and '\' must be regex-escaped here because replaceAll treats its first argument as a
        // pattern.
        s = s.replaceAll("\\$","-");
        s = s.replaceAll("\\\\","-");
        // Commas become spaces so the value cannot split a comma-separated record.
        s = s.replaceAll(",",  " ");

        return s;
    }

    /**
     * 时间戳是否为同一天
     * @param start
     * @return
     */
    public static boolean isSameDay(long start) {
        long end = System.currentTimeMillis();
        long timeDiff = end - start;
        // Timestamps 24 hours or more apart, in either direction, are rejected here before the day
        // numbers are compared.
        if ((timeDiff < 86400000L) && (timeDiff > -86400000L)) {
            if (dayIndex(end) == dayIndex(start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取时间戳在本地时区中的天序号
     * @param timeStamp
     * @return
     */
    public static long dayIndex(long timeStamp) {
        TimeZone tzone = TimeZone.getDefault();
        // The offset is taken at that instant, so daylight saving is included.
        int offset = tzone.getOffset(timeStamp);
        // Shifts UTC millis into local time, then counts whole days: with an offset of 28,800,000
        // ms, 72,000,000 + 28,800,000 = 100,800,000, and dividing by 86,400,000 gives day 1.
        return (timeStamp + offset)/86400000L;
    }

    /**
     * The text inserted just before the closing brace, ahead of the rst number.
     */
    private static final char[] SUFFIX_CHARS = ",\"rst\":".toCharArray();

    /**
     * 向JSON字符串后面添加rst字段
     * @param source
     * @param repeatSend
     * @return
     */
    public static String appendRstField(String source, int repeatSend) {
        char[] suffix = String.valueOf(repeatSend).toCharArray();
        // source must be non-null and non-empty, and its last char must be the closing '}',
        // because that char is dropped and written again at the end.
        char[] source_chars = source.toCharArray();
        char[] result = new char[source_chars.length + SUFFIX_CHARS.length + suffix.length];
        DeviceInfo.getSdkInt();
        // Copies everything except the final '}', e.g. {"a":1} with 2 becomes {"a":1,"rst":2}.
        System.arraycopy(source_chars, 0, result, 0, source_chars.length - 1);
        System.arraycopy(SUFFIX_CHARS, 0, result, source_chars.length - 1, SUFFIX_CHARS.length);
        System.arraycopy(suffix, 0, result, source_chars.length + SUFFIX_CHARS.length -1, suffix.length);
        // The last slot restores the brace; the array length equals the source length minus 1,
        // plus 7 suffix chars, the digits, and 1.
        result[source_chars.length + SUFFIX_CHARS.length + suffix.length -1] = '}';


        return new String(result);
    }

    /**
     * 安全的关闭输出、输入流
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is caught and logged; runtime exceptions from close still
                // propagate.
                closeable.close();
            } catch (IOException e) {
                PlayerLog.warn("close io exception");
            }
        }
    }

    /**
     * 安全的关闭进程
     * @param process
     */
    public static void closeProcess(Process process) {
        if (process != null) {
            try {
                process.destroy();
            } catch (Exception e) {
                PlayerLog.warn("closeProcess exception", e);
            }
        }
    }

    public static boolean moveToFirstRow(Cursor cur) {
        // False both for a null cursor and for an empty result set.
        return (cur != null) && (cur.moveToFirst());
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 根据rst_ei对提取ei
     * @param str
     * @return
     */
    public static final String getEiValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String sKey = "\"ei\":\"";
        // When the key is missing, indexOf gives -1 and startIdx becomes 5, one below the key
        // length; the next check relies on that.
        int startIdx = str.indexOf(sKey) + sKey.length();
        if (startIdx < sKey.length()) {
            return "";
        }

        int endIdx = str.indexOf("\"", startIdx);
        // endIdx equal to startIdx means an empty value and yields ""; a missing closing quote
        // gives -1 and also yields "".
        if( ( endIdx > 0 ) && ( endIdx >= startIdx ) ){
            return str.substring(startIdx, endIdx);
        }else{
            return "";
        }
    }

    /**
     * 先压缩字符串，再进行RC4加密
     * @param context
     * @return
     */
    public static byte[] compressAndEncrypt(String context) {
        // getBytes uses the platform default charset.
        return Rc4Cipher.encrypt(ZlibUtils.compress(context.getBytes()));
    }
}
