/*
 * Takes player and ad callbacks from an ITVKMediaPlayer and passes them on to one
 * MediaPlayerEventListener, holding both only through weak references. Most on... methods pack
 * their arguments into a Message whose what code picks an entry in the handlers map.
 * AdEventHandler then runs that entry on its looper, and the entry calls a private dispatch method
 * that reads the weak references again and invokes the matching listener method. Video frames, PCM
 * audio and custom ad commands skip the queue and call their dispatch method at once on the
 * calling thread, and onMidAdRequest answers false by itself. The codes sent by the on... methods
 * and the codes registered in registerActions must match, because the map is the only link between
 * the sending side and the receiving side.
 */
package app.player.proxy;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Re-posts player callbacks through a Handler so the listener receives them on the
 * looper thread that created this dispatcher (or the main looper).
 */
public class AdEventDispatcher implements
        ITVKMediaPlayer.OnPreAdListener,
        ITVKMediaPlayer.OnMidAdListener,
        ITVKMediaPlayer.OnPostRollAdListener,
        ITVKMediaPlayer.OnAdClickedListener,
        ITVKMediaPlayer.OnScrollAdListener,
        ITVKMediaPlayer.OnAdCustomCommandListener,
        ITVKMediaPlayer.OnVideoPreparingListener,
        ITVKMediaPlayer.OnVideoPreparedListener,
        ITVKMediaPlayer.OnNetVideoInfoListener,
        ITVKMediaPlayer.OnCompletionListener,
        ITVKMediaPlayer.OnLoopBackChangedListener,
        ITVKMediaPlayer.OnPermissionTimeoutListener,
        ITVKMediaPlayer.OnSeekCompleteListener,
        ITVKMediaPlayer.OnCaptureImageListener,
        ITVKMediaPlayer.OnErrorListener,
        ITVKMediaPlayer.OnInfoListener,
        ITVKMediaPlayer.OnLogoPositionListener,
        ITVKMediaPlayer.OnVideoSizeChangedListener,
        ITVKMediaPlayer.OnVideoOutputFrameListener,
        ITVKMediaPlayer.onAudioPcmDataListener,
        ITVKMediaPlayer.OnAnchorAdListener
{
    /**
     * Weak, so this dispatcher does not keep the player alive. Each dispatch method reads it again
     * at delivery time and drops the event once the player has been collected.
     */
    private WeakReference<ITVKMediaPlayer> playerRef;
    /**
     * Checked together with playerRef in each dispatch method. If either one has been cleared, the
     * event is dropped, and the methods that return a result return null or false instead.
     */
    private WeakReference<com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener> listenerRef;

    /**
     * Queue for every posted callback, bound to the constructing thread's looper or else the main
     * looper. It stays null only when neither looper is available, and every posting on... method
     * sends through it.
     */
    private AdEventHandler handler;

    /**
     * The handlers map is created by its field initializer, which Java runs before this
     * constructor body, so registerActions can fill it at the end without a null check.
     */
    public AdEventDispatcher(ITVKMediaPlayer player,
                             com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener) {
        playerRef = new WeakReference<>(player);
        listenerRef = new WeakReference<>(listener);

        // Looper.myLooper() returns the looper of the calling thread, or null when that thread has
        // none, as on a plain worker thread.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            // Callbacks will run on the thread that built this dispatcher, whichever thread the
            // player calls from.
            handler = new AdEventHandler(player, listener, looper);
        } else {
            // Fallback for a dispatcher built on a thread without a looper: posted callbacks then
            // run on the main thread.
            looper = Looper.getMainLooper();
            if (looper == null) {
                // With no looper at all there is nothing to bind a Handler to, so handler is left
                // null.
                handler = null;
            } else {
                handler = new AdEventHandler(player, listener, looper);
            }
        }

        // Without this step the map stays empty, and handleMessage would find no action for any
        // code.
        registerActions();
    }

    /**
     * Carrier for the five onError arguments, since a Message has only two int slots and one
     * object slot. It is built in onError and unpacked by the action for code 21.
     */
    private static class ErrorData {
        int errorType;
        int errorCode;
        int errorSubCode;
        String errorMessage;
        Object errorExtra;
    }

    /**
     * Carrier for the type, data and extra values of onSwitchAd, sent as the obj of a code 39
     * message.
     */
    private static class SwitchAdData {
        int adType;
        Object adData;
        Object adExtra;
    }

    /**
     * Carrier for the four edges and the visibility flag of onOriginalLogoPosition, sent with code
     * 41.
     */
    private static class LogoPositionData {
        int left;
        int top;
        int right;
        int bottom;
        boolean visible;
    }

    /**
     * Carrier for a successful capture, sent with code 27. The three ints are handed on in the
     * order they were stored.
     */
    private static class CaptureImageData {
        int frameIndex;
        int width;
        int height;
        Bitmap bitmap;
    }

    /**
     * A non-static inner class, so handleMessage reads the enclosing dispatcher's handlers map.
     * Each message runs on the looper given to the constructor.
     */
    private class AdEventHandler extends Handler {
        private WeakReference<ITVKMediaPlayer> playerRef;
        private WeakReference<com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener> listenerRef;

        AdEventHandler(ITVKMediaPlayer player,
                              com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener,
                              Looper looper) {
            // Binding to this looper is what moves each posted callback onto that looper's thread.
            super(looper);
            playerRef = new WeakReference<>(player);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message message) {
            // message.what is autoboxed to an Integer key for the lookup.
            MessageAction action = handlers.get(message.what);
            // A code with no entry, such as 9 or 40, gets null from the map and is dropped without
            // error, never reaching the listener.
            if (action != null) {
                action.handle(message);
            }
        }
    }

    /**
     * Each dispatcher keeps its own actions, bound to its own player and listener references;
     * its AdEventHandler reads only this map.
     */
    private Map<Integer, MessageAction> handlers = new HashMap<>();

    // Maps each message code to the listener callback it triggers.
    private void registerActions() {
        // Code 1 comes from onPreAdPreparing. Like every action here, it only turns the Message
        // back into arguments and calls one dispatch method on the enclosing instance.
        handlers.put(1, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchPreAdPreparing();
            }
        });
        handlers.put(2, new MessageAction() {
            @Override
            public void handle(Message message) {
                // obj holds the Long boxed by onPreAdPrepared. Casting an Object to long unboxes
                // it, so an adDuration of 15000 arrives as 15000L; any object other than a Long
                // would throw ClassCastException on the looper thread.
                AdEventDispatcher.this.dispatchPreAdPrepared(((long) message.obj));
            }
        });
        handlers.put(3, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchPreAdCloseClick();
            }
        });
        handlers.put(4, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchPreAdPlayCompleted();
            }
        });
        handlers.put(5, new MessageAction() {
            @Override
            public void handle(Message message) {
                // arg1 and arg2 hold the type and time from onMidAdStartCountdown after they were
                // cast to int. The long parameters of dispatchMidAdStartCountdown widen them back,
                // so a time of 30000 ms arrives as 30000.
                AdEventDispatcher.this.dispatchMidAdStartCountdown(message.arg1, message.arg2);
            }
        });
        handlers.put(6, new MessageAction() {
            @Override
            public void handle(Message message) {
                // Codes 6 and 7 both carry a boxed Long time in obj, which is unboxed by the cast
                // as for code 2.
                AdEventDispatcher.this.dispatchMidAdCountdown(((long) message.obj));
            }
        });
        handlers.put(7, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchMidAdEndCountdown(((long) message.obj));
            }
        });
        handlers.put(8, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchMidAdPlayCompleted();
            }
        });
        // No action is registered for code 9, and no posting method in this class sends it.
        handlers.put(10, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchMidAdCloseClick();
            }
        });
        handlers.put(11, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchPostrollAdPreparing();
            }
        });
        handlers.put(12, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchPostrollAdPrepared(((long) message.obj));
            }
        });
        handlers.put(13, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchPostAdPlayCompleted();
            }
        });
        handlers.put(14, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchPostAdCloseClick();
            }
        });
        handlers.put(15, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchAnchorAdComplete();
            }
        });
        handlers.put(16, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchAnchorAdClose();
            }
        });
        handlers.put(17, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchAnchorAdReceived();
            }
        });
        handlers.put(18, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchVideoPreparing();
            }
        });
        handlers.put(19, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchVideoPrepared();
            }
        });
        handlers.put(20, new MessageAction() {
            @Override
            public void handle(Message message) {
                // obj is the TVKNetVideoInfo given to onNetVideoInfo, passed by reference. A null
                // value reaches the listener as null, because casting null succeeds.
                AdEventDispatcher.this.dispatchNetVideoInfo(((TVKNetVideoInfo) message.obj));
            }
        });
        handlers.put(21, new MessageAction() {
            @Override
            public void handle(Message message) {
                // Unpacks the ErrorData built in onError, field for field, into the five
                // dispatchError arguments.
                ErrorData data = (ErrorData) message.obj;
                AdEventDispatcher.this.dispatchError(data.errorType, data.errorCode, data.errorSubCode, data.errorMessage, data.errorExtra);
            }
        });
        handlers.put(22, new MessageAction() {
            @Override
            public void handle(Message message) {
                // infoType travels in arg1 and the info object travels in obj.
                AdEventDispatcher.this.dispatchInfo(message.arg1, message.obj);
            }
        });
        handlers.put(23, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchCompletion();
            }
        });
        handlers.put(24, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchLoopBackChanged();
            }
        });
        handlers.put(25, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchPermissionTimeout();
            }
        });
        handlers.put(26, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchSeekComplete();
            }
        });
        handlers.put(27, new MessageAction() {
            @Override
            public void handle(Message message) {
                // The fields are read in the order onCaptureImageSucceed stored them, so
                // frameIndex, width and height fill the first, second and third int parameters of
                // the dispatch method.
                CaptureImageData data = (CaptureImageData) message.obj;
                AdEventDispatcher.this.dispatchCaptureImageSucceed(data.frameIndex, data.width, data.height, data.bitmap);
            }
        });
        handlers.put(28, new MessageAction() {
            @Override
            public void handle(Message message) {
                // arg1 is errorType and arg2 is errorCode, as set by onCaptureImageFailed.
                AdEventDispatcher.this.dispatchCaptureImageFailed(message.arg1, message.arg2);
            }
        });
        handlers.put(29, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchAdReturnClick();
            }
        });
        handlers.put(30, new MessageAction() {
            @Override
            public void handle(Message message) {
                // obj holds the Boolean boxed from isPause, and the primitive cast unboxes it.
                AdEventDispatcher.this.dispatchAdSkipClick(((boolean) message.obj));
            }
        });
        handlers.put(31, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchAdFullScreenClick();
            }
        });
        handlers.put(32, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchAdExitFullScreenClick();
            }
        });
        handlers.put(33, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchAdWarnerTipClick();
            }
        });
        handlers.put(34, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchEnterVipTipClick();
            }
        });
        handlers.put(35, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchLandingViewClosed();
            }
        });
        handlers.put(36, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchLandingViewWillPresent();
            }
        });
        handlers.put(37, new MessageAction() {
            @Override
            public void handle(Message message) {
                AdEventDispatcher.this.dispatchLandingViewFail();
            }
        });
        handlers.put(38, new MessageAction() {
            @Override
            public void handle(Message message) {
                // arg1 is the errorCode from onFinishAd. arg2 is set to 0 and is not read.
                AdEventDispatcher.this.dispatchFinishAd(message.arg1);
            }
        });
        handlers.put(39, new MessageAction() {
            @Override
            public void handle(Message message) {
                // Unpacks the SwitchAdData from onSwitchAd. adData and adExtra stay untyped
                // Objects all the way to the listener.
                SwitchAdData data = (SwitchAdData) message.obj;
                AdEventDispatcher.this.dispatchSwitchAd(data.adType, data.adData, data.adExtra);
            }
        });
        // Code 40 has no entry, so a message with that what would be dropped by handleMessage.
        handlers.put(41, new MessageAction() {
            @Override
            public void handle(Message message) {
                // The edges and visibility come from the LogoPositionData filled in
                // onOriginalLogoPosition.
                LogoPositionData data = (LogoPositionData) message.obj;
                AdEventDispatcher.this.dispatchOriginalLogoPosition(data.left, data.top, data.right, data.bottom, data.visible);
            }
        });
        handlers.put(42, new MessageAction() {
            @Override
            public void handle(Message message) {
                // arg1 is width and arg2 is height, matching the order used in onVideoSizeChanged.
                AdEventDispatcher.this.dispatchVideoSizeChanged(message.arg1, message.arg2);
            }
        });
        handlers.put(43, new MessageAction() {
            @Override
            public void handle(Message message) {
                // obj holds the Float boxed in onVolumeChange. The cast and the unboxing give back
                // the same float, so 0.5f arrives as 0.5f.
                AdEventDispatcher.this.dispatchVolumeChange((Float) message.obj);
            }
        });
    }

    /**
     * One step per what code: it takes the posted Message and turns its arg and obj slots back
     * into dispatch-method arguments.
     */
    interface MessageAction {
        void handle(Message message);
    }

    /**
     * Every dispatch method below follows this shape. It reads both weak references on the current
     * thread and returns early if the player or the listener is gone, so the event is lost rather
     * than queued. Otherwise it calls the listener, in most cases passing the live player first.
     */
    private void dispatchVolumeChange(float volume) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onVolumeChange(player, volume);
    }

    /**
     * Runs synchronously from onAdCustomCommand, so the listener's returned object goes straight
     * back to the player's call. The method returns null both when the listener answers null and
     * when either reference has been cleared.
     */
    private Object dispatchAdCustomCommand(String key, Object parameters) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return null;
        }
        return listener.onAdCustomCommand(player, key, parameters);
    }

    private void dispatchAdExitFullScreenClick() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAdExitFullScreenClick(player);
    }

    private void dispatchAdFullScreenClick() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAdFullScreenClick(player);
    }

    private void dispatchAdReturnClick() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAdReturnClick(player);
    }

    private void dispatchAdSkipClick(boolean isPause) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAdSkipClick(player, isPause);
    }

    private void dispatchAdWarnerTipClick() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAdWarnerTipClick(player);
    }

    private void dispatchAnchorAdClose() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAnchorAdClose(player);
    }

    private void dispatchAnchorAdComplete() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAnchorAdComplete(player);
    }

    private void dispatchAnchorAdReceived() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAnchorAdReceived(player);
    }

    /**
     * Called directly from onAudioPcmData on the delivering thread. The player is fetched only to
     * check that it is still alive; the listener receives just the PCM data and its format values.
     */
    private void dispatchAudioPcmData(byte[] pcmData, int channelNum, int depth, long sampleRate) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onAudioPcmData(pcmData, channelNum, depth, sampleRate);
    }

    private void dispatchCaptureImageFailed(int errorType, int errorCode) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onCaptureImageFailed(player, errorType, errorCode);
    }

    /**
     * The three ints are forwarded in order, so the listener's second to fourth arguments carry
     * frameIndex, width and height from onCaptureImageSucceed.
     */
    private void dispatchCaptureImageSucceed(int type, int level, int index, Bitmap bitmap) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onCaptureImageSucceed(player, type, level, index, bitmap);
    }

    private void dispatchCompletion() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onCompletion(player);
    }

    private void dispatchEnterVipTipClick() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onEnterVipTipClick(player);
    }

    /**
     * Returns the listener's verdict, or false when either reference is gone. It is reached only
     * through code 21, where the returned value is not read, because onError has already answered
     * the player.
     */
    private boolean dispatchError(int errorType, int errorCode,
                                  int errorSubCode, String errorMsg, Object extraInfo) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return false;
        }
        return listener.onError(player, errorType, errorCode, errorSubCode, errorMsg, extraInfo);
    }

    private void dispatchFinishAd(int errorCode) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onFinishAd(player, errorCode);
    }

    /**
     * Returns the listener's answer, or false if the player or the listener has been collected.
     * Like dispatchError, it is reached only from a queued message, so its result stays on the
     * looper thread.
     */
    private boolean dispatchInfo(int infoType, Object obj) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return false;
        }
        return listener.onInfo(player, infoType, obj);
    }

    private void dispatchLandingViewClosed() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onLandingViewClosed(player);
    }

    private void dispatchLandingViewFail() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onLandingViewFail(player);
    }

    private void dispatchLandingViewWillPresent() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onLandingViewWillPresent(player);
    }

    private void dispatchLoopBackChanged() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onLoopBackChanged(player);
    }

    private void dispatchMidAdCloseClick() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onMidAdCloseClick(player);
    }

    private void dispatchMidAdCountdown(long timeMs) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onMidAdCountdown(player, timeMs);
    }

    private void dispatchMidAdEndCountdown(long timeMs) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onMidAdEndCountdown(player, timeMs);
    }

    private void dispatchMidAdPlayCompleted() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onMidAdPlayCompleted(player);
    }

    /**
     * Reached only from code 5, whose values travel in the int slots of a Message, so the values
     * that arrive lie within the int range.
     */
    private void dispatchMidAdStartCountdown(long type, long timeMs) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onMidAdStartCountdown(player, type, timeMs);
    }

    private void dispatchNetVideoInfo(TVKNetVideoInfo videoInfo) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onNetVideoInfo(player, videoInfo);
    }

    private void dispatchOriginalLogoPosition(int left, int top, int right, int bottom, boolean visble) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onOriginalLogoPosition(player, left, top, right, bottom, visble);
    }

    private void dispatchPermissionTimeout() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPermissionTimeout(player);
    }

    private void dispatchPostAdCloseClick() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPostAdCloseClick(player);
    }

    private void dispatchPostAdPlayCompleted() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPostAdPlayCompleted(player);
    }

    private void dispatchPostrollAdPrepared(long adDuration) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPostrollAdPrepared(player, adDuration);
    }

    private void dispatchPostrollAdPreparing() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPostrollAdPreparing(player);
    }

    private void dispatchPreAdCloseClick() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPreAdCloseClick(player);
    }

    private void dispatchPreAdPlayCompleted() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPreAdPlayCompleted(player);
    }

    private void dispatchPreAdPrepared(long adDuration) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPreAdPrepared(player, adDuration);
    }

    private void dispatchPreAdPreparing() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onPreAdPreparing(player);
    }

    private void dispatchSeekComplete() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onSeekComplete(player);
    }

    private void dispatchSwitchAd(int adType, Object adData, Object extraInfo) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onSwitchAd(player, adType, adData, extraInfo);
    }

    /**
     * Called directly from OnVideoOutputFrame, without posting. The player reference is checked
     * for liveness, but the listener receives only the frame bytes and their description.
     */
    private void dispatchVideoOutputFrame(byte[] bytes, int type, int level, int width, int height, long timestampMs) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.OnVideoOutputFrame(bytes, type, level, width, height, timestampMs);
    }

    private void dispatchVideoPrepared() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onVideoPrepared(player);
    }

    private void dispatchVideoPreparing() {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onVideoPreparing(player);
    }

    private void dispatchVideoSizeChanged(int width, int height) {
        ITVKMediaPlayer player = playerRef.get();
        com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener listener = listenerRef.get();
        if (player == null || listener == null) {
            return;
        }
        listener.onVideoSizeChanged(player, width, height);
    }

    /**
     * Frame data bypasses the handler, so the listener runs on whichever thread the player reports
     * frames from, not on the dispatcher's looper.
     */
    @Override
    public void OnVideoOutputFrame(byte[] bytes, int type, int level, int width, int height, long timestampMs) {
        dispatchVideoOutputFrame(bytes, type, level, width, height, timestampMs);
    }

    /**
     * Answered synchronously because the caller expects an object back, which a posted message
     * could not return. The player argument is not used; playerRef supplies the player.
     */
    @Override
    public Object onAdCustomCommand(ITVKMediaPlayer itvkMediaPlayer, String key, Object parameters) {
        return dispatchAdCustomCommand(key, parameters);
    }

    @Override
    public void onAdExitFullScreenClick(ITVKMediaPlayer itvkMediaPlayer) {
        // An empty message. Code 32 maps to dispatchAdExitFullScreenClick in registerActions; this
        // call returns at once, and the listener runs later on the handler's looper.
        handler.sendEmptyMessage(32);
    }

    @Override
    public void onAdFullScreenClick(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(31);
    }

    @Override
    public void onAdReturnClick(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(29);
    }

    @Override
    public void onAdSkipClick(ITVKMediaPlayer itvkMediaPlayer, boolean isPause) {
        // isPause is autoboxed to a Boolean to fill the obj slot, and the code 30 action unboxes
        // it.
        Message.obtain(handler, 30, isPause).sendToTarget();
    }

    @Override
    public void onAdWarnerTipClick(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(33);
    }

    @Override
    public void onAnchorAdClose(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(16);
    }

    @Override
    public void onAnchorAdComplete(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(15);
    }

    @Override
    public void onAnchorAdReceived(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(17);
    }

    @Override
    public void onAudioPcmData(byte[] pcmData, int channelNum, int depth, long sampleRate) {
        // PCM buffers are also delivered directly on the calling thread instead of being queued.
        dispatchAudioPcmData(pcmData, channelNum, depth, sampleRate);
    }

    @Override
    public void onCaptureImageFailed(ITVKMediaPlayer itvkMediaPlayer, int errorType, int errorCode) {
        // Two ints fit the arg slots, so no carrier object is needed.
        Message.obtain(handler, 28, errorType, errorCode).sendToTarget();
    }

    @Override
    public void onCaptureImageSucceed(ITVKMediaPlayer itvkMediaPlayer, int frameIndex, int width, int height, Bitmap bitmap) {
        CaptureImageData captureImageData = new CaptureImageData();
        captureImageData.frameIndex = frameIndex;
        captureImageData.width = width;
        captureImageData.height = height;
        captureImageData.bitmap = bitmap;
        // arg1 and arg2 are set to 0 and are not read by the code 27 action; everything travels in
        // the CaptureImageData object.
        Message.obtain(handler, 27, 0, 0, captureImageData).sendToTarget();
    }

    @Override
    public void onCompletion(ITVKMediaPlayer itvkMediaPlayer) {
        // Has the same effect as an empty code 23 message: both args are 0 and obj is null.
        Message.obtain(handler, 23, 0, 0, null).sendToTarget();
    }

    @Override
    public void onEnterVipTipClick(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(34);
    }

    @Override
    public boolean onError(ITVKMediaPlayer itvkMediaPlayer, int errorType, int errorCode, int errorSubCode, String errorMessage, Object errorExtra) {
        // Five values do not fit in a Message, so they are copied into one ErrorData object first.
        ErrorData errorData = new ErrorData();
        errorData.errorType = errorType;
        errorData.errorCode = errorCode;
        errorData.errorSubCode = errorSubCode;
        errorData.errorMessage = errorMessage;
        errorData.errorExtra = errorExtra;

        Message.obtain(handler, 21, errorData).sendToTarget();
        // Returns true at once, before the listener has seen the error. The listener's own answer
        // is produced later on the looper thread and is not passed back.
        return true;
    }

    @Override
    public void onFinishAd(ITVKMediaPlayer itvkMediaPlayer, int errorCode) {
        // errorCode rides in arg1; arg2 is 0.
        Message.obtain(handler, 38, errorCode, 0).sendToTarget();
    }

    @Override
    public boolean onInfo(ITVKMediaPlayer itvkMediaPlayer, int infoType, Object obj) {
        Message.obtain(handler, 22, infoType, 0, obj).sendToTarget();
        // Also reports true immediately, whatever the listener's onInfo later returns.
        return true;
    }

    @Override
    public void onLandingViewClosed(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(35);
    }

    @Override
    public void onLandingViewFail(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(37);
    }

    @Override
    public void onLandingViewWillPresent(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(36);
    }

    @Override
    public void onLoopBackChanged(ITVKMediaPlayer itvkMediaPlayer) {
        // Has the same effect as an empty code 24 message.
        Message.obtain(handler, 24, 0, 0, null).sendToTarget();
    }

    @Override
    public void onMidAdCloseClick(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(10);
    }

    @Override
    public void onMidAdCountdown(ITVKMediaPlayer itvkMediaPlayer, long timeMs) {
        Message.obtain(handler, 6, timeMs).sendToTarget();
    }

    @Override
    public void onMidAdEndCountdown(ITVKMediaPlayer itvkMediaPlayer, long timeMs) {
        Message.obtain(handler, 7, timeMs).sendToTarget();
    }

    @Override
    public void onMidAdPlayCompleted(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(8);
    }

    @Override
    public boolean onMidAdRequest(ITVKMediaPlayer itvkMediaPlayer) {
        // Answered here without posting and without consulting the listener; the result is always
        // false.
        return false;
    }

    @Override
    public void onMidAdStartCountdown(ITVKMediaPlayer itvkMediaPlayer, long type, long timeMs) {
        // type and timeMs are narrowed to int to fit arg1 and arg2. For example, type 1 and 15000
        // ms become arg1 = 1 and arg2 = 15000, and dispatchMidAdStartCountdown widens them back to
        // long.
        Message.obtain(handler, 5, (int) type, (int) timeMs).sendToTarget();
    }

    @Override
    public void onNetVideoInfo(ITVKMediaPlayer itvkMediaPlayer, TVKNetVideoInfo tvkNetVideoInfo) {
        // The video info object is posted by reference in obj under code 20.
        Message.obtain(handler, 20, tvkNetVideoInfo).sendToTarget();
    }

    @Override
    public void onOriginalLogoPosition(ITVKMediaPlayer itvkMediaPlayer, int left, int top, int right, int bottom, boolean visible) {
        LogoPositionData logoPositionData = new LogoPositionData();
        logoPositionData.left = left;
        logoPositionData.top = top;
        logoPositionData.right = right;
        logoPositionData.bottom = bottom;
        logoPositionData.visible = visible;
        // Six values do not fit in a Message's slots, so they go as one LogoPositionData object
        // with code 41.
        Message.obtain(handler, 41, logoPositionData).sendToTarget();
    }

    @Override
    public void onPermissionTimeout(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(25);
    }

    @Override
    public void onPostAdCloseClick(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(14);
    }

    @Override
    public void onPostAdPlayCompleted(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(13);
    }

    @Override
    public void onPostrollAdPrepared(ITVKMediaPlayer itvkMediaPlayer, long adDuration) {
        // adDuration is autoboxed to a Long, and the code 12 action unboxes it with a (long) cast,
        // so obj must stay a Long.
        Message.obtain(handler, 12, adDuration).sendToTarget();
    }

    @Override
    public void onPostrollAdPreparing(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onPreAdCloseClick(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onPreAdPlayCompleted(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onPreAdPrepared(ITVKMediaPlayer itvkMediaPlayer, long adDuration) {
        // The same Long boxing as the post-roll case, under code 2.
        Message.obtain(handler, 2, adDuration).sendToTarget();
    }

    @Override
    public void onPreAdPreparing(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onSeekComplete(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(26);
    }

    @Override
    public void onSwitchAd(ITVKMediaPlayer itvkMediaPlayer, int adType, Object adData, Object adExtra) {
        SwitchAdData switchAdData = new SwitchAdData();
        switchAdData.adType = adType;
        switchAdData.adData = adData;
        switchAdData.adExtra = adExtra;
        // Posted as code 39; that action unpacks the three fields into dispatchSwitchAd.
        Message.obtain(handler, 39, switchAdData).sendToTarget();
    }

    @Override
    public void onVideoPrepared(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(19);
    }

    @Override
    public void onVideoPreparing(ITVKMediaPlayer itvkMediaPlayer) {
        handler.sendEmptyMessage(18);
    }

    @Override
    public void onVideoSizeChanged(ITVKMediaPlayer itvkMediaPlayer, int width, int height) {
        // width goes in arg1 and height in arg2, and the code 42 action reads them back in that
        // order.
        Message.obtain(handler, 42, width, height).sendToTarget();
    }

    @Override
    public void onVolumeChange(ITVKMediaPlayer itvkMediaPlayer, float volume) {
        // volume is autoboxed to a Float, and the code 43 action casts it back with (Float) and
        // unboxes it.
        Message.obtain(handler, 43, volume).sendToTarget();
    }
}
