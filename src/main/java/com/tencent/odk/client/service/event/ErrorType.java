/*
 * Gives each error source a fixed int code, read through getCode; the codes are not contiguous,
 * since the SDK case uses 99.
 */
package com.tencent.odk.client.service.event;

public enum ErrorType {
    /**
     * 接口主动调用
     */
    USER_MSG(0),
    /**
     * 自行捕获
     */
    USER_EXCEPTION(1),
    /**
     * 自动捕获
     */
    AUTO_EXCEPTION(2),
    NATIVE_CRASH(3),
    /**
     * SDK内部异常
     */
    SDK_EXCEPTION(99);

    private int code;

    private ErrorType(final int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
