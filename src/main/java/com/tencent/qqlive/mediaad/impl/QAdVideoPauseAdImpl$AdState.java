package com.tencent.qqlive.mediaad.impl;

/**
 * 区分当前广告的状态
 */
public enum QAdVideoPauseAdImpl$AdState {
    /**
     * 默认状态
     */
    AD_STATE_NONE,
    /**
     * 当前正在向后端进行广告请求
     */
    AD_STATE_CGIING,
    /**
     * 已经向后端进行广告请求过了
     */
    AD_STATE_CGIED,
    /**
     * 一次广告流程结束
     */
    AD_STATE_DONE
}
