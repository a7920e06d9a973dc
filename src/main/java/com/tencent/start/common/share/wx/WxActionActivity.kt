/*
 * Connects WeChat SDK callbacks to the shared action-activity flow: incoming requests are ignored,
 * and every response is passed to handleResp.
 */
package com.tencent.start.common.share.wx

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.start.common.share.uikit.BaseActionActivity

open class WxActionActivity : BaseActionActivity(), IWXAPIEventHandler {

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp) {
        handleResp(resp)
    }

}
