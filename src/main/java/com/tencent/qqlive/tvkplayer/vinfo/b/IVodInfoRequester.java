package com.tencent.qqlive.tvkplayer.vinfo.b;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.LogConfig;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;

/**
 * Asks the video-info service for a vod video. Each request gets an id, and its answer comes back
 * with that id through the callback, on the requester's own thread.
 */
public interface IVodInfoRequester {

    /**
     * The answers: onSuccess(id, info) on success, onFailure(id, message, category, code, source) on
     * failure.
     */
    interface Callback {
        void onSuccess(int requestId, TVKVideoInfo videoInfo);

        void onFailure(int requestId, String errInfo, int category, int errCode, String source);
    }

    /**
     * Sets what the requester's log lines are tagged with.
     */
    void setLogConfig(LogConfig logConfig);

    /**
     * Sets the callback the answers go to.
     */
    void setCallback(Callback callback);

    /**
     * Starts a request for videoInfo's vid in the given definition and format; returns its id.
     */
    int request(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, int format, int requestType);
}
