package com.tencent.tencentplayer_module.event;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * An event of a TencentPlayerView for React: sent to the view's JS component with its data.
 */
public abstract class ReactPlayerEvent extends Event<ReactPlayerEvent> {
    private final WritableMap data;

    protected ReactPlayerEvent(int viewId, WritableMap data) {
        super(viewId);
        this.data = data;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
    }
}
