/*
 * Fans the player's events out to the listeners the wrapper registers. There is one field per
 * listener kind; its setter replaces it and null unsets it. Every notify method reads its field
 * and calls the listener only when it is set, so an event raised with no listener is a no-op
 * rather than a NullPointerException. setLogConfig changes the tag that the generic notify logs
 * with. recycle nulls every field, so a recycled notifier calls nobody until listeners are set
 * again.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.graphics.Bitmap;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.thumbplayer.api.TPSubtitleData;

/**
 * Holds the wrapper's listeners and tells each of them its events. An event whose listener is not
 * set is dropped.
 */
class EventNotifier implements LogTagSetter, Recyclable {
    /**
     * Default tag until setLogConfig supplies one built by LogConfig.getTag; only the generic
     * notify logs with it.
     */
    private String logTag = "TVKPlayer[TVKPlayerWrapper]";

    /**
     * Each field holds at most one listener of its kind. A setter called twice keeps only the
     * second, and the field stays null until set and again after recycle.
     */
    private PlayerApi.OnVideoPreparingListener preparingListener;
    private PlayerApi.OnVideoPreparedListener preparedListener;
    private PlayerApi.OnVideoCGIedListener cgiListener;
    private PlayerApi.OnNetVideoInfoListener netVideoInfoListener;
    private PlayerApi.OnCompletionListener completionListener;
    private PlayerApi.OnLoopbackChangedListener loopbackListener;
    private PlayerApi.OnPermissionTimeoutListener permissionListener;
    private PlayerApi.OnSeekCompleteListener seekListener;
    private PlayerApi.OnCaptureImageListener captureListener;
    private PlayerApi.OnErrorListener errorListener;
    private PlayerApi.OnInfoListener infoListener;
    private PlayerApi.OnPlayerInfoListener playerInfoListener;
    private PlayerApi.OnLogoPositionListener logoListener;
    private PlayerApi.OnVideoSizeChangedListener videoSizeListener;
    private PlayerApi.OnVideoViewChangedListener videoViewListener;
    private PlayerApi.OnVideoOutputFrameListener videoOutputListener;
    private PlayerApi.OnAudioPcmDataListener audioFrameListener;
    private PlayerApi.OnSubtitleDataListener subtitleListener;
    private PlayerApi.OnGetUserInfoListener userInfoListener;
    private PlayerApi.OnPlayStateChangeListener playStateListener;

    /**
     * Passing null to any setter unsets that listener, after which its events are dropped without
     * error.
     */
    void setPreparingListener(PlayerApi.OnVideoPreparingListener l) { preparingListener = l; }

    void setPreparedListener(PlayerApi.OnVideoPreparedListener l) { preparedListener = l; }

    void setCgiListener(PlayerApi.OnVideoCGIedListener l) { cgiListener = l; }

    void setNetVideoInfoListener(PlayerApi.OnNetVideoInfoListener l) { netVideoInfoListener = l; }

    void setCompletionListener(PlayerApi.OnCompletionListener l) { completionListener = l; }

    void setLoopbackListener(PlayerApi.OnLoopbackChangedListener l) { loopbackListener = l; }

    void setPermissionListener(PlayerApi.OnPermissionTimeoutListener l) { permissionListener = l; }

    void setSeekListener(PlayerApi.OnSeekCompleteListener l) { seekListener = l; }

    void setCaptureListener(PlayerApi.OnCaptureImageListener l) { captureListener = l; }

    void setErrorListener(PlayerApi.OnErrorListener l) { errorListener = l; }

    void setInfoListener(PlayerApi.OnInfoListener l) { infoListener = l; }

    void setPlayerInfoListener(PlayerApi.OnPlayerInfoListener l) { playerInfoListener = l; }

    void setLogoListener(PlayerApi.OnLogoPositionListener l) { logoListener = l; }

    void setVideoSizeListener(PlayerApi.OnVideoSizeChangedListener l) { videoSizeListener = l; }

    void setVideoViewListener(PlayerApi.OnVideoViewChangedListener l) { videoViewListener = l; }

    void setVideoOutputListener(PlayerApi.OnVideoOutputFrameListener l) { videoOutputListener = l; }

    void setAudioFrameListener(PlayerApi.OnAudioPcmDataListener l) { audioFrameListener = l; }

    void setSubtitleListener(PlayerApi.OnSubtitleDataListener l) { subtitleListener = l; }

    void setUserInfoListener(PlayerApi.OnGetUserInfoListener l) { userInfoListener = l; }

    void setPlayStateListener(PlayerApi.OnPlayStateChangeListener l) { playStateListener = l; }

