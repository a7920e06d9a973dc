/*
 * Declares the engine-facing player type the wrapper holds: ten callback interfaces, each but
 * CaptureListener passing the TVKPlayerApi that raised the event, and four getters for duration,
 * video size and a property string looked up by an int key.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.graphics.Bitmap;

import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;

/**
 * The player as the wrapper sees it; ListenerDispatcher forwards the engine's callbacks through
 * these listeners.
 */
public interface TVKPlayerApi {

    interface InfoListener{
        void onInfo(TVKPlayerApi player, int event, long arg1, long arg2, Object object);

    }

    /**
     * Carries two long extras after the type and code, where PlayerApi.OnErrorListener takes a
     * position, a message and an object.
     */
    interface ErrorListener{
        void onError(TVKPlayerApi player, int errorType, int errorCode, long arg1, long arg2);

    }

    interface PreparedListener{
        void onPrepared(TVKPlayerApi player);

    }

    interface CompletionListener{
        void onCompletion(TVKPlayerApi player);

    }

    interface SeekCompleteListener{
        void onSeekComplete(TVKPlayerApi player);

    }

    interface VideoSizeChangedListener{
        /**
         * Width and height arrive as long here, while PlayerApi.OnVideoSizeChangedListener takes
         * int.
         */
        void onVideoSizeChanged(TVKPlayerApi player, long width, long height);

    }

    interface SubtitleDataListener{
        void onSubtitleData(TVKPlayerApi player, TPSubtitleData tpSubtitleData);

    }

    interface AudioFrameOutListener{
        void onAudioFrameOut(TVKPlayerApi player, TPAudioFrameBuffer tpAudioFrame);

    }

    interface VideoFrameOutListener{
        void onVideoFrameOut(TVKPlayerApi player, TPVideoFrameBuffer tpVideoFrame);

    }

    /**
     * Reports only a Bitmap or an int code, with no player argument.
     */
    interface CaptureListener{
        void onCaptureVideoSuccess(Bitmap bitmap);
        void onCaptureVideoFailed(int i);

    }

    long getDurationMs();
    int getVideoWidth();
    int getVideoHeight();

    String getPropertyString(int i);

}
