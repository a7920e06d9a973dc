/*
 * Any target other than 181 or 182 maps to platform -1 and gets a label carrying its number, so 5
 * gives "未知分享目标5".
 */
package com.tencent.start.common.share.platform

/**
 * 分享目标，mapPlatform得到其所属平台（18：微信平台）
 */
object Target {
    /** 微信好友 */
    const val SHARE_WX_FRIENDS = 181

    /** 微信朋友圈 */
    const val SHARE_WX_ZONE = 182

    fun mapPlatform(target: Int): Int = when (target) {
        SHARE_WX_FRIENDS, SHARE_WX_ZONE -> 18
        else -> -1
    }

    fun toDesc(target: Int): String = when (target) {
        SHARE_WX_FRIENDS -> "微信好友"
        SHARE_WX_ZONE -> "微信朋友圈"
        else -> "未知分享目标$target"
    }
}
