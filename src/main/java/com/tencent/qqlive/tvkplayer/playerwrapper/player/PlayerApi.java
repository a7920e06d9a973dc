/*
 * Declares the playback surface of the player wrapper: three ways to open a source, transport and
 * seek controls, getters for position and stream state, switching of definition, audio track and
 * subtitle, and one setter per callback interface. Most callbacks receive the PlayerApi that
 * raised them, so one listener object can serve several players. The frame, PCM, subtitle and
 * play-state callbacks carry only their data. Many of the API_ codes in TVKPlayerStateStrategy
 * share these calls' names and list the state codes in which validStateCall admits them.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.tencent.qqlive.tvkplayer.api.ITVKVRControl;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.thumbplayer.api.TPSubtitleData;

import app.video.player.extension.effect.EffectProcessor;

/**
 * The player wrapper's surface as PlayerWrapper implements it. Its listeners mirror the media
 * player's, with the wrapper itself as the first argument.
 */
public interface PlayerApi {

    interface OnVideoPreparingListener {
        void onVideoPreparing(PlayerApi player);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(PlayerApi player);
    }

    interface OnVideoCGIedListener {
        void onVideoCGIed(PlayerApi player, TVKNetVideoInfo videoInfo);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(PlayerApi player, TVKNetVideoInfo videoInfo);
    }

    interface OnCompletionListener {
        void onCompletion(PlayerApi player);
    }

    interface OnLoopbackChangedListener {
        void onLoopBackChanged(PlayerApi player);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(PlayerApi player);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(PlayerApi player);
    }

    interface OnCaptureImageListener {
        void onCaptureImageSucceed(PlayerApi player, int frameIndex, int width, int height, Bitmap bitmap);

        void onCaptureImageFailed(PlayerApi player, int errorType, int errorCode);
    }

    /**
     * One of three callbacks here with a return value, alongside OnInfoListener and
     * OnGetUserInfoListener; the playback position, a message and an extra object travel with the
     * error type and code.
     */
    interface OnErrorListener {
        boolean onError(PlayerApi player, int errorType, int errorCode, int position, String errorMessage, Object extra);
    }

    /**
     * Every wrapper event (a mapped player info code or one of the wrapper's own codes).
     */
    interface OnInfoListener {
        boolean onInfo(PlayerApi player, int what, long arg1, long arg2, Object extra);
    }

    /**
     * The same events as OnInfoListener, for listeners that follow the whole play session.
     */
    interface OnPlayerInfoListener {
        void onPlayerInfo(PlayerApi player, int what, long arg1, long arg2, Object extra);
    }

