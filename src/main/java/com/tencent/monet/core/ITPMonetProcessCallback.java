package com.tencent.monet.core;

/**
 * Receives the events that the native process reports.
 */
public interface ITPMonetProcessCallback {
    void onEvent(int type, long main, long sub, Object data);
}
