package com.tencent.qqlive.tvkplayer.vinfo.b;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.LogConfig;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;

/**
 * Asks the video-info service for a vod video. Each request gets an id, and its answer comes back
 * with that id through the callback, on the requester's own thread.
 */
public interface c_2 {

    /**
     * The answers: a(id, info) on success, b(id, message, category, code, source) on failure.
     */
    interface a_2 {
        void a(int requestId, TVKVideoInfo videoInfo);

        void b(int requestId, String errInfo, int category, int errCode, String source);
    }

    /**
     * Sets what the requester's log lines are tagged with.
     */
    void k(LogConfig logConfig);

    /**
     * Sets the callback the answers go to.
     */
    void a(a_2 callback);

    /**
     * Starts a request for videoInfo's vid in the given definition and format; returns its id.
     */
    int b(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, int format, int requestType);
}
