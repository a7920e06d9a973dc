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

import common.player.sdk.base.stats.PlayerStats;

/**
 * The nested listeners each declare one method, except CaptureListener, which splits success and
 * failure. BaseCallback, ReservedCallback, ExtraCallback and MarkerCallback declare no methods and
 * act only as types.
 */
public interface PlayerApi {


    interface BaseCallback {

    }

    interface ViewCreatedListener {

        void onViewCreated(PlayerApi player);
    }

    interface ViewDestroyedListener {
        void onViewDestroyed(PlayerApi player);
    }

    interface VideoInfoListener {
        void onVideoInfo(PlayerApi player, TVKNetVideoInfo videoInfo);
    }

    interface VideoSizeListener {
        void onVideoSizeChanged(PlayerApi player, TVKNetVideoInfo videoInfo);
    }

    interface StateChangeListener {
        void onState(PlayerState state);
    }

    interface ProgressListener {
        void onProgress(PlayerApi player, int position, int buffer);
    }

    interface InfoListener {
        void onInfo(PlayerApi player, int what, int extra);
    }

    interface PlayerErrorListener {
        boolean onPlayerError(PlayerApi player, int what, int extra, int errorCode, String errorMsg, Object any);
    }

    interface SeekCompleteListener {
        void onSeekComplete(PlayerApi player);
    }

    interface ReservedCallback {
    }

    interface EventListener {
        /**
         * Two long arguments plus an Object payload; the meaning of each depends on the event
         * code.
         */
        boolean onEvent(PlayerApi player, int event, long longArg, long longExArg, Object object);
    }

    interface SubtitleListener {
        void onSubtitle(TPSubtitleData subtitleData);
    }

    interface PreparedListener {

        void onPrepared(PlayerApi player);
    }

    interface CompleteListener {
        void onComplete(PlayerApi player);
    }

    interface CaptureListener {
        //截屏

        void onImage(PlayerApi player, int type, int width, int height, Bitmap bitmap);

        void onImageFailed(PlayerApi player, int type, int errorCode);

    }

    interface ExtraCallback {
    }

    interface DataOutputListener {


        /**
         * The size is passed separately from the array rather than taken from data.length.
         */
        void onDataOutput(byte[] data, int size, int infoType, int formatType, int trackIndex, long timestamp);
    }

    interface MarkerCallback {
    }

    void openMediaPlayerByPfd(Context context, ParcelFileDescriptor descriptor, long offset, long length);

    void openMediaPlayerByUrl(Context context, String url, String sdtFrom, long offset, long length, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    void onRealTimeInfoChange(int what, Object info);

    void setXYaxis(int degree);

    void setAudioGainRatio(float ratio);

    void setVideoSizeListener(VideoSizeListener videoSizeChangedListener);

    void setViewCreatedListener(ViewCreatedListener viewCreatedListener);

    void setViewDestroyedListener(ViewDestroyedListener viewDestroyedListener);

    void updatePlayerVideoView(ITVKVideoViewBase videoView);

    int getVideoRotation();

    void seekToAccuratePosFast(int position);

    void prepare();

    void setInfoListener(InfoListener l);

    void setEventListener(EventListener l);

    void setPlaySpeedRatio(float ratio);

    /**
     * Positions are long here but int in seekTo and seekToAccuratePos, so passing one to the other
     * needs a cast.
     */
    long getCurrentPosition();


    boolean setOutputMute(boolean isMute);

    /**
     * Overloaded at setLoopback(boolean, long, long), which also takes start and end.
     */
    void setLoopback(boolean isLoopback);

    boolean isLoopBack();

    void refreshPlayer();

    void pauseDownload();

    int getDownloadSpeed(int unit);

    long getDuration();

    void setVideoScaleParam(float ratio);

    int captureImageInTime(int width, int hegiht);

    void setCaptureListener(CaptureListener l);

    PlayerStats getPlayerInfo();

    void setSubtitleListener(SubtitleListener l);

    void setPlayerErrorListener(PlayerErrorListener l);

    void setPreparedListener(PreparedListener l);

    void setCompleteListener(CompleteListener l);

    int getBufferPercent();

    boolean getOutputMute();

    void setProgressListener(ProgressListener l);

    void setExtraCallback(ExtraCallback cb);

    void setReservedCallback(ReservedCallback cb);

    void setBaseCallback(BaseCallback cb);

    String getStreamDumpInfo();

    void seekForLive(long offsetSec);

    /**
     * A third variant alongside the two switchDefinition overloads; this one's name ends in
     * WithReopen.
     */
    void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String nextDefn);

    boolean isPausing();

    boolean isPlaying();

    void setStringParam(String key);

    void setMarkerCallback(MarkerCallback cb);

    void setSeekCompleteListener(SeekCompleteListener l);

    void resumeDownload();

    void seekTo(int position);

    int getVideoHeight();


    int getVideoWidth();

    void setDataOutputListener(DataOutputListener l);

    TVKNetVideoInfo getCurNetVideoInfo();

    ITVKVRControl getVRControl(boolean isLocked);

    void release();

    void start();

    void stop();

    void pause();

    void setLoopback(boolean b, long start, long end);

    void updateUserInfo(TVKUserInfo userInfo);

    void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

    /**
     * Overloaded: this form takes user and video info, while switchAudioTrack(String) takes only a
     * track name.
     */
    void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

    void seekToAccuratePos(int position);


    void switchAudioTrack(String audioTrackName);

    void switchSubtitle(String subtitle);


    void setStateListener(StateChangeListener l);

    /**
     * Name-only overload of switchDefinition(TVKUserInfo, TVKPlayerVideoInfo, String).
     */
    void switchDefinition(String definition);

    void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String configMapPath, long limitedTime, long reportId);

    void setVideoInfoListener(VideoInfoListener l);

    interface AdvRemainTimeProvider {
        long getAdvRemainTimeMs();
    }

    void setAdvRemainTimeProvider(AdvRemainTimeProvider advRemainTimeProvider);

}
