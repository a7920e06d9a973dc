package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.graphics.Bitmap;

import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;

/**
 * Interface names do not match their method names: ErrorListener declares onResolutionChanged,
 * SeekCompleteListener declares onOpened, and VideoSizeChangedListener declares onPosition.
 * Implement by method signature.
 */
public interface TVKPlayerApi {

    interface InfoListener{
        void onExtraEvent(TVKPlayerApi player, int event, long arg1, long arg2, Object object);

    }

    interface ErrorListener{
        void onResolutionChanged(TVKPlayerApi player, int width, int height, long arg1, long arg2);

    }

    interface PreparedListener{
        void onReady(TVKPlayerApi player);

    }

    interface CompletionListener{
        void onEnd(TVKPlayerApi player);

    }

    interface SeekCompleteListener{
        void onOpened(TVKPlayerApi player);

    }

    interface VideoSizeChangedListener{
        void onPosition(TVKPlayerApi player, long arg1, long arg2);

    }

    interface SubtitleDataListener{
        void onSubtitle(TVKPlayerApi player, TPSubtitleData tpSubtitleData);

    }

    interface AudioFrameOutListener{
        void onAudioFrame(TVKPlayerApi player, TPAudioFrameBuffer tpVideoFrame);

    }

    interface VideoFrameOutListener{
        void onVideoFrame(TVKPlayerApi player, TPVideoFrameBuffer tpVideoFrame);

    }

    interface CaptureListener{
        void onCaptureVideoSuccess(Bitmap bitmap);
        /**
         * A failed capture reports only an int code, with no bitmap.
         */
        void onCaptureVideoFailed(int i);

    }

    long getDurationMs();
    int getVideoWidth();
    int getVideoHeight();

    String getPropertyString(int i);

}
