package com.tencent.qqlive.tvkplayer.tools.config;

import com.tencent.qqlive.tvkplayer.tools.utils.HttpClient;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.nio.charset.Charset;

/**
 * Fetches a piece of player configuration (such as a dynamic logo's JSON) by URL.
 */
public class ConfigRequest {

    /**
     * The body at url as UTF-8 text, or null when it cannot be fetched.
     */
    public static String fetch(String url) {
        try {
            return new String(HttpClient.getInstance().getSync(url, null, 5000).mData, Charset.forName("UTF-8"));
        } catch (Exception e) {
            TVKLog.warn("TVKPlayer[TVKConfigRequest]", "fetch " + url + " failed: " + e);
            return null;
        }
    }
}
