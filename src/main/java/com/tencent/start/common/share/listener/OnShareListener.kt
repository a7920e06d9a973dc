/*
 * onStart, onSuccess, onFailure and onCancel each store their lambda in function, replacing any
 * earlier one. function must return the same instance every time, or the stored lambdas are lost.
 * onPrepareInBackground returns the entity unchanged unless overridden.
 */
package com.tencent.start.common.share.listener

import com.tencent.start.common.share.exception.SocialError
import com.tencent.start.common.share.model.ShareEntity

interface OnShareListener {
    val function: FunctionListener

    fun onStart(f: (Int, ShareEntity) -> Unit) {
        function.onShareStart = f
    }

    fun onSuccess(f: () -> Unit) {
        function.onSuccess = f
    }

    fun onFailure(f: (SocialError) -> Unit) {
        function.onFailure = f
    }

    fun onCancel(f: () -> Unit) {
        function.onCancel = f
    }

    /**
     * 在后台线程预处理分享内容，返回要分享的内容
     */
    fun onPrepareInBackground(shareTarget: Int, entity: ShareEntity): ShareEntity? = entity
}
