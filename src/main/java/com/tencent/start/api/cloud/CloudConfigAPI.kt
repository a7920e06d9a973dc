/*
 * Fetches one configuration value by business type from a remote config service over HTTP GET, and
 * falls back to the caller's defValue whenever the request, the response or its parsing does not
 * yield a value. The host comes from a system property, and which property and fallback are used
 * depends on whether the config reports a test environment.
 */
package com.tencent.start.api.cloud

import android.content.Context
import com.orhanobut.logger.Logger
import com.tencent.start.common.config.StartConfig
import com.tencent.start.common.utils.DeviceUtil
import com.tencent.start.common.utils.HttpUtil
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class CloudConfigAPI(
    private val applicationContext: Context,
    private val config: StartConfig
) {
    /**
     * 获取cfg字符串
     */
    fun getCfgString(bizType: String, userId: String, gameId: String = "", defValue: String?, supplyId: String = "", connectTimeout: Long = 10000L, readTimeout: Long = 10000L): String? {
        try {
            val cfgHost = if (this.config.isTestEnv())
                System.getProperty("start.cfg.testHost", "https://test-api.nova.example")
            else
                System.getProperty("start.cfg.host", "https://api.nova.example")

            val deviceType = DeviceUtil.getDeviceType(this.applicationContext)
            val response = HttpUtil.get("$cfgHost/cfg/get" +
                    "?gameid=${gameId}" +
                    "&networktype=${""}" +
                    "&clienttype=${3}" +
                    "&devicetype=${deviceType}" +
                    "&userid=${userId}" +
                    "&biztypes=${bizType}" +
                    "&supply_id=${supplyId}", connectTimeout, readTimeout)

            // A null or empty body, or a ret_code other than 200, skips straight to the default.
            if (!response.isNullOrEmpty()) {
                Logger.i("getCfgString. response=$response")
                val body = Json.parseToJsonElement(response).jsonObject

                // A missing key, a non-object node or a non-integer ret_code throws here, and the
                // catch below turns that into a return of defValue.
                val retCode = body["ret_code"]!!.jsonPrimitive.int
                if (retCode == 200 && body["configs"] != null) {
                    val cfgs = body["configs"]!!.jsonObject
                    // Only the entry keyed by exactly the requested bizType string is read from
                    // configs.
                    val cfg = cfgs[bizType]!!.jsonObject
                    return cfg["value"]!!.jsonPrimitive.content
                }
            }
        } catch (e: Exception) {
            Logger.e(e, "Error when GetCfgString ${e.message}")
        }

        return defValue
    }
}
