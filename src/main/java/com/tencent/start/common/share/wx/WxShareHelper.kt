/*
 * Keeps the listener of the latest share so that WeChat's later result, passed to onSuccess,
 * onCancel or onFailure, reaches it; a new share replaces the earlier listener. share builds a
 * webpage message, picks the timeline scene for SHARE_WX_ZONE and chat for any other type, fires
 * onShareStart, then sends.
 */
package com.tencent.start.common.share.wx

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.start.common.share.SocialShareUtils
import com.tencent.start.common.share.exception.SocialError
import com.tencent.start.common.share.listener.OnShareListener
import com.tencent.start.common.share.model.ShareEntity
import com.tencent.start.common.share.platform.Target
import java.io.File

/**
 * 把分享内容做成微信请求发给微信，并把微信的结果转给分享监听器
 */
class WxShareHelper(private val wxApi: IWXAPI) {

    private var mListener: OnShareListener? = null

    fun share(activity: Activity, shareType: Int, entity: ShareEntity, listener: OnShareListener) {
        mListener = listener
        val message = WXMediaMessage(WXWebpageObject().apply { webpageUrl = entity.targetUrl }).apply {
            title = entity.title
            description = entity.summary
            // 缩略图已由SocialShare下载到本地
            if (SocialShareUtils.isExist(entity.thumbImagePath)) {
                // The whole file is read as the thumbnail; a missing or empty file leaves
                // thumbData unset.
                thumbData = File(entity.thumbImagePath).readBytes()
            }
        }
        val req = SendMessageToWX.Req().apply {
            // The current time makes the transaction differ between requests sent in different
            // milliseconds.
            transaction = "webpage${System.currentTimeMillis()}"
            this.message = message
            scene = if (shareType == Target.SHARE_WX_ZONE) SendMessageToWX.Req.WXSceneTimeline
                else SendMessageToWX.Req.WXSceneSession
        }
        // Start fires before sending, so a listener sees it even when the send then fails with
        // 109.
        listener.function.onShareStart?.invoke(shareType, entity)
        // A false result means the request was not handed to WeChat, and it is reported at once
        // through the stored listener.
        if (!wxApi.sendReq(req)) {
            onFailure(SocialError(109, "发送到微信失败"))
        }
    }

    fun onSuccess() {
        mListener?.function?.onSuccess?.invoke()
    }

    fun onCancel() {
        mListener?.function?.onCancel?.invoke()
    }

    fun onFailure(e: SocialError) {
        mListener?.function?.onFailure?.invoke(e)
    }
}
