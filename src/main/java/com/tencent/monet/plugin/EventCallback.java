/*
 * Receives events as a model ID, an event ID and two untyped arguments.
 */
package com.tencent.monet.plugin;

public interface EventCallback {
    void onEvent(int modelID, long eventID, long arg1, Object arg2);
}