    /**
     * One wrapper event, to the info listener and to the player info listener.
     */
    void notify(PlayerApi player, int what, long arg1, long arg2, Object extra) {
        // The line is logged before either listener is called, so the event shows in the log even
        // when neither listener is set; extra is not logged.
        TVKLog.i(logTag, "notify event : " + what + " , " + arg1 + " , " + arg2);
        // Both listeners get identical arguments, the info listener first; if the info listener
        // throws, the player info listener is never reached.
        if (infoListener != null) {
            infoListener.onInfo(player, what, arg1, arg2, extra);
        }
        if (playerInfoListener != null) {
            playerInfoListener.onPlayerInfo(player, what, arg1, arg2, extra);
        }
    }

    /** Requesting video info has finished and the player is preparing. */
    void notifyReady(PlayerApi player) {
        if (preparingListener != null) {
            preparingListener.onVideoPreparing(player);
        }
    }

    void notifyPrepared(PlayerApi player) {
        if (preparedListener != null) {
            preparedListener.onVideoPrepared(player);
        }
    }

    /**
     * The info object is handed to the listener as the caller's own reference, so the listener
     * sees the same instance the caller holds.
     */
    void notifyVideoCgied(PlayerApi player, TVKNetVideoInfo info) {
        if (cgiListener != null) {
            cgiListener.onVideoCGIed(player, info);
        }
    }

    void notifyNetVideoInfo(PlayerApi player, TVKNetVideoInfo info) {
        if (netVideoInfoListener != null) {
            netVideoInfoListener.onNetVideoInfo(player, info);
        }
    }

    void notifyCompletion(PlayerApi player) {
        if (completionListener != null) {
            completionListener.onCompletion(player);
        }
    }

    /**
     * A preview timeout reaches the listener as onPermissionTimeout, so search for both names when
     * tracing it.
     */
    void notifyPreviewTimeout(PlayerApi player) {
        if (permissionListener != null) {
            permissionListener.onPermissionTimeout(player);
        }
    }

    void notifySeekComplete(PlayerApi player) {
        if (seekListener != null) {
            seekListener.onSeekComplete(player);
        }
    }

    /**
     * Capture success and capture failure share one listener, so with no capture listener set
     * neither outcome is reported.
     */
    void notifyCaptureSuccess(PlayerApi player, int frameIndex, int width, int height, Bitmap bitmap) {
        if (captureListener != null) {
            captureListener.onCaptureImageSucceed(player, frameIndex, width, height, bitmap);
        }
    }

    void notifyCaptureFailed(PlayerApi player, int errorType, int errorCode) {
        if (captureListener != null) {
            captureListener.onCaptureImageFailed(player, errorType, errorCode);
        }
    }

    /**
     * All arguments go through unchanged; nothing here maps, filters or logs the error.
     */
    void notifyError(PlayerApi player, int errorType, int errorCode, int position, String message, Object extra) {
        if (errorListener != null) {
            errorListener.onError(player, errorType, errorCode, position, message, extra);
        }
    }

    void notifyVideoSizeChanged(PlayerApi player, int width, int height) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(player, width, height);
        }
    }

    /**
     * Goes to the video view listener (onVideoViewChanged), which is separate from the listener
     * that notifyVideoSizeChanged calls.
     */
    void notifySurfaceChanged(PlayerApi player, int width, int height) {
        if (videoViewListener != null) {
            videoViewListener.onVideoViewChanged(player, width, height);
        }
    }

    /**
     * Unlike most notifications, frame and subtitle callbacks carry no player argument; the buffer
     * is passed as given.
     */
    void notifyVideoFrame(byte[] data, int width, int height, int rotation, int format, long ptsMs) {
        if (videoOutputListener != null) {
            videoOutputListener.onVideoOutputFrame(data, width, height, rotation, format, ptsMs);
        }
    }

    void notifySubtitleData(TPSubtitleData data) {
        if (subtitleListener != null) {
            subtitleListener.onSubtitleData(data);
        }
    }

    /**
     * The state int is forwarded unchanged; this class gives it no meaning.
     */
    void notifyPlayState(int state) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChange(state);
        }
    }

    /** No ad plays in this player, so the player proxy never waits for one. */
    long getAdvRemainTimeMs() {
        return 0L;
    }

    @Override
    public void setLogConfig(LogConfig config) {
        // Later notify log lines carry the tag built from this config.
        logTag = LogConfig.getTag(config);
    }

    @Override
    public void recycle() {
        // Every listener field is cleared, so nothing registered before recycle is called or kept
        // reachable through this notifier afterwards.
        preparingListener = null;
        preparedListener = null;
        cgiListener = null;
        netVideoInfoListener = null;
        completionListener = null;
        loopbackListener = null;
        permissionListener = null;
        seekListener = null;
        captureListener = null;
        errorListener = null;
        infoListener = null;
        playerInfoListener = null;
        logoListener = null;
        videoSizeListener = null;
        videoViewListener = null;
        videoOutputListener = null;
        audioFrameListener = null;
        subtitleListener = null;
        userInfoListener = null;
        playStateListener = null;
    }
}
