/*
 * Names the events after which an ad view becomes active again.
 */
package com.tencent.qqlive.qadcore.plugin;

public enum AdCoreBaseMraidAdView$ActiveType {
    BACKGROUND, // 从后台调回自己
    SCREEN_LOCK, SCREEN_LIGTH, // 手机屏幕变暗|变亮
    LANDING_PAGE, // 从落地页返回前台
}
