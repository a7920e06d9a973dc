/*
 * Callback contract for a network exchange: success, failure and cancel each receive a
 * CallbackData. That object holds a name, a type byte, and response and payload byte arrays that
 * the constructor leaves unset.
 */
package com.tencent.qqlive.qadcore.tad.core.network;

public interface ICommCallback {
    enum MODE {
        NONE, READ, WRITE, READ_WRITE
    }

    class CallbackData {
        public String name;
        public byte type;

        public byte[] response;

        public byte[] payload;

        public CallbackData(String name, byte type) {
            this.name = name;
            this.type = type;
        }
    }

    void onSuccess(CallbackData obj);

    void onFailure(CallbackData obj);

    void onCancel(CallbackData obj);
}
