/*
 * Maps each reporting strategy to a fixed int code, and fromCode scans values() in order to turn a
 * stored code back into its constant.
 */
package com.tencent.odk;

/**
 * 事件上报策略
 */
public enum OdkStatReportStrategy {
    INSTANT(0),	// 实时发送
    ONLY_WIFI(1),// 仅WIFI下发送
    APP_LAUNCH(2),// 每次启动时上报
    BATCH(3);	// 批量上报

    int value;
    private OdkStatReportStrategy(int v) {
        value = v;
    }

    /**
     * An unknown value gives null.
     */
    public static OdkStatReportStrategy fromCode(int code) {
        for (OdkStatReportStrategy item : values()) {
            if (item.value == code) {
                return item;
            }
        }
        return null;
    }
}
