/*
 * Log sink installed through Logger.setPrinter; Logger then sends each level here instead of
 * android.util.Log and ignores the int returned.
 */
package com.tencent.monet.log;

public interface LogPrinter {
    int d(String packageName, String message);
    int e(String packageName, String message);
    int i(String packageName, String message);
    int v(String packageName, String message);
    int w(String packageName, String message);
}
