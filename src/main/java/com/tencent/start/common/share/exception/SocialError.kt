package com.tencent.start.common.share.exception

/**
 * 分享错误：102 应用未安装，104 分享内容无效，106 没有读存储卡权限，109 分享失败
 */
class SocialError(val code: Int, msg: String? = null) : Exception(msg)
