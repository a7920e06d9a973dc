/*
 * Adapts the ITVKMediaPlayer interface onto a PlayerBackend that is driven from one Looper's
 * thread. Most public calls pack their arguments into a Message with an integer what id and post
 * it to MessageHandler. The handler's handleMessage looks that id up in the map filled by
 * registerActions and runs the matching action against the backend. Commands return right after
 * posting. Value-returning calls that go through the queue, plus stop, take the write lock, post,
 * wait up to 500 ms and then read a result field that their action wrote before calling
 * refreshLocks; getCurrentPosition, onKeyEvent and onTouchEvent skip the queue and call the
 * backend on the caller's thread.
 */
package app.player.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerProcess;
import com.tencent.qqlive.tvkplayer.api.ITVKVRControl;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKReadWriteLock;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.util.HashMap;
import java.util.Map;

/**
 * This proxy implements ITVKMediaPlayer and forwards all calls to the backend
 * by posting each call as a message to a Handler running on the given Looper.
 */
public class MediaPlayerProxy implements ITVKMediaPlayer {

    // The string used for logging
    private String logTag;

    // The backend for the proxy.
    private PlayerBackend backend;

    /**
     * Lock used by the getters to wait for the result from the handler thread.
     */

    private TVKReadWriteLock lock;

    /**
     * The looper the handler runs on.
     */
    private Looper looper;

    /**
     * Bound to the looper passed to the constructor, so every queued call runs on that looper's
     * thread, one at a time, in the order the messages come due.
     */
    private MessageHandler handler;

    /**
     * Each ITVKMediaPlayer method is implemented as a message that's dispatched to the handler.
     * This map tracks the action that handles each message what() id.
     */

    interface MessageAction {
        /**
         * Runs on the looper thread and reads its inputs from msg.arg1, msg.arg2 or msg.obj,
         * whichever the posting method filled; a wrong cast of obj would throw there, not in the
         * caller.
         */
        void handle(Message msg);
    }

    /**
     * Keyed by Message.what. Filled once by registerActions during construction and afterwards
     * only read by handleMessage. The ids only have to agree between a put in registerActions and
     * the sendCommand or sendMessage call that posts them; they are not contiguous and carry no
     * order.
     */
    private Map<Integer, MessageAction> handlers = new HashMap<Integer, MessageAction>();

    /**
     *
     * @param logTag Used for logging
     * @param looper The looper of the handler
     * @param backend Used by the handler
     */
    public MediaPlayerProxy(
            String logTag,
            Looper looper,
            PlayerBackend backend) {

        this.logTag = logTag;

        this.looper = looper;

        // Shared by two sides: calling threads wait on its write condition, and actions on the
        // looper thread signal it through refreshLocks.
        this.lock = new TVKReadWriteLock();

        // The handler exists before registerActions fills the map, but only this object's own
        // methods post to it, so no message can arrive before the constructor returns.
        this.handler = new MessageHandler(looper);

        // A null backend is accepted here. handleMessage then drops every message with an error
        // log, and each waiting call returns its result field's default (0, false or null) once
        // its wait ends.
        this.backend = backend;

        // Must run before any call is posted: a message whose id has no entry is skipped, never
        // retried.
        registerActions();
    }

    /**
     * Just routes messages to the handlers
     */
    private class MessageHandler extends Handler {

        /**
         * Creates a new Handler associated with the provided Looper.
         *
         * @param looper The looper to be associated with this handler.
         */
        private MessageHandler(Looper looper) {
            // Binds the handler to the given looper rather than to the constructing thread's
            // looper.
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Checked per message, so a null backend turns each posted call into a logged no-op
            // instead of a NullPointerException on the looper thread.
            if (backend == null) {
                TVKLog.error(logTag, "handle listener is null, return");
                return;
            }

            // msg.what is autoboxed to an Integer key; an id that was never registered yields null
            // and falls through with no log.
            MessageAction action = handlers.get(msg.what);
            if (action != null) {
                action.handle(msg);
            }

        }
    }

    /**
     * Common posting path for every queued call. arg1 and arg2 carry int arguments, and obj
     * carries anything else: boxed primitives, a listener or one of the Params holders. With
     * checkNonNull true, a null obj is logged and dropped; with removeBeforeAdd true, pending
     * messages with the same id are removed first so only the newest runs; delayMsec postpones
     * delivery. Nothing is returned, so a caller cannot tell a dropped message from a posted one.
     */
    private void sendMessage(int what, int arg1, int arg2, Object obj, boolean checkNonNull, boolean removeBeforeAdd, long delayMsec) {
        // The read lock brackets the handler check and the post, and it is released on every path
        // below, including both logged failures.
        lock.readLock().lock();

        if (handler == null) {
            TVKLog.info(logTag, describeWhat(what) + " , send failed , handler null");
        } else if (checkNonNull && obj == null) {
            TVKLog.info(logTag, describeWhat(what) + ", send failed , params null");
        } else {
            // removeMessages(what) clears only messages still in the queue; an action that is
            // already running is not interrupted.
            if (removeBeforeAdd) {
                handler.removeMessages(what);
            }
            // obtainMessage takes a Message from Android's pool with this handler already set as
            // its target, so only the payload fields need filling.
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            // A delay of 0 queues the message at the current time. Messages due at the same time
            // run in posting order, so a seekTo posted after start is handled after it.
            handler.sendMessageDelayed(msg, delayMsec);
        }

        lock.readLock().unlock();
    }

    /**
     * Shorthand for a message with no int arguments, no null check, no de-duplication and no
     * delay; params may be null.
     */
    private void sendCommand(int what, Object params) {
        sendMessage(what, 0, 0, params, false, false, 0);
    }

    /**
     * Blocks the calling thread for up to timeout milliseconds on the lock's write condition;
     * every call site passes 500.
     */
    private void waitFor(String tag, long timeout) {
        sleep(timeout);
    }

    /**
     * Waits on the same condition that refreshLocks signals from the looper thread.
     */
    private void sleep(long timeout) {
        lock.writeLockCondWait(timeout);
    }

    /**
     * for log
     */
    private String describeWhat(int what) {
        return null;
    }

