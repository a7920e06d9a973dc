/*
 * Wraps the WeChat SDK API object as a share platform. The constructor creates and registers the
 * API. share() builds one helper on first use and reuses it after that. handleIntent passes the
 * activity's intent to the SDK, and onResponse turns send-message results into success, cancel or
 * failure calls on that helper. Results reach a listener only after share() has run on this
 * instance.
 */
package com.tencent.start.common.share.wx

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.start.common.share.SocialLogUtils
import com.tencent.start.common.share.SocialShare
import com.tencent.start.common.share.exception.SocialError
import com.tencent.start.common.share.listener.OnShareListener
import com.tencent.start.common.share.model.ShareEntity
import com.tencent.start.common.share.platform.AbsPlatform
import com.tencent.start.common.share.platform.IPlatform
import com.tencent.start.common.share.platform.PlatformCreator
import com.tencent.start.wxapi.WXEntryActivity

class WxPlatform(context: Context, appId: String?, appName: String?) : AbsPlatform(appId, appName) {

    /**
     * registerApp runs once during construction, so every later call on this instance uses the
     * same app id.
     */
    private val mWxApi: IWXAPI = WXAPIFactory.createWXAPI(context, appId, true).apply {
        registerApp(appId)
    }

    /**
     * Stays null until the first share(). The safe calls in onResponse skip it while it is null,
     * so responses that arrive earlier are dropped.
     */
    private var mShareHelper: WxShareHelper? = null

    override fun getActionClazz(): Class<*> {
        return WXEntryActivity::class.java
    }

    override fun handleIntent(activity: Activity) {
        SocialLogUtils.d("WxPlatform -> handleIntent ${activity.intent}")
        SocialLogUtils.d("activity.intent.extras = ${activity.intent.extras}")
        // Only an activity that implements IWXAPIEventHandler gets the SDK's onReq/onResp
        // callbacks; any other activity's intent is ignored.
        if (activity is IWXAPIEventHandler) {
            mWxApi.handleIntent(activity.intent, activity)
        }
    }

    override fun isInstall(context: Context): Boolean {
        return mWxApi.isWXAppInstalled
    }

    override fun onResponse(resp: Any) {
        if (resp !is BaseResp) {
            return
        }
        // Only send-message responses are handled; responses of any other type have no effect.
        if (resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> mShareHelper?.onSuccess()
                BaseResp.ErrCode.ERR_USER_CANCEL -> mShareHelper?.onCancel()
                // A send failure and an auth denial both report code 109, and only the message
                // text tells them apart.
                BaseResp.ErrCode.ERR_SENT_FAILED ->
                    mShareHelper?.onFailure(SocialError(109, "分享失败"))
                BaseResp.ErrCode.ERR_AUTH_DENIED ->
                    mShareHelper?.onFailure(SocialError(109, "分享被拒绝"))
                else ->
                    // DO NOTHING
                    return
            }
        }

    }

    override fun recycle() {
        mWxApi.detach()
    }

    override fun share(activity: Activity, shareType: Int, entity: ShareEntity, listener: OnShareListener) {

        if (null == mShareHelper) {
            mShareHelper = WxShareHelper(mWxApi)
        }

        // The non-null assertion holds because the check above assigns the helper when it is
        // missing.
        mShareHelper!!.share(activity, shareType, entity, listener)

    }

    class Creator : PlatformCreator {

        override fun create(context: Context, shareType: Int): IPlatform {
            val config = SocialShare.config
            // TextUtils.isEmpty treats null as empty, so a missing id throws before any SDK object
            // is created.
            if (TextUtils.isEmpty(config.wxAppId)) {
                throw IllegalArgumentException("请先配置好微信ID")
            }
            return WxPlatform(context, config.wxAppId, config.appName)
        }

    }

}
