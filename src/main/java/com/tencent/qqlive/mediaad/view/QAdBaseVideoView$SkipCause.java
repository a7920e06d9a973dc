package com.tencent.qqlive.mediaad.view;

/**
 * 关闭原因
 */
public enum QAdBaseVideoView$SkipCause {
    /**
     * 用户点击跳过广告
     */
    USER_SKIP,
    /**
     * 用户返回按钮
     */
    USER_RETURN,
    /**
     * 广告拉取超时
     */
    REQUEST_TIMEOUT,
    /**
     * 应用关闭
     */
    APP_CLOSE,
    /**
     * 视频播放失败
     */
    PLAY_FAILED,
    /**
     * 视频卡顿
     */
    PLAY_STUCK,
    /**
     * 广告强制跳过
     */
    FORCE_SKIP,
    /**
     * 其它原因
     */
    OTHER_REASON
}
