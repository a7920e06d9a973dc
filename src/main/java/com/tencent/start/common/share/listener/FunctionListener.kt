/*
 * Holds the share callbacks as nullable lambdas. Each stays null until set, and callers invoke
 * them with ?. so an unset one does nothing.
 */
package com.tencent.start.common.share.listener

import com.tencent.start.common.share.exception.SocialError
import com.tencent.start.common.share.model.ShareEntity

/**
 * 分享回调，由OnShareListener的onStart、onSuccess、onFailure、onCancel设置
 */
class FunctionListener {
    var onShareStart: ((Int, ShareEntity) -> Unit)? = null
    var onSuccess: (() -> Unit)? = null
    var onFailure: ((SocialError) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
}
