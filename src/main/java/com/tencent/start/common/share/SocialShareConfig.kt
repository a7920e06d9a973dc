package com.tencent.start.common.share

/**
 * 分享配置：应用名、微信AppId，以及缩略图下载失败时使用的默认图片资源
 */
data class SocialShareConfig(
    val appName: String?,
    val wxAppId: String?,
    val defImageResId: Int = 0
)
