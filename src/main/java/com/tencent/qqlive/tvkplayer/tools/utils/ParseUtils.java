/*
 * Parses whole numbers from text and returns the caller's default instead of throwing.
 */
package com.tencent.qqlive.tvkplayer.tools.utils;

/**
 * Number parsing with a default for null, empty or malformed text.
 */
public class ParseUtils {

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. "4.2", "" and "3000000000" (past
            // the int range) all give the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int optInt(String value, int defaultValue) {
        // Behaves exactly like parseInt.
        return parseInt(value, defaultValue);
    }

    public static long optLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
