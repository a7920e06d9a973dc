/*
 * Declares the player the app drives: three ways to open a video (by vid with user and video info,
 * by URL, by file descriptor), calls that steer playback, definition, audio track and subtitles,
 * queries of position and state, and ad controls. Each kind of event has its own nested listener
 * interface with one setter. Most callbacks get the player that raised them as their first
 * argument, so one listener object can serve several players; the frame and PCM listeners get only
 * raw data.
 */
package com.tencent.qqlive.tvkplayer.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The SDK's media player: opens a video by vid, by URL or by file descriptor, controls playback
 * and reports what happens through the listeners below.
 */
public interface ITVKMediaPlayer {

    interface OnVideoPreparingListener {
        void onVideoPreparing(ITVKMediaPlayer mediaPlayer);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(ITVKMediaPlayer mediaPlayer);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(ITVKMediaPlayer mediaPlayer, TVKNetVideoInfo netVideoInfo);
    }

    interface OnCompletionListener {
        void onCompletion(ITVKMediaPlayer mediaPlayer);
    }

    interface OnLoopBackChangedListener {
        void onLoopBackChanged(ITVKMediaPlayer mediaPlayer);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(ITVKMediaPlayer mediaPlayer);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITVKMediaPlayer mediaPlayer);
    }

    interface OnCaptureImageListener {
        void onCaptureImageSucceed(ITVKMediaPlayer mediaPlayer, int frameIndex, int width, int height, Bitmap bitmap);

        void onCaptureImageFailed(ITVKMediaPlayer mediaPlayer, int errorType, int errorCode);
    }

    /**
     * Returns true when the error was handled.
     */
    interface OnErrorListener {
        /**
         * errorType, errorCode and errorSubCode together identify the error; errorExtra is a bare
         * Object, so a listener must check its type before casting it.
         */
        boolean onError(ITVKMediaPlayer mediaPlayer, int errorType, int errorCode, int errorSubCode, String errorMessage, Object errorExtra);
    }

    /**
     * infoType 43: a definition switch succeeded; 44: it failed.
     */
    interface OnInfoListener {
        /**
         * Like onError, it returns a boolean, and extra is a bare Object whose type depends on
         * infoType.
         */
        boolean onInfo(ITVKMediaPlayer mediaPlayer, int infoType, Object extra);
    }

    interface OnLogoPositionListener {
        void onOriginalLogoPosition(ITVKMediaPlayer mediaPlayer, int left, int top, int right, int bottom, boolean visible);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ITVKMediaPlayer mediaPlayer, int width, int height);
    }

    /**
     * Unlike most listeners it receives no player, so one instance set on two players cannot tell
     * whose frame it got; the method name starts with a capital letter and must be matched
     * exactly.
     */
    interface OnVideoOutputFrameListener {
        void OnVideoOutputFrame(byte[] data, int type, int level, int width, int height, long timestampMs);
    }

    /**
     * Also receives no player; the interface name starts lowercase and is used that way by
     * setOnAudioPcmDataListener.
     */
    interface onAudioPcmDataListener {
        void onAudioPcmData(byte[] pcmData, int channelNum, int depth, long sampleRate);
    }

    interface OnGetUserInfoListener {
        /**
         * Here the player pulls the user info from the app through the return value, whereas
         * updateUserInfo pushes it.
         */
        TVKUserInfo onGetUserInfo(ITVKMediaPlayer mediaPlayer);
    }

    interface OnPreAdListener {
        void onPreAdPreparing(ITVKMediaPlayer mediaPlayer);

        void onPreAdPrepared(ITVKMediaPlayer mediaPlayer, long adDuration);

        void onPreAdPlayCompleted(ITVKMediaPlayer mediaPlayer);

        void onPreAdCloseClick(ITVKMediaPlayer mediaPlayer);
    }

    interface OnMidAdListener {
        /**
         * Returns whether the mid ad may be requested now.
         */
        boolean onMidAdRequest(ITVKMediaPlayer mediaPlayer);

        /**
         * Each countdown callback passes a time in milliseconds, as its parameter name says.
         */
        void onMidAdStartCountdown(ITVKMediaPlayer mediaPlayer, long type, long timeMs);

        void onMidAdCountdown(ITVKMediaPlayer mediaPlayer, long timeMs);

        void onMidAdEndCountdown(ITVKMediaPlayer mediaPlayer, long timeMs);

        void onMidAdPlayCompleted(ITVKMediaPlayer mediaPlayer);

        void onMidAdCloseClick(ITVKMediaPlayer mediaPlayer);
    }

    /**
     * The callback names mix onPostroll and onPostAd; an implementation must match each spelling
     * exactly.
     */
    interface OnPostRollAdListener {
        void onPostrollAdPreparing(ITVKMediaPlayer mediaPlayer);

        void onPostrollAdPrepared(ITVKMediaPlayer mediaPlayer, long adDuration);

        void onPostAdPlayCompleted(ITVKMediaPlayer mediaPlayer);

        void onPostAdCloseClick(ITVKMediaPlayer mediaPlayer);
    }

    interface OnAnchorAdListener {
        void onAnchorAdReceived(ITVKMediaPlayer mediaPlayer);

        void onAnchorAdComplete(ITVKMediaPlayer mediaPlayer);

        void onAnchorAdClose(ITVKMediaPlayer mediaPlayer);
    }

    interface OnAdClickedListener {
        void onAdReturnClick(ITVKMediaPlayer mediaPlayer);

        void onAdSkipClick(ITVKMediaPlayer mediaPlayer, boolean isPause);

        void onAdFullScreenClick(ITVKMediaPlayer mediaPlayer);

        void onAdExitFullScreenClick(ITVKMediaPlayer mediaPlayer);

        void onAdWarnerTipClick(ITVKMediaPlayer mediaPlayer);

        void onEnterVipTipClick(ITVKMediaPlayer mediaPlayer);

        void onLandingViewWillPresent(ITVKMediaPlayer mediaPlayer);

        void onLandingViewClosed(ITVKMediaPlayer mediaPlayer);

        void onLandingViewFail(ITVKMediaPlayer mediaPlayer);

        void onVolumeChange(ITVKMediaPlayer mediaPlayer, float volume);
    }

    interface OnScrollAdListener {
        void onSwitchAd(ITVKMediaPlayer mediaPlayer, int adType, Object adData, Object adExtra);

        void onFinishAd(ITVKMediaPlayer mediaPlayer, int errorCode);
    }

    interface OnAdCustomCommandListener {
        /**
         * The only callback that returns an arbitrary Object; key selects the command, and both
         * the parameters and the result need a type check before use.
         */
        Object onAdCustomCommand(ITVKMediaPlayer mediaPlayer, String key, Object parameters);
    }

    /**
     * Both positions are in milliseconds, as their names say: where to start and how much to skip
     * at the end.
     */
    void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, long startPositionMilsec, long skipEndMilsec);

    void openMediaPlayerByUrl(Context context, String url, String referer, long startPositionMilsec, long skipEndMilsec);

    /**
     * The same as the shorter overload, but the URL is opened together with the user info and
     * video info.
     */
    void openMediaPlayerByUrl(Context context, String url, String referer, long startPositionMilsec, long skipEndMilsec, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pfd, long startPositionMilsec, long skipEndMilsec);

    void refreshPlayer();

    void updatePlayerVideoView(ITVKVideoViewBase videoView);

    void updateReportParam(TVKProperties properties);

    void updateUserInfo(TVKUserInfo userInfo);

    void setNextPlayerVideoInfo(TVKPlayerVideoInfo videoInfo);

    void setNextLoopVideoInfo(TVKPlayerVideoInfo videoInfo, String lastDefinition);

    void start();

    void pause();

    void stop();

    void release();

    /**
     * Seek positions are int here but long in seekForLive and in the getters; read as milliseconds
     * like the open calls' start positions, an int caps at 2,147,483,647, about 24.8 days.
     */
    void seekTo(int position);

    void seekToAccuratePos(int position);

    void seekToAccuratePosFast(int position);

    void seekForLive(long position);

    void switchDefinition(String definition);

    /**
     * Three forms of definition switch: by name only, with new user and video info, and one that
     * reopens the player.
     */
    void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

    void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

    void switchAudioTrack(String audioTrack);

    void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    void switchSubtitle(String subtitle);

    void setLoopback(boolean loopback);

    /**
     * The overload that also gives a loop range in milliseconds; the one-argument form gives none.
     */
    void setLoopback(boolean loopback, long loopStartPositionMs, long loopEndPositionMs);

    boolean isLoopBack();

    boolean setOutputMute(boolean mute);

    boolean getOutputMute();

    void setAudioGainRatio(float ratio);

    void setPlaySpeedRatio(float speedRatio);

    void setVideoScaleParam(float scale);

    void setXYaxis(int type);

    void pauseDownload();

    void resumeDownload();

    void saveReport();

    void onRealTimeInfoChange(int infoKey, Object info);

    /**
     * Asks for a capture at the given size; the Bitmap itself comes back through
     * OnCaptureImageListener, not through the int returned here.
     */
    int captureImageInTime(int width, int height);

    ITVKVRControl applyVRControl(boolean isNeedVRControl);

    /**
     * Effects added through the returned process are matched by type, since TVKPlayerEffect
     * equality compares only the type.
     */
    ITVKPlayerProcess getProcess();

    long getCurrentPosition();

    long getDuration();

    long getPlayedTime();

    int getBufferPercent();

    int getDownloadSpeed(int type);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRotation();

    TVKNetVideoInfo getCurNetVideoInfo();

    String getHlsTagInfo(String tag);

    String getStreamDumpInfo();

    boolean isPlaying();

    boolean isPausing();

    boolean isContinuePlaying();

    boolean onKeyEvent(KeyEvent keyEvent);

    boolean onTouchEvent(View view, MotionEvent motionEvent);

    // Ads

    boolean isADRunning();

    boolean isPlayingAD();

    long getAdCurrentPosition();

    boolean isAdMidPagePresent();

    void removeAdMidPagePresent();

    boolean isNeedPlayPostRollAd();

    void skipAd();

    void onSkipAdResult(boolean skipped);

    void onClickPause();

    void onClickPause(ViewGroup viewGroup);

    // Listeners

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    /**
     * The method name spells Loopback while the listener type spells LoopBack; both must be
     * written as they are.
     */
    void setOnLoopbackChangedListener(OnLoopBackChangedListener listener);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnCaptureImageListener(OnCaptureImageListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnLogoPositionListener(OnLogoPositionListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnVideoOutputFrameListener(OnVideoOutputFrameListener listener);

    void setOnAudioPcmDataListener(onAudioPcmDataListener listener);

    void setOnGetUserInfoListener(OnGetUserInfoListener listener);

    void setOnPreAdListener(OnPreAdListener listener);

    void setOnMidAdListener(OnMidAdListener listener);

    void setOnPostRollAdListener(OnPostRollAdListener listener);

    void setOnAnchorAdListener(OnAnchorAdListener listener);

    void setOnAdClickedListener(OnAdClickedListener listener);

    void setOnScrollAdListener(OnScrollAdListener listener);

    void setOnAdCustomCommandListener(OnAdCustomCommandListener listener);
}