    /**
     *  Registers the action for each message id.
     *  The getter actions store the backend's result in a field that
     *  the waiting caller returns.
     */
    private void registerActions() {

        /**
         * open media by video info
         */
        handlers.put(1, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Unpacks the holder built by openMediaPlayer; its six fields map one to one onto
                // openMediaPlayer2's parameters.
                OpenMediaParams p = (OpenMediaParams) msg.obj;
                backend.openMediaPlayer2(p.context, p.userInfo, p.videoInfo, p.definition, p.startPositionMs, p.skipEndMs);
            }
        });

        /**
         * open media by url
         */
        handlers.put(2, new MessageAction() {
            @Override
            public void handle(Message msg) {
                OpenUrlParams p = (OpenUrlParams) msg.obj;
                // Argument order differs from the holder's field order: url and referer come
                // before the two positions, and user and video info come last, as
                // openMediaPlayerByUrl2 expects. Both of those are null when the five-argument
                // overload posted this.
                backend.openMediaPlayerByUrl2(p.context, p.url, p.referer, p.startPositionMs, p.skipEndMs, p.userInfo, p.videoInfo);
            }
        });

        /**
         * open media by pfd
         */
        handlers.put(4, new MessageAction() {
            @Override
            public void handle(Message msg) {
                OpenPfdParams p = (OpenPfdParams) msg.obj;
                // The file descriptor is passed on exactly as received; this class neither opens
                // nor closes it.
                backend.openMediaPlayerByPfd2(p.context, p.fileDescriptor, p.startPositionMs, p.skipEndMs);
            }
        });

        /**
         * refresh player
         */
        handlers.put(88, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Fire-and-forget like most commands; refreshPlayer returns before this runs.
                backend.refreshPlayer2();
            }
        });

        /**
         * update video view
         */
        handlers.put(5, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // A null view can reach the backend, because sendCommand does not check obj.
                backend.updatePlayerVideoView2((ITVKVideoViewBase) msg.obj);
            }
        });

        /**
         * update report params
         */
        handlers.put(86, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The properties object is the caller's own instance, not a copy made here.
                backend.updateReportParam2((TVKProperties) msg.obj);
            }
        });

        /**
         * update user info
         */
        handlers.put(6, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.updateUserInfo2((TVKUserInfo) msg.obj);
            }
        });

        /**
         * update scale params
         */
        handlers.put(7, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // msg.obj holds the Float boxed by setVideoScaleParam; the cast and auto-unboxing
                // supply setVideoScaleParam2's float parameter.
                backend.setVideoScaleParam2((Float) msg.obj);
            }
        });

        /**
         * set xy axis type
         */
        handlers.put(8, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The axis type comes through arg1, so no cast or unboxing is needed.
                backend.setXYaxis2(msg.arg1);
            }
        });

        /**
         * set play speed
         */
        handlers.put(9, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Same boxing path as the scale action: setPlaySpeedRatio boxes the float and this
                // action unboxes it.
                backend.setPlaySpeedRatio2((Float) msg.obj);
            }
        });

        /**
         * on click pause
         */
        handlers.put(10, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Null when the no-argument onClickPause was called; a cast of null succeeds, so
                // the backend receives null.
                backend.onClickPause2((ViewGroup) msg.obj);
            }
        });

        /**
         * start
         */
        handlers.put(12, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.start2();
            }
        });

        /**
         * pause
         */
        handlers.put(13, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.pause2();
            }
        });

        /**
         * stop
         */
        handlers.put(14, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // stop is a waiting call, so once stop2 returns, refreshLocks wakes the caller
                // blocked in stop().
                backend.stop2();
                refreshLocks();
            }
        });

        /**
         * switch subtitle
         */
        handlers.put(15, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The subtitle string is posted in obj and may be null; it is forwarded without a
                // check.
                backend.switchSubtitle2((String) msg.obj);
            }
        });

        /**
         * switch definition
         */
        handlers.put(16, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.switchDefinition2((String) msg.obj);
            }
        });

        /**
         * switch definition with user and video info
         */
        handlers.put(17, new MessageAction() {
            @Override
            public void handle(Message msg) {
                SwitchDefinitionParams p = (SwitchDefinitionParams) msg.obj;
                // Holder built by the three-argument switchDefinition; id 18 reuses the same
                // holder type for the reopen variant.
                backend.switchDefinitionWithInfo(p.userInfo, p.videoInfo, p.definition);
            }
        });

        /**
         * switch definition with reopen
         */
        handlers.put(18, new MessageAction() {
            @Override
            public void handle(Message msg) {
                SwitchDefinitionParams switchDefinitionParams = (SwitchDefinitionParams) msg.obj;
                // Same inputs as id 17 but a different backend method; the posting method alone
                // decides which one runs.
                backend.switchDefinitionWithReopen2(
                    switchDefinitionParams.userInfo,
                    switchDefinitionParams.videoInfo,
                    switchDefinitionParams.definition);
            }
        });

        /**
         * switch audio track
         */
        handlers.put(19, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.switchAudioTrack2((String) msg.obj);
            }
        });

        /**
         * switch audio track with user and video info
         */
        handlers.put(20, new MessageAction() {
            @Override
            public void handle(Message msg) {
                SwitchAudioParams switchAudioParams = (SwitchAudioParams) msg.obj;
                // SwitchAudioParams has no track name, so only user and video info reach
                // switchAudioTrackWithInfo.
                backend.switchAudioTrackWithInfo(
                    switchAudioParams.userInfo,
                    switchAudioParams.videoInfo);
            }
        });

        /**
         * release
         */
        handlers.put(21, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Posted without waiting, so release() returns before the backend has released;
                // messages queued ahead of this one still run first.
                backend.release2();
            }
        });

        /**
         * skip ad
         */
        handlers.put(22, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.skipAd2();
            }
        });

        /**
         * seek to pos
         */
        handlers.put(23, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The int position rides in arg1; ids 24 and 25 use the same slot for the
                // accurate-seek variants.
                backend.seekTo2(msg.arg1);
            }
        });

        /**
         * seek to accurate pos
         */
        handlers.put(24, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.seekToAccuratePos2(msg.arg1);
            }
        });

        /**
         * seek to accurate pos fast
         */
        handlers.put(25, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.seekToAccuratePosFast2(msg.arg1);
            }
        });

        /**
         * seek live
         */
        handlers.put(26, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // A live position is a long, which does not fit in the 32-bit arg1, so it travels
                // boxed in obj; for example 3000000000 is above Integer.MAX_VALUE, 2147483647.
                backend.seekForLive2((Long) msg.obj);
            }
        });

        /**
         * set output mute
         */
        handlers.put(27, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Stores the backend's answer for setOutputMute to read after its wait; it is
                // separate from the outputMute field that id 28 fills.
                outputMuteResult = backend.setOutputMute2((Boolean) msg.obj);
                refreshLocks();
            }
        });

        /**
         * get output mute
         */
        handlers.put(28, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The field is written before refreshLocks is called; signalling first could let
                // the waiting getOutputMute read the old value. Every getter action below keeps
                // this order.
                outputMute = backend.getOutputMute2();
                refreshLocks();
            }
        });

        /**
         * set looped playback
         */
        handlers.put(29, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // loopback arrives boxed as a Boolean and is unboxed for setLoopback2.
                backend.setLoopback2((Boolean) msg.obj);
            }
        });

        /**
         * set loop params
         */
        handlers.put(87, new MessageAction() {
            @Override
            public void handle(Message msg) {
                LoopbackParams loopbackParams = (LoopbackParams) msg.obj;
                // Goes to setLoopbackRange, not setLoopback2: the two setLoopback overloads post
                // ids 87 and 29 respectively.
                backend.setLoopbackRange(
                    loopbackParams.loopback,
                    loopbackParams.startPositionMs,
                    loopbackParams.endPositionMs);
            }
        });

        /**
         * is looped playback?
         */
        handlers.put(30, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for isLoopBack, stored before the waiting caller is signalled.
                loopBack = backend.isLoopBack2();
                refreshLocks();
            }
        });

        /**
         * set audio gain
         */
        handlers.put(31, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // ratio was boxed to a Float by setAudioGainRatio; the cast matches that box type.
                backend.setAudioGainRatio2((Float) msg.obj);
            }
        });

        /**
         * skip ad result
         */
        handlers.put(32, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The skip result arrives as a Boolean in obj, boxed by onSkipAdResult.
                backend.onSkipAdResult2((Boolean) msg.obj);
            }
        });

        /**
         * capture single frame from stream
         */
        handlers.put(33, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // arg1 and arg2 are the width and height captureImageInTime packed, so a call with
                // (640, 360) reaches captureImageInTime2(640, 360); the returned int is kept for
                // the caller.
                captureResult = backend.captureImageInTime2(msg.arg1, msg.arg2);
                refreshLocks();
            }
        });

        /**
         * pause download
         */
        handlers.put(34, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Fire-and-forget; pauseDownload returns as soon as this is queued.
                backend.pauseDownload2();
            }
        });

        /**
         * resume download
         */
        handlers.put(35, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.resumeDownload2();
            }
        });

        /**
         * get buffer percent
         */
        handlers.put(36, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for getBufferPercent, written before the waiting caller is signalled.
                bufferPercent = backend.getBufferPercent2();
                refreshLocks();
            }
        });

        /**
         * get duration
         */
        handlers.put(37, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for getDuration; stored as a long, like the backend's return type.
                duration = backend.getDuration2();
                refreshLocks();
            }
        });

        /**
         * get download speed
         */
        handlers.put(38, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // arg1 carries the type argument given to getDownloadSpeed, unchanged.
                downloadSpeed = backend.getDownloadSpeed2(msg.arg1);
                refreshLocks();
            }
        });

        /**
         * get hls tag info
         */
        handlers.put(40, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The tag string arrives in obj and is forwarded even if null; the backend's
                // String answer is stored for getHlsTagInfo.
                hlsTagInfo = backend.getHlsTagInfo2((String) msg.obj);
                refreshLocks();
            }
        });

        /**
         * get ad position
         */
        handlers.put(41, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for getAdCurrentPosition.
                adPosition = backend.getAdPosition();
                refreshLocks();
            }
        });

        /**
         * read video width
         */
        handlers.put(42, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Width, height and rotation are three separate round trips; reading all three
                // takes three queued messages and three waits.
                videoWidth = backend.getVideoWidth2();
                refreshLocks();
            }
        });

        /**
         * read video height
         */
        handlers.put(43, new MessageAction() {
            @Override
            public void handle(Message msg) {
                videoHeight = backend.getVideoHeight2();
                refreshLocks();
            }
        });

        /**
         * read video rotation
         */
        handlers.put(44, new MessageAction() {
            @Override
            public void handle(Message msg) {
                videoRotation = backend.getVideoRotation2();
                refreshLocks();
            }
        });

        /**
         * get played time
         */
        handlers.put(45, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for getPlayedTime.
                playedTime = backend.getPlayedTime2();
                refreshLocks();
            }
        });

        /**
         * read the net info of the current video
         */
        handlers.put(46, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Stores a reference to the backend's object; no copy is made here.
                netVideoInfo = backend.getCurNetVideoInfo2();
                refreshLocks();
            }
        });

        /**
         * is ad running?
         */
        handlers.put(47, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for isADRunning.
                adRunning = backend.isADRunning2();
                refreshLocks();
            }
        });

        /**
         * playing ad?
         */
        handlers.put(48, new MessageAction() {
            @Override
            public void handle(Message msg) {
                playingAd = backend.isPlayingAD2();
                refreshLocks();
            }
        });

        /**
         * playing?
         */
        handlers.put(49, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for isPlaying, taken when the looper reaches this message, after any
                // start or pause queued ahead of it.
                playing = backend.isPlaying2();
                refreshLocks();
            }
        });

        /**
         * paused?
         */
        handlers.put(50, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for isPausing, stored in pausing.
                pausing = backend.isPausing2();
                refreshLocks();
            }
        });

        /**
         * is ad mid page present?
         */
        handlers.put(52, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for isAdMidPagePresent; id 56 is the matching remove command.
                adMidPagePresent = backend.isAdMidPagePresent2();
                refreshLocks();
            }
        });

        /**
         * need to play post roll ad?
         */
        handlers.put(53, new MessageAction() {
            @Override
            public void handle(Message msg) {
                needPlayPostRollAd = backend.isNeedPlayPostRollAd2();
                refreshLocks();
            }
        });

        /**
         * get stream dump info
         */
        handlers.put(54, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for getStreamDumpInfo.
                streamDumpInfo = backend.getStreamDumpInfo2();
                refreshLocks();
            }
        });

        /**
         * get player process
         */
        handlers.put(55, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Answer for getProcess; the backend's object is stored as returned.
                process = backend.getProcess2();
                refreshLocks();
            }
        });

        /**
         * vr
         */
        handlers.put(84, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The Boolean posted by applyVRControl decides what the backend returns; that
                // control object is kept for the caller.
                vrControl =
                    backend.applyVRControl2((Boolean) msg.obj);
                refreshLocks();
            }
        });

        /**
         * remove ad mid page
         */
        handlers.put(56, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Fire-and-forget counterpart of id 52; it does not update adMidPagePresent.
                backend.removeAdMidPagePresent2();
            }
        });

        /**
         * save report
         */
        handlers.put(57, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Fire-and-forget; saveReport returns before the backend saves.
                backend.saveReport2();
            }
        });

        /**
         * set preroll ad listener
         */
        handlers.put(60, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // Listener registrations are queued like other commands, so a listener reaches the
                // backend only after everything posted before it has run.
                backend.setOnPreAdListener2((OnPreAdListener) msg.obj);
            }
        });

        /**
         * set midroll ad listener
         */
        handlers.put(61, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnMidAdListener2((OnMidAdListener) msg.obj);
            }
        });

        /**
         * set postroll ad listener
         */
        handlers.put(62, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnPostRollAdListener2((OnPostRollAdListener) msg.obj);
            }
        });

        /**
         * set ad click
         */
        handlers.put(63, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnAdClickedListener2((OnAdClickedListener) msg.obj);
            }
        });

        /**
         * set video preparing
         */
        handlers.put(64, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnVideoPreparingListener2((OnVideoPreparingListener) msg.obj);
            }
        });

        /**
         * set video prepared
         */
        handlers.put(65, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnVideoPreparedListener2((OnVideoPreparedListener) msg.obj);
            }
        });

        /**
         * set net video info
         */
        handlers.put(66, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnNetVideoInfoListener2((OnNetVideoInfoListener) msg.obj);
            }
        });

        /**
         * set playback finished
         */
        handlers.put(67, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnCompletionListener2((OnCompletionListener) msg.obj);
            }
        });

        /**
         * set the on looped changed handler
         */
        handlers.put(68, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnLoopbackChangedListener2((OnLoopBackChangedListener) msg.obj);
            }
        });

        /**
         * set permission timeout
         */
        handlers.put(69, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnPermissionTimeoutListener2((OnPermissionTimeoutListener) msg.obj);
            }
        });

        /**
         * set seek operation complete
         */
        handlers.put(70, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnSeekCompleteListener2((OnSeekCompleteListener) msg.obj);
            }
        });

        /**
         * set image capture
         */
        handlers.put(71, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnCaptureImageListener2((OnCaptureImageListener) msg.obj);
            }
        });

        /**
         * set error
         */
        handlers.put(72, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnErrorListener2((OnErrorListener) msg.obj);
            }
        });

        /**
         * set info
         */
        handlers.put(73, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnInfoListener2((OnInfoListener) msg.obj);
            }
        });

        /**
         * set get user info
         */
        handlers.put(74, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnGetUserInfoListener2((OnGetUserInfoListener) msg.obj);
            }
        });

        /**
         * set logo position
         */
        handlers.put(75, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnLogoPositionListener2((OnLogoPositionListener) msg.obj);
            }
        });

        /**
         * set video size changed
         */
        handlers.put(76, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnVideoSizeChangedListener2((OnVideoSizeChangedListener) msg.obj);
            }
        });

        /**
         * set scroll ad
         */
        handlers.put(77, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnScrollAdListener2((OnScrollAdListener) msg.obj);
            }
        });

        /**
         * set ad custom command
         */
        handlers.put(78, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnAdCustomCommandListener2((OnAdCustomCommandListener) msg.obj);
            }
        });

        /**
         * set video frame output
         */
        handlers.put(79, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnVideoOutputFrameListener2((OnVideoOutputFrameListener) msg.obj);
            }
        });

        /**
         * set audio pcm data
         */
        handlers.put(80, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnAudioPcmDataListener2((onAudioPcmDataListener) msg.obj);
            }
        });

        /**
         * set next loop options
         */
        handlers.put(81, new MessageAction() {
            @Override
            public void handle(Message msg) {
                NextLoopParams p = (NextLoopParams) msg.obj;
                // The video info and lastDefinition travel together in one NextLoopParams holder.
                backend.setNextLoopVideoInfo2(p.videoInfo, p.lastDefinition);
            }
        });

        /**
         * send real time changes
         */
        handlers.put(82, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // arg1 carries the info key and obj the value, both as given to
                // onRealTimeInfoChange; obj may be of any type or null.
                backend.onRealTimeInfoChange2(msg.arg1, msg.obj);
            }
        });

        /**
         * set next player video info
         */
        handlers.put(83, new MessageAction() {
            @Override
            public void handle(Message msg) {
                // The video info is passed in obj without a holder, since it is the only argument.
                backend.setNextPlayerVideoInfo2((TVKPlayerVideoInfo) msg.obj);
            }
        });

        /**
         * set anchor ad
         */
        handlers.put(85, new MessageAction() {
            @Override
            public void handle(Message msg) {
                backend.setOnAnchorAdListener2((OnAnchorAdListener) msg.obj);
            }
        });
    }

    /**
     * Called by each waiting action on the looper thread after it has written its result field: it
     * takes the write lock, signals all waiters on the write condition, then releases the lock.
     */
    private void refreshLocks() {
        lock.writeLock();
        lock.writeLockCondSignalAll();
        lock.writeUnlock();
    }

    /**
     * ITVKMediaPlayer methods.
     */
    @Override
    public ITVKVRControl applyVRControl(boolean isNeedVRControl) {
        TVKLog.info(logTag, "applyVRControl");

        // Same sequence as every waiting getter: writeLock(), post, wait, writeUnlock(), then read the field that
        // the matching action writes. The Boolean is autoboxed here, so action 84's cast and
        // unboxing always see a value.
        lock.writeLock();
        sendCommand(84, isNeedVRControl);
        waitFor("applyVRControl", 500);
        lock.writeUnlock();

        return this.vrControl;
    }

    @Override
    public int captureImageInTime(int i, int i2) {
        // The parameters are logged as width and height, and they are posted the same way, as arg1
        // and arg2.
        TVKLog.info(logTag, "captureImageInTime, width:" + i + ", height:" + i2);

        // Both dimensions fit in arg1 and arg2, so no holder is needed.
        lock.writeLock();
        sendMessage(33, i, i2, null, false, false, 0);
        waitFor("get property long", 500);
        lock.writeUnlock();

        // If the wait ends before action 33 runs, this is the value from the previous capture, or
        // 0 before any.
        return this.captureResult;
    }

    @Override
    public long getAdCurrentPosition() {
        // The write lock is taken before the post, as in every waiting getter; the lock is
        // released before the field is read.
        lock.writeLock();
        sendCommand(41, null);
        waitFor("getAdCurrentPosition", 500);
        lock.writeUnlock();

        return this.adPosition;
    }

    @Override
    public int getBufferPercent() {
        lock.writeLock();
        sendCommand(36, null);
        waitFor("getBufferPercent", 500);
        lock.writeUnlock();

        // If the looper is busy, for example running an open that takes 800 ms, the 500 ms wait
        // can end first and this returns the previous buffer percent, or 0 before any.
        return this.bufferPercent;
    }

    @Override
    public TVKNetVideoInfo getCurNetVideoInfo() {
        lock.writeLock();
        sendCommand(46, null);
        waitFor("getCurNetVideoInfo", 500);
        lock.writeUnlock();

        // Null until some call of this method has had its action run.
        return this.netVideoInfo;
    }

    @Override
    public long getCurrentPosition() {
        // Not queued: it runs on the calling thread straight against the backend, so it neither
        // waits nor is ordered after pending commands.
        return backend.getCurrentPosition2();
    }

    @Override
    public int getDownloadSpeed(int i) {
        lock.writeLock();
        // The type argument rides in arg1 and reaches getDownloadSpeed2 unchanged.
        sendMessage(38, i, 0, null, false, false, 0);
        waitFor("getDownloadSpeed", 500);
        lock.writeUnlock();

        return this.downloadSpeed;
    }

    @Override
    public long getDuration() {
        lock.writeLock();
        sendCommand(37, null);
        waitFor("getDuration", 500);
        lock.writeUnlock();

        return this.duration;
    }

    @Override
    public String getHlsTagInfo(String str) {
        lock.writeLock();
        // The tag is posted in obj; action 40 casts it back to String.
        sendCommand(40, str);
        waitFor("getHlsTagInfo", 500);
        lock.writeUnlock();

        return this.hlsTagInfo;
    }

    @Override
    public boolean getOutputMute() {
        lock.writeLock();
        sendCommand(28, null);
        waitFor("getOutputMute", 500);
        lock.writeUnlock();

        // Returns outputMute, the getter's field, not outputMuteResult, which setOutputMute uses.
        return this.outputMute;
    }

    @Override
    public long getPlayedTime() {
        lock.writeLock();
        sendCommand(45, null);
        waitFor("getPlayedTime", 500);
        lock.writeUnlock();

        // 0 if no getPlayedTime action has run yet.
        return this.playedTime;
    }

    @Override
    public ITVKPlayerProcess getProcess() {
        TVKLog.info(logTag, "getProcess");

        lock.writeLock();
        sendCommand(55, null);
        waitFor("get property long", 500);
        lock.writeUnlock();

        // Null until a getProcess action has stored the backend's answer.
        return this.process;
    }

    @Override
    public String getStreamDumpInfo() {
        TVKLog.info(logTag, "getStreamDumpInfo");

        lock.writeLock();
        sendCommand(54, null);
        waitFor("getStreamDumpInfo", 500);
        lock.writeUnlock();

        return this.streamDumpInfo;
    }

    @Override
    public int getVideoHeight() {
        lock.writeLock();
        sendCommand(43, null);
        waitFor("getVideoHeight", 500);
        lock.writeUnlock();

        // Height, like width and rotation, is a separate round trip with its own 500 ms wait.
        return this.videoHeight;
    }

    @Override
    public int getVideoRotation() {
        lock.writeLock();
        sendCommand(44, null);
        waitFor("getVideoRotation", 500);
        lock.writeUnlock();

        return this.videoRotation;
    }

    @Override
    public int getVideoWidth() {
        lock.writeLock();
        sendCommand(42, null);
        waitFor("getVideoWidth", 500);
        lock.writeUnlock();

        return this.videoWidth;
    }

    @Override
    public boolean isADRunning() {
        lock.writeLock();
        sendCommand(47, null);
        waitFor("isADRunning", 500);
        lock.writeUnlock();

        // false until an isADRunning action has stored an answer.
        return this.adRunning;
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean isContinuePlaying() {
        return false;
    }

    @Override
    public boolean isAdMidPagePresent() {
        lock.writeLock();
        sendCommand(52, null);
        waitFor("isAdMidPagePresent", 500);
        lock.writeUnlock();

        // Reads the field set by action 52; removeAdMidPagePresent does not change it.
        return this.adMidPagePresent;
    }

    @Override
    public boolean isLoopBack() {
        lock.writeLock();
        sendCommand(30, null);
        waitFor("isLoopBack", 500);
        lock.writeUnlock();

        // Reflects the backend's answer, not the last value passed to setLoopback.
        return this.loopBack;
    }

    @Override
    public boolean isNeedPlayPostRollAd() {
        lock.writeLock();
        sendCommand(53, null);
        waitFor("isNeedPlayPostRollAd", 500);
        lock.writeUnlock();

        // false until an isNeedPlayPostRollAd action has stored an answer.
        return this.needPlayPostRollAd;
    }

    @Override
    public boolean isPausing() {
        lock.writeLock();
        sendCommand(50, null);
        waitFor("isPausing", 500);
        lock.writeUnlock();

        // isPausing and isPlaying are separate round trips, so a pause queued between two such
        // calls can make both answers true or both false.
        return this.pausing;
    }

    @Override
    public boolean isPlaying() {
        lock.writeLock();
        sendCommand(49, null);
        waitFor("isPlaying", 500);
        lock.writeUnlock();

        // Reflects the backend after every command queued before this call has run.
        return this.playing;
    }

    @Override
    public boolean isPlayingAD() {
        lock.writeLock();
        sendCommand(48, null);
        waitFor("isPlayingAD", 500);
        lock.writeUnlock();

        return this.playingAd;
    }

    @Override
    public void onClickPause() {
        // Delegates with a null parent view group, so the log line reports true and the backend
        // receives null.
        onClickPause(null);
    }

    @Override
    public void onClickPause(ViewGroup viewGroup) {
        TVKLog.info(logTag, "onClickPause, (parentviewGroup == null):" + (viewGroup == null));
        sendCommand(10, viewGroup);
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        TVKLog.info(logTag, "onKeyEvent");
        // Calls the backend directly on the caller's thread and returns its boolean; nothing is
        // queued.
        return backend.onKeyEvent2(keyEvent);
    }

    @Override
    public void onRealTimeInfoChange(int i, Object obj) {
        TVKLog.info(logTag, "onRealTimeInfoChange, infoKey:" + i);
        // infoKey goes in arg1 and the payload in obj, so both fit one Message without a holder.
        sendMessage(82, i, 0, obj, false, false, 0);
    }

    @Override
    public void onSkipAdResult(boolean z) {
        TVKLog.info(logTag, "onSkipAdResult:" + z);
        // z is autoboxed to a Boolean for obj; action 32 unboxes it.
        sendCommand(32, z);
    }

    @Override
    public boolean onTouchEvent(View view, MotionEvent motionEvent) {
        TVKLog.info(logTag, "onTouchEvent");
        // Like onKeyEvent, runs on the caller's thread and returns the backend's answer directly.
        return backend.onTouchEvent2(view, motionEvent);
    }

    @Override
    public void openMediaPlayer(Context context, TVKUserInfo tVKUserInfo, TVKPlayerVideoInfo tVKPlayerVideoInfo, String definition, long startPositionMilsec, long skipEndMilsec) {
        TVKLog.info(logTag, "openMediaPlayer,definition:" + definition + ", startPositionMilsec:" + startPositionMilsec + ", skipEndMilsec:" + skipEndMilsec);

        // A fresh holder per call, so a second open posted before the first is handled cannot
        // overwrite the first's arguments.
        OpenMediaParams params = new OpenMediaParams();
        params.context = context;
        params.userInfo = tVKUserInfo;
        params.videoInfo = tVKPlayerVideoInfo;
        params.definition = definition;
        params.startPositionMs = startPositionMilsec;
        params.skipEndMs = skipEndMilsec;

        sendCommand(1, params);

    }

    @Override
    public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor pFD, long startPositionMilsec, long skipEndMilsec) {
        TVKLog.info(logTag, "openMediaPlayerByPfd, startPositionMilsec" + startPositionMilsec + "skipEndMilsec" + skipEndMilsec);

        OpenPfdParams pfdParams = new OpenPfdParams();
        pfdParams.context = context;
        pfdParams.fileDescriptor = pFD;
        pfdParams.startPositionMs = startPositionMilsec;
        pfdParams.skipEndMs = skipEndMilsec;

        // Queued, so the descriptor must stay usable until the looper reaches id 4.
        sendCommand(4, pfdParams);
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, String referer, long startPositionMilsec, long skipEndMilsec) {
        // The five-argument form fills user and video info with null, so both overloads share id 2
        // and one action.
        this.openMediaPlayerByUrl(context, url, referer, startPositionMilsec, skipEndMilsec, null, null);
    }

    @Override
    public void openMediaPlayerByUrl(Context context, String url, String referer, long startPositionMilsec, long skipEndMilsec, TVKUserInfo tVKUserInfo, TVKPlayerVideoInfo tVKPlayerVideoInfo) {
        TVKLog.info(logTag, "openMediaPlayerByUrl, url:" + url + "startPositionMilsec" + startPositionMilsec + "skipEndMilsec" + skipEndMilsec);

        OpenUrlParams urlParams = new OpenUrlParams();
        urlParams.context = context;
        urlParams.url = url;
        urlParams.referer = referer;
        urlParams.userInfo = tVKUserInfo;
        urlParams.videoInfo = tVKPlayerVideoInfo;
        urlParams.startPositionMs = startPositionMilsec;
        urlParams.skipEndMs = skipEndMilsec;

        // All seven values ride in the holder; arg1 and arg2 stay 0.
        sendCommand(2, urlParams);
    }

    @Override
    public void pause() {
        TVKLog.info(logTag, "pause");
        // Fire-and-forget; returns before the backend pauses.
        sendCommand(13, null);
    }

    @Override
    public void pauseDownload() {
        TVKLog.info(logTag, "pauseDownload");
        sendCommand(34, null);
    }

    @Override
    public void refreshPlayer() {
        TVKLog.info(logTag, "refreshPlayer");
        // Uses id 88, which is handled like any other queued command.
        sendCommand(88, null);
    }

    @Override
    public void release() {
        TVKLog.info(logTag, "release");
        // Returns at once; pending messages ahead of id 21 still run before release2.
        sendCommand(21, null);
    }

    @Override
    public void removeAdMidPagePresent() {
        TVKLog.info(logTag, "removeAdMidPagePresent");
        sendCommand(56, null);
    }

    @Override
    public void resumeDownload() {
        TVKLog.info(logTag, "resumeDownload");
        sendCommand(35, null);
    }

    @Override
    public void saveReport() {
        TVKLog.info(logTag, "saveReport");
        sendCommand(57, null);
    }

    @Override
    public void seekForLive(long position) {
        TVKLog.info(logTag, "seekForLive:" + position);
        // The long position is autoboxed to a Long for obj, matching action 26's cast.
        sendCommand(26, position);
    }

    @Override
    public void seekTo(int position) {
        TVKLog.info(logTag, "seekTo:" + position);
        // The int position fits in arg1, so obj stays null.
        sendMessage(23, position, 0, null, false, false, 0);
    }

    @Override
    public void seekToAccuratePos(int position) {
        TVKLog.info(logTag, "seekToAccuratePos:" + position);
        sendMessage(24, position, 0, null, false, false, 0);
    }

    @Override
    public void seekToAccuratePosFast(int position) {
        TVKLog.info(logTag, "seekToAccuratePosFast:" + position);
        sendMessage(25, position, 0, null, false, false, 0);
    }

    @Override
    public void setAudioGainRatio(float ratio) {
        TVKLog.info(logTag, "setAudioGainRatio:" + ratio);
        // The float is boxed to a Float, matching action 31's cast.
        sendCommand(31, ratio);
    }

    @Override
    public void setLoopback(boolean loopback) {
        TVKLog.info(logTag, "setLoopback:" + loopback);
        // The boolean is boxed for obj; the three-argument overload goes through id 87 instead.
        sendCommand(29, loopback);
    }

    @Override
    public void setLoopback(boolean loopback, long loopStartPositionMs, long loopEndPositionMs) {
        TVKLog.info(logTag, "setLoopback:" + loopback + "loopStartPositionMs" + loopStartPositionMs + "loopEndPositionMs" + loopEndPositionMs);

        LoopbackParams loopbackParams = new LoopbackParams();
        loopbackParams.loopback = loopback;
        loopbackParams.startPositionMs = loopStartPositionMs;
        loopbackParams.endPositionMs = loopEndPositionMs;

        // A boolean and two longs are wrapped in one holder and posted as id 87.
        sendCommand(87, loopbackParams);
    }

    @Override
    public void setNextLoopVideoInfo(TVKPlayerVideoInfo tVKPlayerVideoInfo, String lastDefinition) {
        TVKLog.info(logTag, "setNextLoopVideoInfo, lastDefinition:" + lastDefinition);

        NextLoopParams params = new NextLoopParams();
        params.videoInfo = tVKPlayerVideoInfo;
        params.lastDefinition = lastDefinition;

        // Both values travel in one holder to action 81.
        sendCommand(81, params);
    }

    @Override
    public void setNextPlayerVideoInfo(TVKPlayerVideoInfo tVKPlayerVideoInfo) {
        TVKLog.info(logTag, "setNextPlayerVideoInfo");
        // The video info is posted directly in obj.
        sendCommand(83, tVKPlayerVideoInfo);
    }

    @Override
    public void setOnAdClickedListener(OnAdClickedListener listener) {
        // Listener setters post without logging, unlike the other commands.
        sendCommand(63, listener);
    }

    @Override
    public void setOnAdCustomCommandListener(OnAdCustomCommandListener listener) {
        sendCommand(78, listener);
    }

    @Override
    public void setOnAnchorAdListener(OnAnchorAdListener listener) {
        sendCommand(85, listener);
    }

    @Override
    public void setOnAudioPcmDataListener(onAudioPcmDataListener listener) {
        // The listener type name begins in lower case and is used as the interface names it.
        sendCommand(80, listener);
    }

    @Override
    public void setOnCaptureImageListener(OnCaptureImageListener listener) {
        sendCommand(71, listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        sendCommand(67, listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        sendCommand(72, listener);
    }

    @Override
    public void setOnGetUserInfoListener(OnGetUserInfoListener listener) {
        sendCommand(74, listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        sendCommand(73, listener);
    }

    @Override
    public void setOnLogoPositionListener(OnLogoPositionListener listener) {
        sendCommand(75, listener);
    }

    @Override
    public void setOnLoopbackChangedListener(OnLoopBackChangedListener listener) {
        sendCommand(68, listener);
    }

    @Override
    public void setOnMidAdListener(OnMidAdListener listener) {
        sendCommand(61, listener);
    }

    @Override
    public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
        sendCommand(66, listener);
    }

    @Override
    public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) {
        sendCommand(69, listener);
    }

    @Override
    public void setOnPostRollAdListener(OnPostRollAdListener listener) {
        sendCommand(62, listener);
    }

    @Override
    public void setOnPreAdListener(OnPreAdListener listener) {
        sendCommand(60, listener);
    }

    @Override
    public void setOnScrollAdListener(OnScrollAdListener listener) {
        sendCommand(77, listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        sendCommand(70, listener);
    }

    @Override
    public void setOnVideoOutputFrameListener(OnVideoOutputFrameListener listener) {
        sendCommand(79, listener);
    }

    @Override
    public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
        sendCommand(65, listener);
    }

    @Override
    public void setOnVideoPreparingListener(OnVideoPreparingListener listener) {
        sendCommand(64, listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sendCommand(76, listener);
    }

    @Override
    public boolean setOutputMute(boolean z) {
        TVKLog.info(logTag, "setOutputMute:" + z);
        lock.writeLock();
        // Unlike the other setters this one waits, because it returns the backend's boolean; z is
        // boxed into obj.
        sendCommand(27, z);
        waitFor("setOutputMute", 500);
        lock.writeUnlock();

        // Reads outputMuteResult; if the wait ended before action 27 ran, this holds the previous
        // setOutputMute answer, or false before any.
        return outputMuteResult;
    }

    @Override
    public void setPlaySpeedRatio(float speedRatio) {
        TVKLog.info(logTag, "handleSetPlaySpeedRatio, speedRatio:" + speedRatio);
        // The log text names the handle method, but this only posts id 9 with the boxed ratio.
        sendCommand(9, speedRatio);
    }

    @Override
    public void setVideoScaleParam(float scale) {
        TVKLog.info(logTag, "setVideoScaleParam, scale:" + scale);
        // The scale float is boxed to a Float in obj for action 7.
        sendCommand(7, scale);
    }

    @Override
    public void setXYaxis(int type) {
        TVKLog.info(logTag, "setXYaxis, type:" + type);
        // The type fits in arg1, as with the seek calls.
        sendMessage(8, type, 0, null, false, false, 0);
    }

    @Override
    public void skipAd() {
        TVKLog.info(logTag, "skipAd");
        // Fire-and-forget; skipAd returns before the backend skips.
        sendCommand(22, null);
    }

    @Override
    public void start() {
        TVKLog.info(logTag, "start");
        // Fire-and-forget; a getter called right after start is handled after the start action,
        // because it is queued behind it.
        sendCommand(12, null);
    }

    @Override
    public void stop() {
        TVKLog.info(logTag, "stop");

        // Blocks until action 14 has run stop2 and signalled, or until the 500 ms wait ends;
        // nothing is returned either way.
        lock.writeLock();
        sendCommand(14, null);
        waitFor("stop", 500);
        lock.writeUnlock();
    }

    @Override
    public void switchAudioTrack(TVKUserInfo tVKUserInfo, TVKPlayerVideoInfo tVKPlayerVideoInfo) {
        TVKLog.info(logTag, "switchAudioTrack, userInfo, videoInfo");

        SwitchAudioParams audioParams = new SwitchAudioParams();
        audioParams.userInfo = tVKUserInfo;
        audioParams.videoInfo = tVKPlayerVideoInfo;

        // Posted as id 20, separate from the single-argument overload's id 19.
        sendCommand(20, audioParams);
    }

    @Override
    public void switchAudioTrack(String audioTrack) {
        TVKLog.info(logTag, "switchAudioTrack, audioTrack:" + audioTrack);
        sendCommand(19, audioTrack);
    }

    @Override
    public void switchDefinition(TVKUserInfo tVKUserInfo, TVKPlayerVideoInfo tVKPlayerVideoInfo, String definition) {
        TVKLog.info(logTag, "switchDefinitionWithUserInfo, videoInfo, definition:" + definition);

        SwitchDefinitionParams definitionParams = new SwitchDefinitionParams();
        definitionParams.userInfo = tVKUserInfo;
        definitionParams.videoInfo = tVKPlayerVideoInfo;
        definitionParams.definition = definition;

        // Id 17 reaches switchDefinitionWithInfo; the reopen variant uses the same holder with id
        // 18.
        sendCommand(17, definitionParams);
    }

    @Override
    public void switchDefinition(String str) {
        TVKLog.info(logTag, "switchDefinition:" + str);
        // The definition string alone goes in obj to id 16.
        sendCommand(16, str);
    }

    @Override
    public void switchDefinitionWithReopen(TVKUserInfo tVKUserInfo, TVKPlayerVideoInfo tVKPlayerVideoInfo, String definition) {
        TVKLog.info(logTag, "switchDefinitionWithReopen, videoInfo, definition:" + definition);

        SwitchDefinitionParams params = new SwitchDefinitionParams();
        params.userInfo = tVKUserInfo;
        params.videoInfo = tVKPlayerVideoInfo;
        params.definition = definition;

        // Same holder type as id 17, but id 18 makes the action call switchDefinitionWithReopen2.
        sendCommand(18, params);
    }

    @Override
    public void switchSubtitle(String str) {
        TVKLog.info(logTag, "switchSubtitle:" + str);
        // The subtitle string is posted as is, null included.
        sendCommand(15, str);
    }

    @Override
    public void updatePlayerVideoView(ITVKVideoViewBase iTVKVideoViewBase) {
        TVKLog.info(logTag, "updatePlayerVideoView");
        // The view object is posted in obj without a check.
        sendCommand(5, iTVKVideoViewBase);
    }

    @Override
    public void updateReportParam(TVKProperties properties) {
        TVKLog.info(logTag, "updateReportParam");
        // Posted as id 86 with the caller's properties object.
        sendCommand(86, properties);
    }

    @Override
    public void updateUserInfo(TVKUserInfo tVKUserInfo) {
        TVKLog.info(logTag, "updateUserInfo");
        // Posted as id 6; the backend receives the same user info object.
        sendCommand(6, tVKUserInfo);
    }

    /**
     * Results stored by the getter actions on the handler thread and
     * returned by the waiting getters.
     */

    private boolean loopBack;
    /**
     * Each field keeps the last value written and none is reset between calls, so a waiting call
     * whose wait ends before its action runs returns the prior answer. Written on the looper
     * thread and read on the caller's thread after the write lock is released.
     */
    private boolean outputMuteResult;
    /**
     * Filled by id 28 and returned by getOutputMute; distinct from outputMuteResult above.
     */
    private boolean outputMute;
    private int bufferPercent;
    /**
     * Milliseconds are not enforced here; the value is whatever getDuration2 returned.
     */
    private long duration;
    private int downloadSpeed;
    private String hlsTagInfo;
    private long adPosition;
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    private long playedTime;
    /**
     * Holds the backend's object by reference.
     */
    private TVKNetVideoInfo netVideoInfo;
    private boolean adRunning;
    private boolean playingAd;
    private boolean playing;
    private boolean pausing;
    private boolean adMidPagePresent;
    private boolean needPlayPostRollAd;
    private String streamDumpInfo;
    /**
     * Null until the first getProcess action runs.
     */
    private ITVKPlayerProcess process;
    /**
     * Null until the first applyVRControl action runs.
     */
    private ITVKVRControl vrControl;
    /**
     * Written by id 33 and returned by captureImageInTime.
     */
    private int captureResult;

    /**
     * Holders for calls with more values than a Message's arg1, arg2 and obj can carry. Each call
     * builds a fresh one, which travels in obj.
     */
    private static class OpenMediaParams {
        /**
         * Fields are package-private, set directly by openMediaPlayer and read once by action 1.
         */
        Context context;
        TVKUserInfo userInfo;
        TVKPlayerVideoInfo videoInfo;
        String definition;
        long startPositionMs;
        long skipEndMs;
    }

    private static class OpenUrlParams {
        /**
         * userInfo and videoInfo stay null when the five-argument openMediaPlayerByUrl is used.
         */
        Context context;
        String url;
        String referer;
        TVKUserInfo userInfo;
        TVKPlayerVideoInfo videoInfo;
        long startPositionMs;
        long skipEndMs;
    }

    private static class OpenPfdParams {
        Context context;
        /**
         * Carried by reference; the holder does not manage the descriptor.
         */
        ParcelFileDescriptor fileDescriptor;
        long startPositionMs;
        long skipEndMs;
    }

    private static class SwitchDefinitionParams {
        /**
         * Shared by ids 17 and 18, which differ only in the backend method they call.
         */
        TVKUserInfo userInfo;
        TVKPlayerVideoInfo videoInfo;
        String definition;
    }

    private static class SwitchAudioParams {
        /**
         * Used only by id 20.
         */
        TVKUserInfo userInfo;
        TVKPlayerVideoInfo videoInfo;
    }

    private static class LoopbackParams {
        /**
         * Carried together because setLoopbackRange takes all three values in one call.
         */
        boolean loopback;
        long startPositionMs;
        long endPositionMs;
    }

    private static class NextLoopParams {
        /**
         * Built by setNextLoopVideoInfo and read by action 81.
         */
        TVKPlayerVideoInfo videoInfo;
        String lastDefinition;
    }

    /**
     * The player that the messages are forwarded to.
     */
    interface PlayerBackend {
        /**
         * Answers action 41, which feeds getAdCurrentPosition.
         */
        long getAdPosition();

        void setOnVideoSizeChangedListener2(OnVideoSizeChangedListener listener);

        long getPlayedTime2();

        String getHlsTagInfo2(String tag);

        void setOnPostRollAdListener2(OnPostRollAdListener listener);

        void setOnVideoPreparingListener2(OnVideoPreparingListener listener);

        boolean getOutputMute2();

        boolean isPlayingAD2();

        void saveReport2();

        void setNextPlayerVideoInfo2(TVKPlayerVideoInfo videoInfo);

        /**
         * Called from action 4 on the looper thread with the holder's values.
         */
        void openMediaPlayerByPfd2(Context context, ParcelFileDescriptor fileDescriptor, long startPositionMs, long skipEndMs);

        void setNextLoopVideoInfo2(TVKPlayerVideoInfo videoInfo, String lastDefinition);

        void pauseDownload2();

        void switchDefinition2(String definition);

        void setOnSeekCompleteListener2(OnSeekCompleteListener listener);

        void removeAdMidPagePresent2();

        TVKNetVideoInfo getCurNetVideoInfo2();

        void setOnAdCustomCommandListener2(OnAdCustomCommandListener listener);

        void setXYaxis2(int type);

        void seekTo2(int position);

        void seekForLive2(long position);

        void setOnLogoPositionListener2(OnLogoPositionListener listener);

        /**
         * Its int is stored in captureResult for captureImageInTime.
         */
        int captureImageInTime2(int width, int height);

        void refreshPlayer2();

        /**
         * Called on the caller's thread by onTouchEvent, not on the looper.
         */
        boolean onTouchEvent2(View view, MotionEvent motionEvent);

        void setOnGetUserInfoListener2(OnGetUserInfoListener listener);

        void setOnAdClickedListener2(OnAdClickedListener listener);

        ITVKPlayerProcess getProcess2();

        boolean isNeedPlayPostRollAd2();

        void seekToAccuratePosFast2(int position);

        void switchAudioTrack2(String audioTrack);

        void seekToAccuratePos2(int position);

        void setOnCompletionListener2(OnCompletionListener listener);

        void start2();

        int getVideoRotation2();

        int getVideoHeight2();

        void resumeDownload2();

        int getBufferPercent2();

        void setOnAnchorAdListener2(OnAnchorAdListener listener);

        void setLoopback2(boolean loopback);

        boolean isADRunning2();

        void release2();

        /**
         * Called on the caller's thread by onKeyEvent, not on the looper.
         */
        boolean onKeyEvent2(KeyEvent keyEvent);

        /**
         * Its return reaches setOutputMute through outputMuteResult.
         */
        boolean setOutputMute2(boolean mute);

        void updateReportParam2(TVKProperties properties);

        /**
         * Reached only through id 87, from the three-argument setLoopback.
         */
        void setLoopbackRange(boolean loopback, long loopStartPositionMs, long loopEndPositionMs);

        void skipAd2();

        void pause2();

        void setOnVideoOutputFrameListener2(OnVideoOutputFrameListener listener);

        void setAudioGainRatio2(float ratio);

        void setOnInfoListener2(OnInfoListener listener);

        /**
         * Followed by refreshLocks in action 14, which releases a caller waiting in stop().
         */
        void stop2();

        /**
         * Receives arg1 as infoKey and obj as info, unchanged.
         */
        void onRealTimeInfoChange2(int infoKey, Object info);

        void setPlaySpeedRatio2(float speedRatio);

        void switchAudioTrackWithInfo(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

        int getVideoWidth2();

        void switchDefinitionWithInfo(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

        void switchDefinitionWithReopen2(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition);

        /**
         * Receives the type from arg1; its int is stored in downloadSpeed.
         */
        int getDownloadSpeed2(int type);

        void setOnLoopbackChangedListener2(OnLoopBackChangedListener listener);

        void setOnErrorListener2(OnErrorListener listener);

        boolean isPausing2();

        void switchSubtitle2(String subtitle);

        void setOnPreAdListener2(OnPreAdListener listener);

        void updateUserInfo2(TVKUserInfo userInfo);

        void onSkipAdResult2(boolean skipped);

        boolean isAdMidPagePresent2();

        void setOnMidAdListener2(OnMidAdListener listener);

        boolean isLoopBack2();

        void onClickPause2(ViewGroup viewGroup);

        void openMediaPlayer2(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, long startPositionMs, long skipEndMs);

        void setOnPermissionTimeoutListener2(OnPermissionTimeoutListener listener);

        void openMediaPlayerByUrl2(Context context, String url, String referer, long startPositionMs, long skipEndMs, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo);

        void setOnVideoPreparedListener2(OnVideoPreparedListener listener);

        /**
         * Its result is stored in vrControl and returned by applyVRControl.
         */
        ITVKVRControl applyVRControl2(boolean isNeedVRControl);

        boolean isPlaying2();

        void setOnAudioPcmDataListener2(onAudioPcmDataListener listener);

        /**
         * Called on the caller's thread by getCurrentPosition, not on the looper.
         */
        long getCurrentPosition2();

        void updatePlayerVideoView2(ITVKVideoViewBase videoView);

        void setOnNetVideoInfoListener2(OnNetVideoInfoListener listener);

        void setOnScrollAdListener2(OnScrollAdListener listener);

        void setVideoScaleParam2(float scale);

        String getStreamDumpInfo2();

        void setOnCaptureImageListener2(OnCaptureImageListener listener);

        /**
         * Its long is stored in duration for getDuration.
         */
        long getDuration2();
    }

}
