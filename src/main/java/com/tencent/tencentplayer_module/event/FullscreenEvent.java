package com.tencent.tencentplayer_module.event;

import com.facebook.react.bridge.WritableMap;

/**
 * The view entered or left fullscreen; the data's "fullscreen" tells which.
 */
public class FullscreenEvent extends ReactPlayerEvent {
    public static final String EVENT_NAME = "topFullscreen";

    public FullscreenEvent(int viewId, WritableMap data) {
        super(viewId, data);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
