/*
 * Fans player events out to one listener per event kind, and each kind can be replaced or cleared
 * on its own. Every slot starts as a shared NoOpListeners instance and falls back to it, so the
 * on* methods call their slot without a null check, and an event with no real listener only
 * reaches the no-op handler. The dispatcher itself implements every listener interface, so it can
 * be passed wherever one of these listeners is expected, and it forwards each call with its
 * arguments unchanged.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.graphics.Bitmap;

import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;
import com.tencent.thumbplayer.utils.g;

public class ListenerDispatcher implements TVKPlayerApi.PreparedListener,
        TVKPlayerApi.CompletionListener,
        TVKPlayerApi.InfoListener,
        TVKPlayerApi.ErrorListener,
        TVKPlayerApi.SeekCompleteListener,
        TVKPlayerApi.VideoSizeChangedListener,
        TVKPlayerApi.SubtitleDataListener,
        TVKPlayerApi.VideoFrameOutListener,
        TVKPlayerApi.AudioFrameOutListener,
        TVKPlayerApi.CaptureListener {

    /**
     * Static because the static nested NoOpListeners reads it and cannot reach an instance field.
     * As a result, the value the constructor writes is shared by every dispatcher, so the most
     * recently constructed one decides the tag used in all no-op logging.
     */
    private static String TAG = "TVKPlayer[TVKPlayerListeners]";

    /**
     * None of the slots below is null after construction: the constructor and every setter store
     * emptyListener in place of null, which lets the on* methods call through unguarded.
     */
    private TVKPlayerApi.PreparedListener preparedListener;
    private TVKPlayerApi.CompletionListener completionListener;
    private TVKPlayerApi.InfoListener infoListener;
    private TVKPlayerApi.ErrorListener errorListener ;
    private TVKPlayerApi.SeekCompleteListener seekCompleteListener ;
    private TVKPlayerApi.VideoSizeChangedListener videoSizeChangedListener;
    private TVKPlayerApi.SubtitleDataListener subtitleDataListener ;
    private TVKPlayerApi.VideoFrameOutListener videoFrameOutListener ;
    private TVKPlayerApi.AudioFrameOutListener audioFrameOutListener ;
    private TVKPlayerApi.CaptureListener captureListener;

    /**
     * One no-op instance serves all ten slots because NoOpListeners implements every interface;
     * the setters also store it when given null.
     */
    private NoOpListeners emptyListener;

    /**
     * Writes the shared static tag, then fills all ten slots before any setter can run, so an
     * event that arrives before registration is absorbed rather than throwing a
     * NullPointerException.
     */
    public ListenerDispatcher(String TAG) {
        this.TAG = TAG;
        emptyListener = new NoOpListeners();
        preparedListener = emptyListener;
        completionListener = emptyListener;
        infoListener = emptyListener;
        errorListener = emptyListener;
        seekCompleteListener = emptyListener;
        videoSizeChangedListener = emptyListener;
        subtitleDataListener = emptyListener;
        videoFrameOutListener = emptyListener;
        audioFrameOutListener = emptyListener;
        captureListener = emptyListener;
    }

    /**
     * Passing null clears the slot back to the no-op listener, and the same rule holds for each
     * setter below. A new listener replaces the old one, so only one listener per event kind is
     * held at a time.
     */
    public void setAudioFrameOutListener(TVKPlayerApi.AudioFrameOutListener audioFrameOutListener) {
        this.audioFrameOutListener = audioFrameOutListener != null ? audioFrameOutListener : emptyListener;
    }

    /**
     * The wrapper's captureVideo sets this before each capture, and both capture outcomes, success
     * and failure, go to this one slot.
     */
    public void setCaptureListener(TVKPlayerApi.CaptureListener captureListener) {
        this.captureListener = captureListener != null ? captureListener : emptyListener;
    }

    public void setCompletionListener(TVKPlayerApi.CompletionListener completionListener) {
        this.completionListener = completionListener != null ? completionListener : emptyListener;
    }

    public void setErrorListener(TVKPlayerApi.ErrorListener errorListener) {
        this.errorListener = errorListener != null ? errorListener : emptyListener;
    }

    public void setInfoListener(TVKPlayerApi.InfoListener infoListener) {
        this.infoListener = infoListener != null ? infoListener : emptyListener;
    }

    public void setPreparedListener(TVKPlayerApi.PreparedListener preparedListener) {
        this.preparedListener = preparedListener != null ? preparedListener : emptyListener;
    }

    public void setSeekCompleteListener(TVKPlayerApi.SeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener != null ? seekCompleteListener : emptyListener;
    }

    public void setSubtitleDataListener(TVKPlayerApi.SubtitleDataListener subtitleDataListener) {
        this.subtitleDataListener = subtitleDataListener != null ? subtitleDataListener : emptyListener;
    }

    public void setVideoFrameOutListener(TVKPlayerApi.VideoFrameOutListener videoFrameOutListener) {
        this.videoFrameOutListener = videoFrameOutListener != null ? videoFrameOutListener : emptyListener;
    }

    public void setVideoSizeChangedListener(TVKPlayerApi.VideoSizeChangedListener videoSizeChangedListener) {
        this.videoSizeChangedListener = videoSizeChangedListener != null ? videoSizeChangedListener : emptyListener;
    }

    /**
     * Each on* method reads its slot at call time, so a listener swapped in by a setter takes
     * effect from the next event; the frame buffer passes through untouched.
     */
    @Override
    public void onAudioFrameOut(TVKPlayerApi tvkPlayerApi, TPAudioFrameBuffer tpAudioFrameBuffer) {
        audioFrameOutListener.onAudioFrameOut(tvkPlayerApi, tpAudioFrameBuffer);
    }

    @Override
    public void onCaptureVideoFailed(int i) {
        captureListener.onCaptureVideoFailed(i);
    }

    @Override
    public void onCaptureVideoSuccess(Bitmap bitmap) {
        captureListener.onCaptureVideoSuccess(bitmap);
    }

    @Override
    public void onCompletion(TVKPlayerApi tvkPlayerApi) {
        completionListener.onCompletion(tvkPlayerApi);
    }

    /**
     * The four numeric error arguments are relayed in the same order, with no interpretation here.
     */
    @Override
    public void onError(TVKPlayerApi tvkPlayerApi, int i, int i1, long l, long l1) {
        errorListener.onError(tvkPlayerApi, i, i1, l, l1);
    }

    /**
     * what, extra, the second long and the object are forwarded unchanged; this class gives the
     * info codes no meaning.
     */
    @Override
    public void onInfo(TVKPlayerApi tvkPlayerApi, int what, long extra, long l1, Object o) {
        infoListener.onInfo(tvkPlayerApi, what, extra, l1, o);
    }

    @Override
    public void onPrepared(TVKPlayerApi tvkPlayerApi) {
        preparedListener.onPrepared(tvkPlayerApi);
    }

    @Override
    public void onSeekComplete(TVKPlayerApi tvkPlayerApi) {
        seekCompleteListener.onSeekComplete(tvkPlayerApi);
    }

    @Override
    public void onSubtitleData(TVKPlayerApi tvkPlayerApi, TPSubtitleData tpSubtitleData) {
        subtitleDataListener.onSubtitleData(tvkPlayerApi, tpSubtitleData);
    }

    @Override
    public void onVideoFrameOut(TVKPlayerApi tvkPlayerApi, TPVideoFrameBuffer tpVideoFrameBuffer) {
        videoFrameOutListener.onVideoFrameOut(tvkPlayerApi, tpVideoFrameBuffer);
    }

    @Override
    public void onVideoSizeChanged(TVKPlayerApi tvkPlayerApi, long width, long height) {
        videoSizeChangedListener.onVideoSizeChanged(tvkPlayerApi, width, height);
    }

    // Default listener used until a real one is set; it only logs the dropped notification.
    private static class NoOpListeners implements
            TVKPlayerApi.PreparedListener,
            TVKPlayerApi.CompletionListener,
            TVKPlayerApi.InfoListener,
            TVKPlayerApi.ErrorListener,
            TVKPlayerApi.SeekCompleteListener,
            TVKPlayerApi.VideoSizeChangedListener,
            TVKPlayerApi.SubtitleDataListener,
            TVKPlayerApi.VideoFrameOutListener,
            TVKPlayerApi.AudioFrameOutListener,
            TVKPlayerApi.CaptureListener{

        /**
         * Every no-op handler ignores its arguments, so a dropped frame buffer or bitmap is not
         * touched here. The tag printed with it is the static TAG, as last set by a dispatcher
         * constructor.
         */
        @Override
        public void onAudioFrameOut(TVKPlayerApi tvkPlayerApi, TPAudioFrameBuffer tpAudioFrameBuffer) {
            g.e(TAG, " empty player listener, notify, onAudioFrameOut");
        }

        @Override
        public void onCaptureVideoFailed(int i) {
            g.e(TAG," empty player listener, notify, onCaptureVideoFailed");
        }

        @Override
        public void onCaptureVideoSuccess(Bitmap bitmap) {
            g.e(TAG," empty player listener, notify, onCaptureVideoSuccess");
        }

        @Override
        public void onCompletion(TVKPlayerApi tvkPlayerApi) {
            g.e(TAG, " empty player listener, notify, onCompletion");
        }

        @Override
        public void onError(TVKPlayerApi tvkPlayerApi, int i, int i1, long l, long l1) {
            // An error with no error listener set ends here, and none of its codes are included in
            // the message.
            g.e(TAG, " empty player listener, notify, onError");
        }

        @Override
        public void onInfo(TVKPlayerApi tvkPlayerApi, int i, long l, long l1, Object o) {
            g.e(TAG, " empty player listener, notify, onInfo");
        }

        @Override
        public void onPrepared(TVKPlayerApi tvkPlayerApi) {
            g.e(TAG, " empty player listener, notify, onPrepared");
        }

        @Override
        public void onSeekComplete(TVKPlayerApi tvkPlayerApi) {
            g.e(TAG, " empty player listener, notify, onSeekComplete");
        }

        @Override
        public void onSubtitleData(TVKPlayerApi tvkPlayerApi, TPSubtitleData tpSubtitleData) {
            g.e(TAG, " empty player listener, notify, onSubtitleData");
        }

        @Override
        public void onVideoFrameOut(TVKPlayerApi tvkPlayerApi, TPVideoFrameBuffer tpVideoFrameBuffer) {
            g.e(TAG," empty player listener, notify, onVideoFrameOut");
        }

        @Override
        public void onVideoSizeChanged(TVKPlayerApi tvkPlayerApi, long width, long height) {
            // The new width and height are dropped as well; only the event name goes out with the
            // tag.
            g.e(TAG," empty player listener, notify, onVideoSizeChanged");
        }
    }
}
