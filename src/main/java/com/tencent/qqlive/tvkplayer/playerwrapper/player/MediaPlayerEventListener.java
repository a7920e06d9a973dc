/*
 * Declares the callbacks the player wrapper sends out: pre-roll, mid-roll, post-roll and anchor
 * ads, clicks on ad controls, the landing view, the video's life from preparing to completion,
 * seeking, image capture, logo position, size changes, and raw frame and PCM output. Each callback
 * takes the player first, except the last two, which carry only data. onError and onInfo return a
 * boolean, and onAdCustomCommand returns an Object, to whoever calls them; every other callback
 * returns nothing.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.graphics.Bitmap;

import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;

/**
 * One listener for every player event: the media player's listeners gathered behind a single
 * interface. AdEventDispatcher calls it on its looper.
 */
public interface MediaPlayerEventListener {

    void onPreAdPreparing(ITVKMediaPlayer player);

    void onPreAdPrepared(ITVKMediaPlayer player, long adDuration);

    void onPreAdCloseClick(ITVKMediaPlayer player);

    void onPreAdPlayCompleted(ITVKMediaPlayer player);

    void onMidAdStartCountdown(ITVKMediaPlayer player, long type, long timeMs);

    void onMidAdCountdown(ITVKMediaPlayer player, long timeMs);

    void onMidAdEndCountdown(ITVKMediaPlayer player, long timeMs);

    void onMidAdPlayCompleted(ITVKMediaPlayer player);

    void onMidAdCloseClick(ITVKMediaPlayer player);

    void onPostrollAdPreparing(ITVKMediaPlayer player);

    void onPostrollAdPrepared(ITVKMediaPlayer player, long adDuration);

    void onPostAdPlayCompleted(ITVKMediaPlayer player);

    void onPostAdCloseClick(ITVKMediaPlayer player);

    void onAnchorAdComplete(ITVKMediaPlayer player);

    void onAnchorAdClose(ITVKMediaPlayer player);

    void onAnchorAdReceived(ITVKMediaPlayer player);

    void onAdReturnClick(ITVKMediaPlayer player);

    void onAdSkipClick(ITVKMediaPlayer player, boolean isPause);

    void onAdFullScreenClick(ITVKMediaPlayer player);

    void onAdExitFullScreenClick(ITVKMediaPlayer player);

    void onAdWarnerTipClick(ITVKMediaPlayer player);

    void onEnterVipTipClick(ITVKMediaPlayer player);

    void onLandingViewClosed(ITVKMediaPlayer player);

    void onLandingViewWillPresent(ITVKMediaPlayer player);

    void onLandingViewFail(ITVKMediaPlayer player);

    void onFinishAd(ITVKMediaPlayer player, int errorCode);

    /**
     * The ad's data and the extra info come untyped, so an implementation has to cast them by
     * adType.
     */
    void onSwitchAd(ITVKMediaPlayer player, int adType, Object adData, Object extraInfo);

    void onVolumeChange(ITVKMediaPlayer player, float volume);

    /**
     * Both the key and the parameters are free-form, and the Object returned is handed back to the
     * caller of this listener.
     */
    Object onAdCustomCommand(ITVKMediaPlayer player, String key, Object parameters);

    void onVideoPreparing(ITVKMediaPlayer player);

    void onVideoPrepared(ITVKMediaPlayer player);

    void onNetVideoInfo(ITVKMediaPlayer player, TVKNetVideoInfo videoInfo);

    /**
     * The error comes as a type, a code and a sub code, with the message and an untyped extra
     * alongside.
     */
    boolean onError(ITVKMediaPlayer player, int errorType, int errorCode, int errorSubCode, String errorMsg, Object extraInfo);

    boolean onInfo(ITVKMediaPlayer player, int infoType, Object obj);

    void onCompletion(ITVKMediaPlayer player);

    void onLoopBackChanged(ITVKMediaPlayer player);

    void onPermissionTimeout(ITVKMediaPlayer player);

    void onSeekComplete(ITVKMediaPlayer player);

    void onCaptureImageSucceed(ITVKMediaPlayer player, int type, int level, int index, Bitmap bitmap);

    void onCaptureImageFailed(ITVKMediaPlayer player, int errorType, int errorCode);

    void onOriginalLogoPosition(ITVKMediaPlayer player, int left, int top, int right, int bottom, boolean visible);

    void onVideoSizeChanged(ITVKMediaPlayer player, int width, int height);

    /**
     * The frame bytes arrive with their dimensions and a timestamp in ms, and no player. The
     * capital O sets this name apart from every other callback, so an implementing method must
     * spell it exactly this way or it won't override.
     */
    void OnVideoOutputFrame(byte[] bytes, int type, int level, int width, int height, long timestampMs);

    /**
     * Raw PCM audio comes with its channel count, bit depth and sample rate, and no player either.
     */
    void onAudioPcmData(byte[] pcmData, int channelNum, int depth, long sampleRate);
}
