/*
 * Static logging facade: each public level method funnels into log, which drops debug and verbose
 * unless enabled, maps warn to error, then writes through the printer set by setPrinter or, when
 * none is set, through android.util.Log. Failures inside logging are caught, so callers never see
 * them.
 */
package com.tencent.monet.log;

import android.util.Log;

import java.util.MissingFormatArgumentException;

public class Logger {
    private static final int LEVEL_ERROR = 10;
    private static final int LEVEL_WARN = 20;
    private static final int LEVEL_INFO = 40;
    private static final int LEVEL_DEBUG = 50;
    private static final int LEVEL_VERBOSE = 60;

    /**
     * Shared by all callers; null means output goes to android.util.Log.
     */
    private static LogPrinter printer = null;
    private static boolean enabled;

    public static void debug(String packageName, String message) {
        log(LEVEL_DEBUG, packageName, message);
    }

    public static void error(String packageName, String message) {
        log(LEVEL_ERROR, packageName, message);
    }

    public static void info(String packageName, String message) {
        log(LEVEL_INFO, packageName, message);
    }

    /**
     * Assumes printer is non-null, which log checks before calling; a level with no case prints
     * nothing.
     */
    private static void dispatch(int level, String packageName, String message) {
        switch (level) {
            case LEVEL_DEBUG:
                printer.d(packageName, message);
                break;
            case LEVEL_VERBOSE:
                printer.v(packageName, message);
                break;
            case LEVEL_INFO:
                printer.i(packageName, message);
                break;
            case LEVEL_WARN:
                printer.w(packageName, message);
                break;
            case LEVEL_ERROR:
                printer.e(packageName, message);
                break;
        }
    }

    private static void log(int level, String packageName, String message, Object... args) {
        // Debug and verbose output only when enabled.
        if (!enabled && (level == LEVEL_VERBOSE || level == LEVEL_DEBUG))
            return;

        // Warn calls therefore print through printer.e or at Log.ERROR.
        if (level == LEVEL_WARN)
            level = LEVEL_ERROR;

        try {
            // Formatting runs only when arguments are given, so a message containing a literal %
            // is printed unchanged when there are none.
            if (args != null && args.length != 0) {
                message = String.format(message, args);
            }
            if (printer != null) {
                dispatch(level, packageName, message);
            } else {
                Log.println(toAndroidLevel(level), packageName, message);
            }
        } catch (MissingFormatArgumentException ignored) {

            // Any exception, or running out of memory while formatting or printing, is reported to
            // stderr and the message is dropped; the format-argument catch must precede the
            // general Exception catch because it is a subclass.
            ignored.printStackTrace();
        } catch (Exception ignored) {

            ignored.printStackTrace();
        } catch (OutOfMemoryError ignored) {

            ignored.printStackTrace();
        }
    }

    public static void setPrinter(LogPrinter printer) {
        Logger.printer = printer;
    }

    /**
     * Translates internal levels to android.util.Log priorities, e.g. LEVEL_INFO (40) to Log.INFO;
     * an unknown level yields 0.
     */
    private static int toAndroidLevel(int level) {
        switch (level) {
            case LEVEL_DEBUG:
                return Log.DEBUG;
            case LEVEL_VERBOSE:
                return Log.VERBOSE;
            case LEVEL_INFO:
                return Log.INFO;
            case LEVEL_WARN:
                return Log.WARN;
            case LEVEL_ERROR:
                return Log.ERROR;
        }
        return 0;
    }

    public static void verbose(String packageName, String message) {
        log(LEVEL_VERBOSE, packageName, message);
    }

    public static void warn(String packageName, String message) {
        log(LEVEL_WARN, packageName, message);
    }
}
