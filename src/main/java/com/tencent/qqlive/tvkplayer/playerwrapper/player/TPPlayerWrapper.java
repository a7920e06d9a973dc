/*
 * Adapts a ThumbPlayer ITPPlayer to the TVKPlayerApi interface. Control and query calls go
 * straight to the underlying player, while event listeners are held in a ListenerDispatcher.
 * ThumbPlayer callbacks arrive at one TPPlayerCallbacks object, which swaps the ITPPlayer source
 * for this wrapper and hands each event to the dispatcher, and the dispatcher calls whichever
 * listener is currently set. Those callbacks are attached to the player only in prepareAsync, and
 * capture results only through captureVideo, so listeners set earlier receive nothing until then.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.thumbplayer.api.ITPPlayer;
import com.tencent.thumbplayer.api.ITPPlayerListener;
import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPCaptureCallBack;
import com.tencent.thumbplayer.api.TPCaptureParams;
import com.tencent.thumbplayer.api.TPOptionalParam;
import com.tencent.thumbplayer.api.TPPlayerFactory;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPTrackInfo;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;
import com.tencent.thumbplayer.api.TPVideoInfo;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;
import com.tencent.thumbplayer.api.proxy.ITPPlayerProxy;
import com.tencent.thumbplayer.api.report.ITPBusinessReportManager;

import java.io.IOException;

public class TPPlayerWrapper implements TVKPlayerApi {
    /**
     * Created once in the constructor and used by every forwarding method; no method here replaces
     * it, not even release.
     */
    private ITPPlayer player;
    /**
     * Holds the TVK-side listeners: the set*Listener methods write here, and TPPlayerCallbacks
     * reads from it.
     */
    private ListenerDispatcher dispatcher;
    /**
     * A single instance is registered for all nine event kinds in prepareAsync and is passed as
     * the capture callback in captureVideo.
     */
    private TPPlayerCallbacks callbacks;
    /**
     * Passed to the dispatcher, whose tag is static, so creating this wrapper also changes the tag
     * that the no-op logging of every dispatcher uses.
     */
    private String TAG = "TVKPlayer[TVKTPPlayer]";

    public TPPlayerWrapper(Context context, Looper looper) {
        // With the callback-loop config on, the same looper is passed as both looper arguments of
        // the factory; otherwise the two-argument factory is used.
        if (TVKMediaPlayerConfig.PlayerConfig.is_support_tpplayer_callbackloop.getValue()) {
            player = TPPlayerFactory.createTPPlayer(context, looper, looper);
        }else{
            player = TPPlayerFactory.createTPPlayer(context, looper);
        }
        // Runs after the player is created. The field initializer has already set TAG, so the
        // dispatcher receives the wrapper's tag rather than null.
        initHelpers();
    }

    private void initHelpers() {
        dispatcher = new ListenerDispatcher(TAG);
        callbacks = new TPPlayerCallbacks();
    }

    /**
     * Listener setters only update the dispatcher and can be called before or after prepareAsync.
     * A listener set later takes effect from the next event, and null reverts that kind to the
     * no-op handler.
     */
    public void setAudioFrameOutListener(AudioFrameOutListener listener) {
        dispatcher.setAudioFrameOutListener(listener);
    }

    public void setCompletionListener(CompletionListener listener) {
        dispatcher.setCompletionListener(listener);
    }

    public void setErrorListener(ErrorListener listener) {
        dispatcher.setErrorListener(listener);
    }

    public void setInfoListener(InfoListener listener) {
        dispatcher.setInfoListener(listener);
    }

    public void setPreparedListener(PreparedListener listener) {
        dispatcher.setPreparedListener(listener);
    }

    public void setSeekCompleteListener(SeekCompleteListener listener) {
        dispatcher.setSeekCompleteListener(listener);
    }

    public void setSubtitleDataListener(SubtitleDataListener listener) {
        dispatcher.setSubtitleDataListener(listener);
    }

    public void setVideoFrameOutListener(VideoFrameOutListener listener) {
        dispatcher.setVideoFrameOutListener(listener);
    }

    public void setVideoSizeChangedListener(VideoSizeChangedListener listener) {
        dispatcher.setVideoSizeChangedListener(listener);
    }

    public void setOutputMute(boolean b) {
        player.setOutputMute(b);
    }

    public void setPlaySpeedRatio(float f) {
        player.setPlaySpeedRatio(f);
    }

    public void setPlayerOptionalParam(TPOptionalParam tpOptionalParam) {
        player.setPlayerOptionalParam(tpOptionalParam);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setVideoInfo(TPVideoInfo tpVideoInfo) {
        player.setVideoInfo(tpVideoInfo);
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public void switchDefinition(ITPMediaAsset itpMediaAsset, long l, TPVideoInfo tpVideoInfo) {
        player.switchDefinition(itpMediaAsset, l, tpVideoInfo);
    }

    public void switchDefinition(String s, long l, TPVideoInfo tpVideoInfo) {
        player.switchDefinition(s, l, tpVideoInfo);
    }

    public void switchDefinition(ParcelFileDescriptor parcelFileDescriptor, long l, TPVideoInfo tpVideoInfo) {
        player.switchDefinition(parcelFileDescriptor, l, tpVideoInfo);
    }

    public void updateVideoInfo(TPVideoInfo tpVideoInfo) {
        // Same call as setVideoInfo; both go to the player's setVideoInfo.
        player.setVideoInfo(tpVideoInfo);
    }

    public void addAudioTrackSource(String path, String tag) {
        player.addAudioTrackSource(path, tag);
    }

    public void addSubtitleSource(String s, String s1, String s2) {
        player.addSubtitleSource(s, s1, s2);
    }

    /**
     * The capture listener is stored before the capture starts, so a result cannot arrive ahead of
     * it. The dispatcher keeps one capture slot, so if a second capture starts before the first
     * reports, both results go to the second listener.
     */
    public void captureVideo(TPCaptureParams tpCaptureParams, CaptureListener listener) {
        dispatcher.setCaptureListener(listener);
        player.captureVideo(tpCaptureParams, callbacks);
    }

    public void deselectTrack(int index, long timeout) {
        player.deselectTrack(index, timeout);
    }

    public long getCurrentPosition() {
        return player.getCurrentPositionMs();
    }

    public ITPPlayerProxy getPlayerProxy() {
        return player.getPlayerProxy();
    }

    @Override
    public long getDurationMs() {
        return player.getDurationMs();
    }

    @Override
    public String getPropertyString(int i) {
        return player.getPropertyString(i);
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public ITPBusinessReportManager getReportManager() {
        return player.getReportManager();
    }

    public TPTrackInfo[] getTrackInfo() {
        return player.getTrackInfo();
    }

    public void pause() {
        player.pause();
    }

    public void pauseDownload() {
        player.pauseDownload();
    }

    /**
     * Attaches the callbacks here, just before prepare, rather than in the constructor, so events
     * the player raises before this call are not forwarded. A later prepareAsync registers the
     * same callbacks object again.
     */
    public void prepareAsync() throws IOException {
        player.setOnPreparedListener(callbacks);
        player.setOnCompletionListener(callbacks);
        player.setOnInfoListener(callbacks);
        player.setOnErrorListener(callbacks);
        player.setOnSeekCompleteListener(callbacks);
        player.setOnVideoSizeChangedListener(callbacks);
        player.setOnSubtitleDataListener(callbacks);
        player.setOnVideoFrameOutListener(callbacks);
        player.setOnAudioFrameOutputListener(callbacks);

        // Preparation is asynchronous: readiness reaches the prepared listener later through
        // callbacks.onPrepared, not through this method returning.
        player.prepareAsync();
    }

    public void release() {
        player.release();
    }

    public void reset() {
        player.reset();

    }

    public void resumeDownload() {
        player.resumeDownload();
    }

    public void seekTo(int i, int i1) {
        player.seekTo(i, i1);
    }

    public void selectTrack(int i, long l) {
        player.selectTrack(i, l);
    }

    public void setAudioGainRatio(float f) {
        player.setAudioGainRatio(f);
    }

    public void setDataSource(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        player.setDataSource(parcelFileDescriptor);
    }

    public void setDataSource(ITPMediaAsset itpMediaAsset) throws IOException {
        player.setDataSource(itpMediaAsset);
    }

    public void setDataSource(String s) throws IOException {
        player.setDataSource(s);
    }

    /**
     * The backup address is the only address of this source, so the player plays it.
     */
    public void setBackupDataSource(String s) throws IOException {
        // Uses the same setDataSource(String) call as the primary address, and the wrapper keeps
        // no separate record of which address is the backup.
        player.setDataSource(s);
    }

    public void setLoopback(boolean b, long l, long l1) {
        player.setLoopback(b, l, l1);
    }

    // Forwards the ThumbPlayer callbacks to the dispatcher, with this wrapper as the source.
    public class TPPlayerCallbacks implements
            ITPPlayerListener.IOnPreparedListener,
            ITPPlayerListener.IOnCompletionListener,
            ITPPlayerListener.IOnInfoListener,
            ITPPlayerListener.IOnErrorListener,
            ITPPlayerListener.IOnSeekCompleteListener,
            ITPPlayerListener.IOnVideoSizeChangedListener,
            ITPPlayerListener.IOnSubtitleDataListener,
            ITPPlayerListener.IOnVideoFrameOutListener,
            ITPPlayerListener.IOnAudioFrameOutputListener,
            TPCaptureCallBack {

        /**
         * An inner rather than static class, so it can reach dispatcher and TPPlayerWrapper.this.
         * Every callback with a player argument drops the ITPPlayer and reports this wrapper as
         * the source, so TVK listeners see only the TVKPlayerApi.
         */
        @Override
        public void onAudioFrameOut(ITPPlayer itpPlayer, TPAudioFrameBuffer tpAudioFrameBuffer) {
            dispatcher.onAudioFrameOut(TPPlayerWrapper.this, tpAudioFrameBuffer);
        }

        /**
         * Capture callbacks carry no player argument, so they are passed on without a source.
         */
        @Override
        public void onCaptureVideoFailed(int i) {
            dispatcher.onCaptureVideoFailed(i);
        }

        @Override
        public void onCaptureVideoSuccess(Bitmap bitmap) {
            dispatcher.onCaptureVideoSuccess(bitmap);
        }

        @Override
        public void onCompletion(ITPPlayer itpPlayer) {
            dispatcher.onCompletion(TPPlayerWrapper.this);
        }

        /**
         * Error and info arguments are relayed in their original order, with no translation of
         * codes.
         */
        @Override
        public void onError(ITPPlayer itpPlayer, int i, int i1, long l, long l1) {
            dispatcher.onError(TPPlayerWrapper.this, i, i1, l, l1);
        }

        @Override
        public void onInfo(ITPPlayer itpPlayer, int i, long l, long l1, Object o) {
            dispatcher.onInfo(TPPlayerWrapper.this, i, l, l1, o);
        }

        @Override
        public void onPrepared(ITPPlayer itpPlayer) {
            dispatcher.onPrepared(TPPlayerWrapper.this);
        }

        @Override
        public void onSeekComplete(ITPPlayer itpPlayer) {
            dispatcher.onSeekComplete(TPPlayerWrapper.this);
        }

        @Override
        public void onSubtitleData(ITPPlayer itpPlayer, TPSubtitleData tpSubtitleData) {
            dispatcher.onSubtitleData(TPPlayerWrapper.this, tpSubtitleData);
        }

        @Override
        public void onVideoFrameOut(ITPPlayer itpPlayer, TPVideoFrameBuffer tpVideoFrameBuffer) {
            dispatcher.onVideoFrameOut(TPPlayerWrapper.this, tpVideoFrameBuffer);
        }

        @Override
        public void onVideoSizeChanged(ITPPlayer itpPlayer, long l, long l1) {
            // l and l1 become the width and height parameters of the dispatcher's
            // onVideoSizeChanged.
            dispatcher.onVideoSizeChanged(TPPlayerWrapper.this, l, l1);
        }
    }
}
