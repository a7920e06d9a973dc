package com.tencent.start.wxapi

import com.tencent.start.common.share.wx.WxActionActivity

/**
 * 微信回应所到的Activity，也是微信分享的Activity
 */
class WXEntryActivity : WxActionActivity()
