// Stands in for the player engine's player interface (TPPlayerFactory makes the plain engine).
package com.tencent.thumbplayer.api;

import android.os.ParcelFileDescriptor;
import android.view.Surface;

import com.tencent.thumbplayer.api.composition.ITPMediaAsset;
import com.tencent.thumbplayer.api.proxy.ITPPlayerProxy;
import com.tencent.thumbplayer.api.report.ITPBusinessReportManager;

public interface ITPPlayer {
    void setDataSource(String url);

    void setDataSource(ParcelFileDescriptor fd);

    void setDataSource(ITPMediaAsset asset);

    void setVideoInfo(TPVideoInfo videoInfo);

    void setPlayerOptionalParam(TPOptionalParam param);

    void setSurface(Surface surface);

    void setOutputMute(boolean mute);

    void setAudioGainRatio(float ratio);

    void setPlaySpeedRatio(float ratio);

    void setLoopback(boolean loopback, long startMs, long endMs);

    void prepareAsync();

    void start();

    void pause();

    void seekTo(int positionMs, int mode);

    void stop();

    void reset();

    void release();

    long getCurrentPositionMs();

    long getDurationMs();

    int getVideoWidth();

    int getVideoHeight();

    String getPropertyString(int propertyId);

    void switchDefinition(String url, long opaque, TPVideoInfo videoInfo);

    void switchDefinition(ITPMediaAsset asset, long opaque, TPVideoInfo videoInfo);

    void switchDefinition(ParcelFileDescriptor fd, long opaque, TPVideoInfo videoInfo);

    void addAudioTrackSource(String url, String name);

    void addSubtitleSource(String url, String mimeType, String name);

    TPTrackInfo[] getTrackInfo();

    void selectTrack(int index, long opaque);

    void deselectTrack(int index, long opaque);

    void captureVideo(TPCaptureParams params, TPCaptureCallBack callBack);

    void pauseDownload();

    void resumeDownload();

    ITPPlayerProxy getPlayerProxy();

    ITPBusinessReportManager getReportManager();

    void setOnPreparedListener(ITPPlayerListener.IOnPreparedListener listener);

    void setOnCompletionListener(ITPPlayerListener.IOnCompletionListener listener);

    void setOnInfoListener(ITPPlayerListener.IOnInfoListener listener);

    void setOnErrorListener(ITPPlayerListener.IOnErrorListener listener);

    void setOnSeekCompleteListener(ITPPlayerListener.IOnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(ITPPlayerListener.IOnVideoSizeChangedListener listener);

    void setOnSubtitleDataListener(ITPPlayerListener.IOnSubtitleDataListener listener);

    void setOnVideoFrameOutListener(ITPPlayerListener.IOnVideoFrameOutListener listener);

    void setOnAudioFrameOutputListener(ITPPlayerListener.IOnAudioFrameOutputListener listener);
}