    interface OnLogoPositionListener {
        void onOriginalLogoPosition(PlayerApi player, int left, int top, int right, int bottom, boolean visible);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PlayerApi player, int width, int height);
    }

    interface OnVideoViewChangedListener {
        void onVideoViewChanged(PlayerApi player, int width, int height);
    }

    /**
     * Receives raw frame bytes with width, height, rotation, a format code and a presentation time
     * in milliseconds, but no handle to the player.
     */
    interface OnVideoOutputFrameListener {
        void onVideoOutputFrame(byte[] data, int width, int height, int rotation, int format, long ptsMs);
    }

    /**
     * Receives PCM bytes with channel count, sample depth and sample rate, also without the
     * player.
     */
    interface OnAudioPcmDataListener {
        void onAudioPcmData(byte[] pcmData, int channelNum, int depth, long sampleRate);
    }

    interface OnSubtitleDataListener {
        void onSubtitleData(TPSubtitleData subtitleData);
    }

    /**
     * Runs the other way round from the rest: the listener returns a TVKUserInfo to the player
     * that asks.
     */
    interface OnGetUserInfoListener {
        TVKUserInfo onGetUserInfo(PlayerApi player);
    }

    /**
     * The main play state (PlayerState.getState()) after each change.
     */
    interface OnPlayStateChangeListener {
        void onPlayStateChange(int state);
    }

    /**
     * Opens by user info, video info and a definition name; startPos and skipEndPos recur in the
     * URL and descriptor variants, so all three open paths take the same pair of positions.
     */
    void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, long startPos, long skipEndPos);

    /**
     * URL variant; sourceTag, user info and video info travel with the address.
     */
    void openMediaPlayerByUrl(Context context, String url, String sourceTag, long startPos, long skipEndPos, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    /**
     * Opens from a ParcelFileDescriptor and takes no user or video info.
     */
    void openMediaPlayerByPfd(Context context, ParcelFileDescriptor descriptor, long startPos, long skipEndPos);

    /**
     * validStateCall admits API_PREPARE only in state codes 3 and 10.
     */
    void prepare();

    /**
     * API_START is admitted in state codes 5 to 8, not in 4, the only state in which
     * CB_ON_PREPARED is accepted.
     */
    void start();

    /**
     * API_PAUSE is admitted only in state codes 6, 7 and 8.
     */
    void pause();

    void stop();

    void release();

    void refreshPlayer();

    /**
     * Takes an int, while seekForLive takes a long; API_SEEK_TO is admitted in state codes 3 to 8,
     * API_SEEK_FOR_LIVE only in 3 to 7.
     */
    void seekTo(int position);

    void seekToAccuratePos(int position);

    void seekToAccuratePosFast(int position);

    void seekForLive(long position);

    long getCurrentPosition();

    long getDuration();

    int getBufferPercent();

    /**
     * The unit for the returned speed is chosen by the caller through the argument.
     */
    int getDownloadSpeed(int unit);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRotation();

    String getStreamDumpInfo();

    TVKNetVideoInfo getCurNetVideoInfo();

    boolean isPlaying();

    boolean isPausing();

    boolean isLoopBack();

    boolean getOutputMute();

    boolean setOutputMute(boolean isMute);

    void setLoopback(boolean isLoopback);

    void setLoopback(boolean isLoopback, long start, long end);

    void setAudioGainRatio(float ratio);

    void setPlaySpeedRatio(float ratio);

    void setVideoScaleParam(float ratio);

    void setXYaxis(int degree);

    void pauseDownload();

    void resumeDownload();

    /**
     * Returns an int at once, while OnCaptureImageListener's success and failure callbacks carry
     * the frame index and Bitmap or the error type and code.
     */
    int captureImageInTime(int width, int height);

    void onRealTimeInfoChange(int what, Object info);

    void setSessionId(String sessionId);

    void updateUserInfo(TVKUserInfo userInfo);

    void updatePlayerVideoView(ITVKVideoViewBase videoView);

    void switchDefinition(String definition);

    void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

    void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

    void switchAudioTrack(String audioTrackName);

    void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    void switchSubtitle(String subtitle);

    ITVKVRControl getVRControl(boolean enable);

    EffectProcessor getEffectProcessor();

    /**
     * Each setter takes one listener of the matching nested interface.
     */
    void setOnVideoPreparingListener(OnVideoPreparingListener l);

    void setOnVideoPreparedListener(OnVideoPreparedListener l);

    void setOnVideoCGIedListener(OnVideoCGIedListener l);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnLoopbackChangedListener(OnLoopbackChangedListener l);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnCaptureImageListener(OnCaptureImageListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnPlayerInfoListener(OnPlayerInfoListener l);

    void setOnLogoPositionListener(OnLogoPositionListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    void setOnVideoViewChangedListener(OnVideoViewChangedListener l);

    void setOnVideoOutputFrameListener(OnVideoOutputFrameListener l);

    void setOnAudioPcmDataListener(OnAudioPcmDataListener l);

    void setOnSubtitleDataListener(OnSubtitleDataListener l);

    void setOnGetUserInfoListener(OnGetUserInfoListener l);

    void setOnPlayStateChangeListener(OnPlayStateChangeListener l);
}
