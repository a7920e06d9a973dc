package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.content.Context;
import android.os.Looper;

import com.tencent.qqlive.tvkplayer.api.ITVKVRControl;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.view.ITVKRenderSurface;
import com.tencent.qqlive.tvkplayer.view.TVKPlayerVideoView;

/**
 * What the app asked of the wrapper: the source it opened with its user and video info, the
 * definition, positions and output settings, and the view the video is drawn on.
 */
class PlayerContext implements LogTagSetter, Recyclable {
    private Context appContext;
    private TVKUserInfo userInfo = new TVKUserInfo();
    private TVKPlayerVideoInfo playerVideoInfo = new TVKPlayerVideoInfo();
    private PlayerSource source;
    private String definition = "";
    private String sessionId = "";
    private long startPosition;
    private long skipEndPos;
    private long livePosition = -1;
    private float audioGain = 1.0f;
    private float playSpeed = 1.0f;
    private float scaleParam;
    private int xyAxis;
    private boolean outputMute;
    private boolean loopback;
    private TVKPlayerVideoView renderView;
    private TVKPlayerVideoView videoView;
    private PlayerRenderSurface renderSurface;
    private ITVKVRControl vrControl;
    private LogConfig logInfo;

    Context getAppContext() { return appContext; }

    void setAppContext(Context context) { appContext = context; }

    TVKUserInfo getUserInfo() { return userInfo; }

    void setUserInfo(TVKUserInfo userInfo) { this.userInfo = userInfo; }

    TVKPlayerVideoInfo getPlayerVideoInfo() { return playerVideoInfo; }

    void setPlayerVideoInfo(TVKPlayerVideoInfo info) { playerVideoInfo = info; }

    PlayerSource getSource() { return source; }

    void setSource(PlayerSource source) { this.source = source; }

    String getDefinition() { return definition; }

    void setDefinition(String definition) { this.definition = definition; }

    /** The stream format the video info asks for, by name (see PlayerLogger.getFormatName). */
    String getFormat() {
        return PlayerWrapperUtils.PlayerLogger.getFormatName(PlayerWrapperUtils.VideoInfoConfigurer.getPlayerType(playerVideoInfo));
    }

    void setSessionId(String sessionId) { this.sessionId = sessionId; }

    long getStartPosition() { return startPosition; }

    void setStartPosition(long position) { startPosition = position; }

    long getSkipEndPos() { return skipEndPos; }

    void setSkipEndPos(long position) { skipEndPos = position; }

    /** The live time (s) to play back from, -1 for the live edge. */
    long getLivePosition() { return livePosition; }

    void setLivePosition(long position) { livePosition = position; }

    float getAudioGain() { return audioGain; }

    void setAudioGain(float gain) { audioGain = gain; }

    float getPlaySpeed() { return playSpeed; }

    void setPlaySpeed(float speed) { playSpeed = speed; }

    void setScaleParam(float scale) { scaleParam = scale; }

    int getXYaxis() { return xyAxis; }

    void setXYaxis(int type) { xyAxis = type; }

    boolean isOutputMute() { return outputMute; }

    void setOutputMute(boolean mute) { outputMute = mute; }

    boolean isLoopback() { return loopback; }

    void setLoopbackFlag(boolean loopback) { this.loopback = loopback; }

    boolean isRecordMode() {
        return PlayerWrapperUtils.VideoInfoConfigurer.isRecordCompatible(playerVideoInfo);
    }

    TVKPlayerVideoView getVideoView() { return videoView; }

    void setVideoView(TVKPlayerVideoView view) { videoView = view; }

    void setRenderView(TVKPlayerVideoView view) { renderView = view; }

    /** The view the video is drawn on, as the player's surface: null without a view. */
    ITVKRenderSurface getRenderView() {
        return renderView == null ? null : renderSurface;
    }

    /** The view itself. */
    TVKPlayerVideoView getCurrentSurface() { return renderView; }

    /**
     * Draws on the given surface from now on: its surface events reach the callback on the
     * wrapper's looper.
     */
    void attachRender(ITVKRenderSurface surface, Looper looper, ITVKRenderSurface.IVideoSurfaceCallBack callBack) {
        if (renderSurface != null) {
            renderSurface.recycle();
        }
        renderSurface = new PlayerRenderSurface(surface, looper);
        renderSurface.addSurfaceCallBack(callBack);
        if (logInfo != null) {
            renderSurface.setLogConfig(logInfo);
        }
    }

    ITVKVRControl getVrControl() { return vrControl; }

    void setVrControl(ITVKVRControl control) { vrControl = control; }

    LogConfig getLogInfo() { return logInfo; }

    void setLogInfo(LogConfig config) { logInfo = config; }

    @Override
    public void setLogConfig(LogConfig config) {
        logInfo = config;
        if (renderSurface != null) {
            renderSurface.setLogConfig(config);
        }
    }

    /** Forgets the opened source; the view and output settings stay. */
    void reset() {
        reset(0);
    }

    /**
     * Mode 1 (stop) keeps the user and video info for a later open; mode 0 also forgets them.
     */
    void reset(int mode) {
        if (mode == 0) {
            userInfo = new TVKUserInfo();
            playerVideoInfo = new TVKPlayerVideoInfo();
        }
        source = null;
        definition = "";
        startPosition = 0;
        skipEndPos = 0;
        livePosition = -1;
    }

    @Override
    public void recycle() {
        if (renderSurface != null) {
            renderSurface.recycle();
            renderSurface = null;
        }
        renderView = null;
        videoView = null;
        vrControl = null;
    }
}
