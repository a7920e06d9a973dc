package com.tencent.tencentplayer_module.event;

import com.facebook.react.bridge.WritableMap;

/**
 * Playback has ended: the video completed or reached the time it may be played.
 */
public class PlaybackEvent extends ReactPlayerEvent {
    public static final String EVENT_NAME = "topPlayback";

    public PlaybackEvent(int viewId, WritableMap data) {
        super(viewId, data);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
