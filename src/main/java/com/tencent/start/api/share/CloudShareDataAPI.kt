/*
 * Builds the share card for a game from a remote config value, and falls back to fixed built-in
 * text when that value is missing, unparsable or incomplete. getShareInfo asks CloudConfigAPI for
 * the bizType value with 3-second timeouts and a null default. It parses the result as JSON and
 * starts from share_info_default. It then takes all four fields from the first share_info_list
 * entry whose id equals gameId.
 */
package com.tencent.start.api.share

import com.orhanobut.logger.Logger
import com.tencent.start.api.cloud.CloudConfigAPI
import com.tencent.start.common.share.model.ShareEntity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.anko.attempt

class CloudShareDataAPI(private val cloud: CloudConfigAPI) {

    fun getShareInfo(userId: String, gameId: String, supplyId: String = "", bizType: String = "android-phone-share-info"): ShareEntity {
        // gameId is not passed, so the request carries an empty gameid, and the match against
        // gameId is done locally on the returned list.
        val cfgStr = cloud.getCfgString(bizType = bizType, userId = userId, defValue = null, supplyId = supplyId, connectTimeout = 3000L, readTimeout = 3000L)
        Logger.json(cfgStr)

        if (cfgStr != null) {
            // Anko's attempt is inline, so return@getShareInfo leaves the whole function. Any
            // exception is caught into .error and logged.
            attempt {
                val cfgObj = Json.parseToJsonElement(cfgStr).jsonObject
                val shareList = cfgObj["share_info_list"]!!.jsonArray
                val shareDefault = cfgObj["share_info_default"]!!.jsonObject
                var title = shareDefault["title"]?.jsonPrimitive?.content
                var summary = shareDefault["summary"]?.jsonPrimitive?.content
                var image = shareDefault["thumb_image_url"]?.jsonPrimitive?.content
                var jumpUrl = shareDefault["target_url"]?.jsonPrimitive?.content

                var shareElement: JsonElement? = null
                for (element in shareList) {
                    if (element.jsonObject["id"]?.jsonPrimitive?.content == gameId) {
                        shareElement = element
                        break
                    }
                }

                // A matching entry replaces all four fields, even with null where it lacks a key.
                // For example, an entry with only title and summary leaves image null, which leads
                // to the built-in fallback instead of the defaults.
                if (shareElement != null) {
                    title = shareElement.jsonObject["title"]?.jsonPrimitive?.content
                    summary = shareElement.jsonObject["summary"]?.jsonPrimitive?.content
                    image = shareElement.jsonObject["thumb_image_url"]?.jsonPrimitive?.content
                    jumpUrl = shareElement.jsonObject["target_url"]?.jsonPrimitive?.content
                }

                if (title != null && summary != null && image != null && jumpUrl != null) {
                    return@getShareInfo ShareEntity.buildAppObj(title, summary, image, jumpUrl)
                }
            }.error?.apply {
                Logger.e(this, "Error when getShareInfoConfig ${this.message}")
            }
        } else {
            Logger.w("Error when getShareInfoConfig cause info is null")
        }

        // Reached when cfgStr is null, parsing throws, or any of the four fields is null.
        return ShareEntity.buildAppObj("快来Nova上跟我一起畅玩PC大作",
                "Acme官方云游戏平台，手机上轻松玩《LOL》《NBA》等海量PC游戏",
                "", "https://nova.example")
    }
}
