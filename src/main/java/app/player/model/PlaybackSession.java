/*
 * Mutable record of one playback session: create and update times, session and play identifiers,
 * SDK video and user info, CDN URL and error message, all public and unvalidated.
 */
package app.player.model;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;

/**
 * 播放会话信息数据类。
 */
public class PlaybackSession {
    public long createTime;
    public long updateTime;
    public String sessionId;
    public TVKPlayerVideoInfo videoInfo;
    public TVKUserInfo userInfo;
    public String cdnUrl;
    public String errorMessage;
    public String playNo;
}
