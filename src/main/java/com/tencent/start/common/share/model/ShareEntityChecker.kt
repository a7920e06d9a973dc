/*
 * Checks for a blank title first, then a non-http(s) target URL. The first failure's message goes
 * to errorMsg and a pass resets it to null. Being one shared object, errorMsg reflects the latest
 * check by any caller.
 */
package com.tencent.start.common.share.model

import com.tencent.start.common.share.SocialShareUtils

object ShareEntityChecker {
    /** 最近一次检查不通过的原因 */
    var errorMsg: String? = null
        private set

    fun checkShareValid(entity: ShareEntity, shareTarget: Int): Boolean {
        errorMsg = when {
            entity.title.isBlank() -> "分享标题不能为空"
            !SocialShareUtils.isHttpPath(entity.targetUrl) -> "分享链接无效：${entity.targetUrl}"
            else -> null
        }
        return errorMsg == null
    }
}
