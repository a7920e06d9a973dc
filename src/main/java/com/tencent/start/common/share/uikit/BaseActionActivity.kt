/*
 * Each creation first hands the Activity to the current platform, if there is one, then reads the
 * action extra. A missing extra (-1) closes the Activity; otherwise SocialShare.activeAction runs
 * that action with it. handleResp lets subclasses forward reply objects to the platform.
 */
package com.tencent.start.common.share.uikit

import android.app.Activity
import android.os.Bundle
import com.tencent.start.common.share.SocialShare

/**
 * 分享Activity：执行intent里指定的动作；分享平台的回应也发到这里，交给当前平台处理
 */
open class BaseActionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SocialShare.platform?.handleIntent(this)
        val action = intent.getIntExtra(SocialShare.KEY_ACTION_TYPE, -1)
        if (action == -1) {
            // 只是平台的回应，已交给平台处理
            finish()
        } else {
            SocialShare.activeAction(this, action)
        }
    }

    protected fun handleResp(resp: Any) {
        SocialShare.platform?.onResponse(resp)
    }
}
