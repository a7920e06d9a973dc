package com.tencent.tencentplayer_module.message;

/**
 * A message on the EventBus from the player's listeners and timers to TencentPlayerView, which
 * handles it on the main thread. Its type says what happened; the message and data go with it.
 */
public class PlayerEvent {
    private final int type;
    private final String message;
    private final Object data;

    private PlayerEvent(int type, String message, Object data) {
        this.type = type;
        this.message = message;
        this.data = data;
    }

    public static PlayerEvent create(int type, String message, Object data) {
        return new PlayerEvent(type, message, data);
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
