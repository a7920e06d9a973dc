/*
 * Adapts a wrapper player to the backend interface that the proxy calls: each control call goes to
 * the wrapper, and many also raise a plugin event so the logo, subtitle and report plugins follow
 * playback. The constructor builds the wrapper, a handler on the given looper and the plugin set.
 * The wrapper's callbacks are only wired in attach, which first sets the outer player and the
 * dispatcher those callbacks use. A video goes through open (OPEN event, first-start flag set),
 * then the wrapper's info callback triggers prepare, then start raises START with that flag and
 * begins a once-a-second position loop; release stops the loop, drops the plugins and quits the
 * looper. The app's listeners sit in a holder of volatile fields that the setters can replace at
 * any time.
 */
package app.player.proxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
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
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerApi;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapper;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.MediaPlayerEventListener;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.view.TVKPlayerVideoView;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.thumbplayer.api.TPSubtitleData;

import app.player.model.ErrorInfo;
import app.player.model.FirstFrameFlag;
import app.player.model.NetVideoHolder;
import app.player.model.PlaybackSession;
import app.player.model.PlayerEventNames;
import app.player.model.PlayerPluginManager;
import app.player.model.ProgressInfo;
import c.e.e.a.e.x.factory.ReportFactories;
import c.e.e.a.e.x.factory.ReportFactory;
import player.logo.factory.LogoPluginFactory;
import player.subtitle.factory.SubtitlePluginFactory;

/**
 * The SDK's media player behind MediaPlayerProxy: every call runs on the proxy's looper and goes to
 * a PlayerWrapper drawing into the factory's video view. The wrapper's callbacks go through an
 * AdEventDispatcher, which hands them to the app's listeners on the looper that created the
 * player. The ad service is not part of this player, so no ad ever plays. Each player event also
 * goes to the plugins that hang off the player (PlayerPluginManager), as PlayerEventNames codes.
 */
class MediaPlayerBackend implements MediaPlayerProxy.PlayerBackend {

    /**
     * Tag for the log lines written by the calls this backend only logs.
     */
    private static final String TAG = "TVKPlayer[MediaPlayerBackend]";

    /**
     * The wrapper's event for a finished definition switch, and the info the app's listener
     * knows it by.
     */
    private static final int EVENT_SWITCH_DEFINITION_DONE = 111;
    private static final int INFO_SWITCH_DEFINITION_DONE = 43;

    /**
     * The wrapper that every control call goes to; it is built on the same looper as
     * positionHandler, so the position loop runs on the player thread.
     */
    private final PlayerApi player;

    /**
     * The player thread's looper, quit by release2; after that, posts to positionHandler are no
     * longer delivered.
     */
    private final Looper looper;

    /**
     * Exists from construction, before attach, so the setters below can store listeners at any
     * time; the dispatcher and onGetUserInfo read from it.
     */
    private final Listeners listeners = new Listeners();

    /**
     * Created by attach, on the thread that creates the player; holds the proxy and the listeners
     * weakly, so this backend keeps the listeners.
     */
    private AdEventDispatcher dispatcher;

    /**
     * The outer player given to attach. Every app callback names it as its source instead of the
     * wrapper, and it is null until attach runs.
     */
    private ITVKMediaPlayer mediaPlayer;

    // ---- Plugins: the plugin bus of this player and the plugins added to it ----

    /** How often the position goes to the plugins while the video plays. */
    private static final int POSITION_INTERVAL_MS = 1000;

    /**
     * The plugin event bus: addPlugins fills it in the constructor and release2 empties it.
     */
    private final PlayerPluginManager plugins = new PlayerPluginManager();

    /**
     * The plugins that the factories build for the player's view; all of them hear every event.
     * The logo plugin is left out when is_use_logo is off (its factory gives none). Then the
     * reports: the boss_cmd reports (each sends only for its play type), the live quality report,
     * and the stat reports (the private one only when is_private_data_report is on).
     */
    private void addPlugins(Context context, TVKPlayerVideoView videoView) {
        plugins.addListener(LogoPluginFactory.createLogoPlugin(context, videoView));
        plugins.addListener(SubtitlePluginFactory.createPlugin(context, videoView));
        // The report plugins get the application context, while the logo and subtitle plugins get
        // the context exactly as it was passed in.
        Context appContext = context.getApplicationContext();
        ReportFactory cmdReports = ReportFactories.newCmdFactory();
        // All four command reports are added for every player; which of them sends is left to each
        // report.
        for (String name : new String[]{"boss_cmd_vod", "boss_cmd_live", "boss_cmd_loop", "boss_cmd_vv"}) {
            plugins.addListener(cmdReports.createCmdReport(appContext, name));
        }
        plugins.addListener(ReportFactories.newDefaultFactory().createQualityReport(appContext, "live_period_quality"));
        // One extended factory builds both stat reports, and both are added here; the
        // is_private_data_report switch is not read in this method.
        ReportFactory statReports = ReportFactories.newExtendedFactory();
        plugins.addListener(statReports.createStatReport(appContext, "feitian_report"));
        plugins.addListener(statReports.createStatReport(appContext, "private_report"));
    }

    // ---- end of the plugins' set-up ----

    private final Handler positionHandler;

    /** Whether the coming start is the first of the video opened last. */
    private boolean firstStart;

    /**
     * Posts the position while the video plays, and again after the interval.
     */
    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the video stops playing, because the task is not posted
            // again; only start2 starts it anew.
            if (player.isPlaying()) {
                // The interval goes as arg1 and the position as the event object; for example, at
                // position p the plugins get (1000, 0, "", p) once a second.
                plugins.dispatchEvent(PlayerEventNames.POSITION, POSITION_INTERVAL_MS, 0, "", player.getCurrentPosition());
                positionHandler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    /**
     * Runs with the looper whose thread will handle this backend's calls. The handler and wrapper
     * are bound to that looper here, and the plugins are added before any open, so they hear OPEN.
     */
    MediaPlayerBackend(Context context, TVKPlayerVideoView videoView, Looper looper) {
        this.looper = looper;
        this.player = new PlayerWrapper(context, videoView, looper);
        this.positionHandler = new Handler(looper);
        addPlugins(context, videoView);
    }

    private void postOpen(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String url, long startPositionMs) {
        // Both createTime and updateTime hold the start position, not a clock time; for example,
        // opening at 30000 sets both to 30000.
        PlaybackSession session = new PlaybackSession();
        session.createTime = startPositionMs;
        session.updateTime = session.createTime;
        session.videoInfo = videoInfo;
        session.userInfo = userInfo;
        session.cdnUrl = url;
        // Set again on every open, so the next start that succeeds is flagged as first for this
        // video.
        firstStart = true;
        plugins.dispatchEvent(PlayerEventNames.OPEN, 0, 0, "", session);
    }

    /**
     * Joins the wrapper's callbacks to the app's listeners, reported as coming from mediaPlayer.
     */
    void attach(ITVKMediaPlayer mediaPlayer) {
        // mediaPlayer and the dispatcher are set before any listener is registered, so no callback
        // finds them null.
        this.mediaPlayer = mediaPlayer;
        this.dispatcher = new AdEventDispatcher(mediaPlayer, listeners);
        // A single object takes all nineteen wrapper callbacks; removing one of the set calls
        // below stops that event from reaching both the app and the plugins.
        WrapperListener wrapperListener = new WrapperListener();
        player.setOnVideoCGIedListener(wrapperListener);
        player.setOnVideoPreparingListener(wrapperListener);
        player.setOnVideoPreparedListener(wrapperListener);
        player.setOnNetVideoInfoListener(wrapperListener);
        player.setOnCompletionListener(wrapperListener);
        player.setOnLoopbackChangedListener(wrapperListener);
        player.setOnPermissionTimeoutListener(wrapperListener);
        player.setOnSeekCompleteListener(wrapperListener);
        player.setOnCaptureImageListener(wrapperListener);
        player.setOnErrorListener(wrapperListener);
        player.setOnInfoListener(wrapperListener);
        player.setOnLogoPositionListener(wrapperListener);
        player.setOnVideoSizeChangedListener(wrapperListener);
        player.setOnVideoOutputFrameListener(wrapperListener);
        player.setOnAudioPcmDataListener(wrapperListener);
        player.setOnGetUserInfoListener(wrapperListener);
        player.setOnPlayerInfoListener(wrapperListener);
        player.setOnVideoViewChangedListener(wrapperListener);
        player.setOnSubtitleDataListener(wrapperListener);
    }

    /**
     * Receives the wrapper's callbacks on the player looper and passes them to the dispatcher, or,
     * for the user info that the wrapper waits for, straight to the app's listener.
     */
    private class WrapperListener implements PlayerApi.OnVideoCGIedListener, PlayerApi.OnVideoPreparingListener,
            PlayerApi.OnVideoPreparedListener, PlayerApi.OnNetVideoInfoListener, PlayerApi.OnCompletionListener,
            PlayerApi.OnLoopbackChangedListener, PlayerApi.OnPermissionTimeoutListener, PlayerApi.OnSeekCompleteListener,
            PlayerApi.OnCaptureImageListener, PlayerApi.OnErrorListener, PlayerApi.OnInfoListener,
            PlayerApi.OnLogoPositionListener, PlayerApi.OnVideoSizeChangedListener, PlayerApi.OnVideoOutputFrameListener,
            PlayerApi.OnAudioPcmDataListener,
            PlayerApi.OnGetUserInfoListener, PlayerApi.OnPlayerInfoListener, PlayerApi.OnVideoViewChangedListener,
            PlayerApi.OnSubtitleDataListener {

        /**
         * The video's info is in (or it needs none). With no pre-roll ad to play first, the video
         * is prepared at once.
         */
        @Override
        public void onVideoCGIed(PlayerApi player, TVKNetVideoInfo videoInfo) {
            // Here player is the callback's parameter, which hides the field of the same name;
            // neither the app nor the plugins hear of this step.
            player.prepare();
        }

        @Override
        public void onVideoPreparing(PlayerApi player) {
            // Only the app hears of preparing; the plugins get nothing until the video is
            // prepared.
            dispatcher.onVideoPreparing(mediaPlayer);
        }

        @Override
        public void onVideoPrepared(PlayerApi player) {
            ProgressInfo duration = new ProgressInfo();
            // The duration is read at the moment of preparing and wrapped for the plugins, which
            // hear it before the app's prepared listener runs.
            duration.timeMs = player.getDuration();
            plugins.dispatchEvent(PlayerEventNames.PREPARED, 0, 0, "", duration);
            dispatcher.onVideoPrepared(mediaPlayer);
        }

        @Override
        public void onNetVideoInfo(PlayerApi player, TVKNetVideoInfo videoInfo) {
            dispatcher.onNetVideoInfo(mediaPlayer, videoInfo);
        }

        @Override
        public void onCompletion(PlayerApi player) {
            // The plugins hear of completion before the app. The position loop is not cancelled
            // here; it ends on its next run once it finds the video not playing.
            plugins.dispatchEvent(PlayerEventNames.COMPLETE, 0, 0, "", null);
            dispatcher.onCompletion(mediaPlayer);
        }

        @Override
        public void onLoopBackChanged(PlayerApi player) {
            dispatcher.onLoopBackChanged(mediaPlayer);
        }

        @Override
        public void onPermissionTimeout(PlayerApi player) {
            dispatcher.onPermissionTimeout(mediaPlayer);
        }

        @Override
        public void onSeekComplete(PlayerApi player) {
            // As with completion, the plugins hear of the seek first and the app second.
            plugins.dispatchEvent(PlayerEventNames.SEEK_COMPLETE, 0, 0, "", null);
            dispatcher.onSeekComplete(mediaPlayer);
        }

        @Override
        public void onCaptureImageSucceed(PlayerApi player, int frameIndex, int width, int height, Bitmap bitmap) {
            dispatcher.onCaptureImageSucceed(mediaPlayer, frameIndex, width, height, bitmap);
        }

        @Override
        public void onCaptureImageFailed(PlayerApi player, int errorType, int errorCode) {
            dispatcher.onCaptureImageFailed(mediaPlayer, errorType, errorCode);
        }

        @Override
        public boolean onError(PlayerApi player, int errorType, int errorCode, int position, String errorMessage, Object extra) {
            // The plugins get the type and code in the int slots, and the message both as text and
            // inside the ErrorInfo. The wrapper gets back whatever the dispatcher answers.
            ErrorInfo error = new ErrorInfo();
            error.code = errorCode;
            error.message = errorMessage;
            plugins.dispatchEvent(PlayerEventNames.ERROR, errorType, errorCode, errorMessage, error);
            return dispatcher.onError(mediaPlayer, errorType, errorCode, position, errorMessage, extra);
        }

        @Override
        public boolean onInfo(PlayerApi player, int what, long arg1, long arg2, Object extra) {
            // Only the definition-switch event is renumbered: what 111 reaches the app as 43, and
            // any other value, say 105, passes through unchanged. arg1 and arg2 are not passed on.
            int info = what == EVENT_SWITCH_DEFINITION_DONE ? INFO_SWITCH_DEFINITION_DONE : what;
            return dispatcher.onInfo(mediaPlayer, info, extra);
        }

        @Override
        public void onOriginalLogoPosition(PlayerApi player, int left, int top, int right, int bottom, boolean visible) {
            dispatcher.onOriginalLogoPosition(mediaPlayer, left, top, right, bottom, visible);
        }

        @Override
        public void onVideoSizeChanged(PlayerApi player, int width, int height) {
            // The plugins get the new size as arg1 and arg2 before the app hears of it.
            plugins.dispatchEvent(PlayerEventNames.VIDEO_SIZE, width, height, "", null);
            dispatcher.onVideoSizeChanged(mediaPlayer, width, height);
        }

        /**
         * The frame's format goes out as its type and its rotation as its level.
         */
        @Override
        public void onVideoOutputFrame(byte[] data, int width, int height, int rotation, int format, long ptsMs) {
            // The arguments are reordered into the listener's order; for example, a 1920 by 1080
            // frame with rotation 90 and format 1 goes out as (data, 1, 90, 1920, 1080, pts).
            dispatcher.OnVideoOutputFrame(data, format, rotation, width, height, ptsMs);
        }

        @Override
        public void onAudioPcmData(byte[] pcmData, int channelNum, int depth, long sampleRate) {
            // The PCM data passes through unchanged, in the same order it arrived.
            dispatcher.onAudioPcmData(pcmData, channelNum, depth, sampleRate);
        }

        /**
         * The wrapper's events that the plugins know: the video info request (520) and its
         * answer (521, whose picture size stands for the video's size until the engine tells
         * one), and a subtitle switched to (129, arg1 0).
         */
        @Override
        public void onPlayerInfo(PlayerApi player, int what, long arg1, long arg2, Object extra) {
            if (what == 520) {
                plugins.dispatchEvent(PlayerEventNames.VIDEO_INFO_REQUEST, 0, 0, "", null);
            } else if (what == 521 && extra instanceof NetVideoHolder) {
                plugins.dispatchEvent(PlayerEventNames.VIDEO_INFO, 0, 0, "", extra);
                TVKNetVideoInfo info = ((NetVideoHolder) extra).netVideoInfo;
                // The size is sent only for the fuller video-info type with both sides positive;
                // for example, 1280 by 720 goes out as VIDEO_SIZE(1280, 720), while 0 by 720 sends
                // nothing.
                if (info instanceof TVKVideoInfo && ((TVKVideoInfo) info).getWidth() > 0 && ((TVKVideoInfo) info).getHeight() > 0) {
                    plugins.dispatchEvent(PlayerEventNames.VIDEO_SIZE, ((TVKVideoInfo) info).getWidth(), ((TVKVideoInfo) info).getHeight(), "", null);
                }
            } else if (what == 129 && arg1 == 0 && extra instanceof String && player.getCurNetVideoInfo() != null) {
                TVKNetVideoInfo.SubTitle subtitle = player.getCurNetVideoInfo().getSubIndex((String) extra);
                if (subtitle != null) {
                    plugins.dispatchEvent(PlayerEventNames.SUBTITLE_SELECTED, 0, 0, "", subtitle);
                }
            }
        }

        @Override
        public void onVideoViewChanged(PlayerApi player, int width, int height) {
            // The view size goes only to the plugins; the app has no listener for it in this
            // backend.
            plugins.dispatchEvent(PlayerEventNames.VIEW_SIZE, width, height, "", null);
        }

        @Override
        public void onSubtitleData(TPSubtitleData subtitleData) {
            // Subtitle data goes only to the plugins, never to the app's listeners.
            plugins.dispatchEvent(PlayerEventNames.SUBTITLE_DATA, 0, 0, "", subtitleData);
        }

        @Override
        public TVKUserInfo onGetUserInfo(PlayerApi player) {
            // The field is read once into a local, so a setter clearing it between the check and
            // the call cannot cause a null call. Without a listener, the wrapper gets null user
            // info.
            ITVKMediaPlayer.OnGetUserInfoListener l = listeners.userInfo;
            return l == null ? null : l.onGetUserInfo(mediaPlayer);
        }
    }

    /**
     * The app's listeners, set on the player looper and called on the dispatcher's looper.
     */
    private static class Listeners implements MediaPlayerEventListener {
        /**
         * Each field is volatile, so a listener stored on one thread is seen by the next dispatch
         * on another without locking.
         */
        volatile ITVKMediaPlayer.OnVideoPreparingListener preparing;
        volatile ITVKMediaPlayer.OnVideoPreparedListener prepared;
        volatile ITVKMediaPlayer.OnNetVideoInfoListener netVideoInfo;
        volatile ITVKMediaPlayer.OnCompletionListener completion;
        volatile ITVKMediaPlayer.OnLoopBackChangedListener loopBack;
        volatile ITVKMediaPlayer.OnPermissionTimeoutListener permissionTimeout;
        volatile ITVKMediaPlayer.OnSeekCompleteListener seekComplete;
        volatile ITVKMediaPlayer.OnCaptureImageListener captureImage;
        volatile ITVKMediaPlayer.OnErrorListener error;
        volatile ITVKMediaPlayer.OnInfoListener info;
        volatile ITVKMediaPlayer.OnLogoPositionListener logoPosition;
        volatile ITVKMediaPlayer.OnVideoSizeChangedListener videoSize;
        volatile ITVKMediaPlayer.OnVideoOutputFrameListener videoFrame;
        volatile ITVKMediaPlayer.onAudioPcmDataListener audioPcm;
        volatile ITVKMediaPlayer.OnGetUserInfoListener userInfo;
        volatile ITVKMediaPlayer.OnPreAdListener preAd;
        volatile ITVKMediaPlayer.OnMidAdListener midAd;
        volatile ITVKMediaPlayer.OnPostRollAdListener postRollAd;
        volatile ITVKMediaPlayer.OnAnchorAdListener anchorAd;
        volatile ITVKMediaPlayer.OnAdClickedListener adClicked;
        volatile ITVKMediaPlayer.OnScrollAdListener scrollAd;
        volatile ITVKMediaPlayer.OnAdCustomCommandListener adCustomCommand;

        /**
         * Each method copies its field into a local once, so a listener swapped mid-event is
         * either called in full or skipped, never dereferenced as null.
         */
        @Override
        public void onVideoPreparing(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnVideoPreparingListener l = preparing;
            if (l != null) {
                l.onVideoPreparing(player);
            }
        }

        @Override
        public void onVideoPrepared(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnVideoPreparedListener l = prepared;
            if (l != null) {
                l.onVideoPrepared(player);
            }
        }

        @Override
        public void onNetVideoInfo(ITVKMediaPlayer player, TVKNetVideoInfo videoInfo) {
            ITVKMediaPlayer.OnNetVideoInfoListener l = netVideoInfo;
            if (l != null) {
                l.onNetVideoInfo(player, videoInfo);
            }
        }

        @Override
        public void onCompletion(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnCompletionListener l = completion;
            if (l != null) {
                l.onCompletion(player);
            }
        }

        @Override
        public void onLoopBackChanged(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnLoopBackChangedListener l = loopBack;
            if (l != null) {
                l.onLoopBackChanged(player);
            }
        }

        @Override
        public void onPermissionTimeout(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnPermissionTimeoutListener l = permissionTimeout;
            if (l != null) {
                l.onPermissionTimeout(player);
            }
        }

        @Override
        public void onSeekComplete(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnSeekCompleteListener l = seekComplete;
            if (l != null) {
                l.onSeekComplete(player);
            }
        }

        @Override
        public void onCaptureImageSucceed(ITVKMediaPlayer player, int type, int level, int index, Bitmap bitmap) {
            ITVKMediaPlayer.OnCaptureImageListener l = captureImage;
            if (l != null) {
                l.onCaptureImageSucceed(player, type, level, index, bitmap);
            }
        }

        @Override
        public void onCaptureImageFailed(ITVKMediaPlayer player, int errorType, int errorCode) {
            ITVKMediaPlayer.OnCaptureImageListener l = captureImage;
            if (l != null) {
                l.onCaptureImageFailed(player, errorType, errorCode);
            }
        }

        @Override
        public boolean onError(ITVKMediaPlayer player, int errorType, int errorCode, int errorSubCode, String errorMsg, Object extraInfo) {
            ITVKMediaPlayer.OnErrorListener l = error;
            // With no error listener the answer is false; otherwise the listener's own answer is
            // passed back.
            return l != null && l.onError(player, errorType, errorCode, errorSubCode, errorMsg, extraInfo);
        }

        @Override
        public boolean onInfo(ITVKMediaPlayer player, int infoType, Object obj) {
            ITVKMediaPlayer.OnInfoListener l = info;
            // Like onError, this returns false when no info listener is set.
            return l != null && l.onInfo(player, infoType, obj);
        }

        @Override
        public void onOriginalLogoPosition(ITVKMediaPlayer player, int left, int top, int right, int bottom, boolean visible) {
            ITVKMediaPlayer.OnLogoPositionListener l = logoPosition;
            if (l != null) {
                l.onOriginalLogoPosition(player, left, top, right, bottom, visible);
            }
        }

        @Override
        public void onVideoSizeChanged(ITVKMediaPlayer player, int width, int height) {
            ITVKMediaPlayer.OnVideoSizeChangedListener l = videoSize;
            if (l != null) {
                l.onVideoSizeChanged(player, width, height);
            }
        }

        @Override
        public void OnVideoOutputFrame(byte[] bytes, int type, int level, int width, int height, long timestampMs) {
            ITVKMediaPlayer.OnVideoOutputFrameListener l = videoFrame;
            if (l != null) {
                l.OnVideoOutputFrame(bytes, type, level, width, height, timestampMs);
            }
        }

        @Override
        public void onAudioPcmData(byte[] pcmData, int channelNum, int depth, long sampleRate) {
            ITVKMediaPlayer.onAudioPcmDataListener l = audioPcm;
            if (l != null) {
                l.onAudioPcmData(pcmData, channelNum, depth, sampleRate);
            }
        }

        @Override
        public void onPreAdPreparing(ITVKMediaPlayer player) {
            // The ad methods below are reached only through the dispatcher; nothing else in this
            // backend calls them. The four pre-roll callbacks share the preAd field, so one
            // listener receives all of them.
            ITVKMediaPlayer.OnPreAdListener l = preAd;
            if (l != null) {
                l.onPreAdPreparing(player);
            }
        }

        @Override
        public void onPreAdPrepared(ITVKMediaPlayer player, long adDuration) {
            ITVKMediaPlayer.OnPreAdListener l = preAd;
            if (l != null) {
                l.onPreAdPrepared(player, adDuration);
            }
        }

        @Override
        public void onPreAdCloseClick(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnPreAdListener l = preAd;
            if (l != null) {
                l.onPreAdCloseClick(player);
            }
        }

        @Override
        public void onPreAdPlayCompleted(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnPreAdListener l = preAd;
            if (l != null) {
                l.onPreAdPlayCompleted(player);
            }
        }

        @Override
        public void onMidAdStartCountdown(ITVKMediaPlayer player, long type, long timeMs) {
            // The five mid-roll callbacks all go to the one midAd listener.
            ITVKMediaPlayer.OnMidAdListener l = midAd;
            if (l != null) {
                l.onMidAdStartCountdown(player, type, timeMs);
            }
        }

        @Override
        public void onMidAdCountdown(ITVKMediaPlayer player, long timeMs) {
            ITVKMediaPlayer.OnMidAdListener l = midAd;
            if (l != null) {
                l.onMidAdCountdown(player, timeMs);
            }
        }

        @Override
        public void onMidAdEndCountdown(ITVKMediaPlayer player, long timeMs) {
            ITVKMediaPlayer.OnMidAdListener l = midAd;
            if (l != null) {
                l.onMidAdEndCountdown(player, timeMs);
            }
        }

        @Override
        public void onMidAdPlayCompleted(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnMidAdListener l = midAd;
            if (l != null) {
                l.onMidAdPlayCompleted(player);
            }
        }

        @Override
        public void onMidAdCloseClick(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnMidAdListener l = midAd;
            if (l != null) {
                l.onMidAdCloseClick(player);
            }
        }

        @Override
        public void onPostrollAdPreparing(ITVKMediaPlayer player) {
            // The four post-roll callbacks share the postRollAd field.
            ITVKMediaPlayer.OnPostRollAdListener l = postRollAd;
            if (l != null) {
                l.onPostrollAdPreparing(player);
            }
        }

        @Override
        public void onPostrollAdPrepared(ITVKMediaPlayer player, long adDuration) {
            ITVKMediaPlayer.OnPostRollAdListener l = postRollAd;
            if (l != null) {
                l.onPostrollAdPrepared(player, adDuration);
            }
        }

        @Override
        public void onPostAdPlayCompleted(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnPostRollAdListener l = postRollAd;
            if (l != null) {
                l.onPostAdPlayCompleted(player);
            }
        }

        @Override
        public void onPostAdCloseClick(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnPostRollAdListener l = postRollAd;
            if (l != null) {
                l.onPostAdCloseClick(player);
            }
        }

        @Override
        public void onAnchorAdComplete(ITVKMediaPlayer player) {
            // The three anchor callbacks share the anchorAd field.
            ITVKMediaPlayer.OnAnchorAdListener l = anchorAd;
            if (l != null) {
                l.onAnchorAdComplete(player);
            }
        }

        @Override
        public void onAnchorAdClose(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAnchorAdListener l = anchorAd;
            if (l != null) {
                l.onAnchorAdClose(player);
            }
        }

        @Override
        public void onAnchorAdReceived(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAnchorAdListener l = anchorAd;
            if (l != null) {
                l.onAnchorAdReceived(player);
            }
        }

        @Override
        public void onAdReturnClick(ITVKMediaPlayer player) {
            // Ten click, landing-page and volume callbacks all go to the one adClicked listener.
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onAdReturnClick(player);
            }
        }

        @Override
        public void onAdSkipClick(ITVKMediaPlayer player, boolean isPause) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onAdSkipClick(player, isPause);
            }
        }

        @Override
        public void onAdFullScreenClick(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onAdFullScreenClick(player);
            }
        }

        @Override
        public void onAdExitFullScreenClick(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onAdExitFullScreenClick(player);
            }
        }

        @Override
        public void onAdWarnerTipClick(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onAdWarnerTipClick(player);
            }
        }

        @Override
        public void onEnterVipTipClick(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onEnterVipTipClick(player);
            }
        }

        @Override
        public void onLandingViewClosed(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onLandingViewClosed(player);
            }
        }

        @Override
        public void onLandingViewWillPresent(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onLandingViewWillPresent(player);
            }
        }

        @Override
        public void onLandingViewFail(ITVKMediaPlayer player) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onLandingViewFail(player);
            }
        }

        @Override
        public void onVolumeChange(ITVKMediaPlayer player, float volume) {
            ITVKMediaPlayer.OnAdClickedListener l = adClicked;
            if (l != null) {
                l.onVolumeChange(player, volume);
            }
        }

        @Override
        public void onSwitchAd(ITVKMediaPlayer player, int adType, Object adData, Object extraInfo) {
            // Both scroll callbacks use the scrollAd field.
            ITVKMediaPlayer.OnScrollAdListener l = scrollAd;
            if (l != null) {
                l.onSwitchAd(player, adType, adData, extraInfo);
            }
        }

        @Override
        public void onFinishAd(ITVKMediaPlayer player, int errorCode) {
            ITVKMediaPlayer.OnScrollAdListener l = scrollAd;
            if (l != null) {
                l.onFinishAd(player, errorCode);
            }
        }

        @Override
        public Object onAdCustomCommand(ITVKMediaPlayer player, String key, Object parameters) {
            ITVKMediaPlayer.OnAdCustomCommandListener l = adCustomCommand;
            // Returns null when no command listener is set; otherwise the listener's result comes
            // back unchanged.
            return l == null ? null : l.onAdCustomCommand(player, key, parameters);
        }
    }

    @Override
    public void openMediaPlayer2(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, long startPositionMs, long skipEndMs) {
        // OPEN reaches the plugins before the wrapper starts opening, so they hold the new session
        // before any callback for this video arrives.
        postOpen(userInfo, videoInfo, "", startPositionMs);
        player.openMediaPlayer(context, userInfo, videoInfo, definition, startPositionMs, skipEndMs);
    }

    @Override
    public void openMediaPlayerByUrl2(Context context, String url, String referer, long startPositionMs, long skipEndMs, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
        // The URL is kept as the session's CDN address; an open by video info leaves that address
        // empty.
        postOpen(userInfo, videoInfo, url, startPositionMs);
        player.openMediaPlayerByUrl(context, url, referer, startPositionMs, skipEndMs, userInfo, videoInfo);
    }

    @Override
    public void openMediaPlayerByPfd2(Context context, ParcelFileDescriptor fileDescriptor, long startPositionMs, long skipEndMs) {
        // A file descriptor comes with no user or video info, so the session carries null for both
        // and an empty URL.
        postOpen(null, null, "", startPositionMs);
        player.openMediaPlayerByPfd(context, fileDescriptor, startPositionMs, skipEndMs);
    }

    @Override
    public void refreshPlayer2() {
        // No plugin event is raised; the plugins see nothing of a refresh.
        player.refreshPlayer();
    }

    @Override
    public void updatePlayerVideoView2(ITVKVideoViewBase videoView) {
        player.updatePlayerVideoView(videoView);
        // The plugins get the new view only when it is a ViewGroup; any other view reaches them as
        // null.
        plugins.dispatchEvent(PlayerEventNames.UPDATE_VIEW, 0, 0, "", videoView instanceof ViewGroup ? videoView : null);
    }

    @Override
    public void updateUserInfo2(TVKUserInfo userInfo) {
        player.updateUserInfo(userInfo);
    }

    /**
     * The wrapper keeps its own report parameters; none are taken from the app.
     */
    @Override
    public void updateReportParam2(TVKProperties properties) {
        // Only logs; the properties are neither stored nor passed on.
        TVKLog.info(TAG, "updateReportParam, not used by this player");
    }

    @Override
    public void saveReport2() {
        // Only logs; nothing is written or sent.
        TVKLog.info(TAG, "saveReport, not used by this player");
    }

    /**
     * This player opens each video with its own call; it queues no next video.
     */
    @Override
    public void setNextPlayerVideoInfo2(TVKPlayerVideoInfo videoInfo) {
        TVKLog.info(TAG, "setNextPlayerVideoInfo, not supported");
    }

    @Override
    public void setNextLoopVideoInfo2(TVKPlayerVideoInfo videoInfo, String lastDefinition) {
        // Only logs; the loop info and the last definition are dropped.
        TVKLog.info(TAG, "setNextLoopVideoInfo, not supported");
    }

    @Override
    public void start2() {
        player.start();
        // START and the position loop depend on isPlaying right after start. If the wrapper is not
        // yet playing, for example while still preparing, neither happens and firstStart stays set
        // for a later start.
        if (player.isPlaying()) {
            FirstFrameFlag flag = new FirstFrameFlag();
            flag.first = firstStart;
            // Cleared here, so start, pause, start gives first true and then false, until a new
            // open sets it again.
            firstStart = false;
            plugins.dispatchEvent(PlayerEventNames.START, 0, 0, "", flag);
            // Removing before posting keeps a single loop; without it, two starts would run two
            // position tasks and post twice a second.
            positionHandler.removeCallbacks(positionTask);
            positionHandler.postDelayed(positionTask, POSITION_INTERVAL_MS);
        }
    }

    @Override
    public void pause2() {
        player.pause();
        // PAUSE goes to the plugins whatever the wrapper did; the position loop stops on its next
        // run once isPlaying reports false.
        plugins.dispatchEvent(PlayerEventNames.PAUSE, 0, 0, "", null);
    }

    /**
     * A pause from the user's click; with no pause ad to show, the video only pauses.
     */
    @Override
    public void onClickPause2(ViewGroup viewGroup) {
        pause2();
    }

    @Override
    public void stop2() {
        player.stop();
        // The plugins get STOP and then RESET, in that order; the position loop is not removed
        // here and ends once it finds the video not playing.
        plugins.dispatchEvent(PlayerEventNames.STOP, 0, 0, "", null);
        plugins.dispatchEvent(PlayerEventNames.RESET, 0, 0, "", null);
    }

    /**
     * Releases the wrapper and the plugins, and ends the player thread once the calls queued
     * before it have run.
     */
    @Override
    public void release2() {
        // Order matters: the loop is removed first, so no POSITION reaches the plugins after
        // RELEASE, and the plugins hear RELEASE before removeAllListeners drops them.
        positionHandler.removeCallbacks(positionTask);
        plugins.dispatchEvent(PlayerEventNames.RELEASE, 0, 0, "", null);
        plugins.removeAllListeners();
        player.release();
        // quitSafely still handles messages that are already due but drops delayed ones, so this
        // backend can no longer run posted work afterwards.
        looper.quitSafely();
    }

    @Override
    public void seekTo2(int position) {
        // Seeks raise no plugin event; the plugins learn of a finished seek from SEEK_COMPLETE.
        player.seekTo(position);
    }

    @Override
    public void seekToAccuratePos2(int position) {
        player.seekToAccuratePos(position);
    }

    @Override
    public void seekToAccuratePosFast2(int position) {
        player.seekToAccuratePosFast(position);
    }

    @Override
    public void seekForLive2(long position) {
        player.seekForLive(position);
    }

    @Override
    public void switchDefinition2(String definition) {
        // No plugin event is raised; if the wrapper reports event 111 when the switch ends, the
        // app sees info 43 through onInfo.
        player.switchDefinition(definition);
    }

    @Override
    public void switchDefinitionWithInfo(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition) {
        // Same as switchDefinition2 but with new user and video info, handed to the wrapper's
        // three-argument overload.
        player.switchDefinition(userInfo, videoInfo, definition);
    }

    @Override
    public void switchDefinitionWithReopen2(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition) {
        player.switchDefinitionWithReopen(userInfo, videoInfo, definition);
    }

    @Override
    public void switchAudioTrack2(String audioTrack) {
        player.switchAudioTrack(audioTrack);
    }

    @Override
    public void switchAudioTrackWithInfo(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo) {
        // The track change with info uses the wrapper's overload that takes user and video info
        // instead of a track name.
        player.switchAudioTrack(userInfo, videoInfo);
    }

    @Override
    public void switchSubtitle2(String subtitle) {
        player.switchSubtitle(subtitle);
    }

    @Override
    public void setLoopback2(boolean loopback) {
        player.setLoopback(loopback);
    }

    @Override
    public void setLoopbackRange(boolean loopback, long loopStartPositionMs, long loopEndPositionMs) {
        // The range overload; the plain setLoopback2 passes the flag alone.
        player.setLoopback(loopback, loopStartPositionMs, loopEndPositionMs);
    }

    @Override
    public boolean isLoopBack2() {
        return player.isLoopBack();
    }

    @Override
    public boolean setOutputMute2(boolean mute) {
        return player.setOutputMute(mute);
    }

    @Override
    public boolean getOutputMute2() {
        return player.getOutputMute();
    }

    @Override
    public void setAudioGainRatio2(float ratio) {
        player.setAudioGainRatio(ratio);
    }

    @Override
    public void setPlaySpeedRatio2(float speedRatio) {
        player.setPlaySpeedRatio(speedRatio);
    }

    @Override
    public void setVideoScaleParam2(float scale) {
        player.setVideoScaleParam(scale);
    }

    @Override
    public void setXYaxis2(int type) {
        player.setXYaxis(type);
        // The display type goes to the plugins as arg1; for example, setXYaxis2(2) gives
        // DISPLAY_MODE with arg1 2.
        plugins.dispatchEvent(PlayerEventNames.DISPLAY_MODE, type, 0, "", null);
    }

    @Override
    public void pauseDownload2() {
        player.pauseDownload();
    }

    @Override
    public void resumeDownload2() {
        player.resumeDownload();
    }

    @Override
    public void onRealTimeInfoChange2(int infoKey, Object info) {
        player.onRealTimeInfoChange(infoKey, info);
        // The key goes as arg1 and the info as the event object, so the plugins see the same pair
        // the wrapper got.
        plugins.dispatchEvent(PlayerEventNames.REALTIME_INFO, infoKey, 0, "", info);
    }

    @Override
    public int captureImageInTime2(int width, int height) {
        return player.captureImageInTime(width, height);
    }

    @Override
    public ITVKVRControl applyVRControl2(boolean isNeedVRControl) {
        return player.getVRControl(isNeedVRControl);
    }

    @Override
    public ITVKPlayerProcess getProcess2() {
        return player.getEffectProcessor();
    }

    /**
     * Called on the caller's thread, not the player looper.
     */
    @Override
    public long getCurrentPosition2() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration2() {
        return player.getDuration();
    }

    /**
     * The wrapper counts no played time apart from the position.
     */
    @Override
    public long getPlayedTime2() {
        return 0;
    }

    @Override
    public int getBufferPercent2() {
        return player.getBufferPercent();
    }

    @Override
    public int getDownloadSpeed2(int type) {
        return player.getDownloadSpeed(type);
    }

    @Override
    public int getVideoWidth2() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight2() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoRotation2() {
        return player.getVideoRotation();
    }

    @Override
    public TVKNetVideoInfo getCurNetVideoInfo2() {
        return player.getCurNetVideoInfo();
    }

    /**
     * The engine reports no HLS tags.
     */
    @Override
    public String getHlsTagInfo2(String tag) {
        return null;
    }

    @Override
    public String getStreamDumpInfo2() {
        return player.getStreamDumpInfo();
    }

    @Override
    public boolean isPlaying2() {
        // Asks the wrapper directly; start2 and the position loop rely on the same check.
        return player.isPlaying();
    }

    @Override
    public boolean isPausing2() {
        return player.isPausing();
    }

    /**
     * Neither keys nor touches are handled: both belong to ads, and VR turns by the gyroscope.
     */
    @Override
    public boolean onKeyEvent2(KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onTouchEvent2(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean isADRunning2() {
        // Every ad query answers as if no ad exists: false, zero, or an empty body.
        return false;
    }

    @Override
    public boolean isPlayingAD2() {
        return false;
    }

    @Override
    public long getAdPosition() {
        return 0;
    }

    @Override
    public boolean isAdMidPagePresent2() {
        return false;
    }

    @Override
    public void removeAdMidPagePresent2() {
    }

    @Override
    public boolean isNeedPlayPostRollAd2() {
        return false;
    }

    /**
     * There is nothing to skip; onSkipAdResult2 is likewise empty.
     */
    @Override
    public void skipAd2() {
    }

    @Override
    public void onSkipAdResult2(boolean skipped) {
    }

    @Override
    public void setOnVideoPreparingListener2(ITVKMediaPlayer.OnVideoPreparingListener listener) {
        // Each setter only replaces its field: passing null removes the listener, and the next
        // such event finds none and is dropped.
        listeners.preparing = listener;
    }

    @Override
    public void setOnVideoPreparedListener2(ITVKMediaPlayer.OnVideoPreparedListener listener) {
        listeners.prepared = listener;
    }

    @Override
    public void setOnNetVideoInfoListener2(ITVKMediaPlayer.OnNetVideoInfoListener listener) {
        listeners.netVideoInfo = listener;
    }

    @Override
    public void setOnCompletionListener2(ITVKMediaPlayer.OnCompletionListener listener) {
        listeners.completion = listener;
    }

    @Override
    public void setOnLoopbackChangedListener2(ITVKMediaPlayer.OnLoopBackChangedListener listener) {
        listeners.loopBack = listener;
    }

    @Override
    public void setOnPermissionTimeoutListener2(ITVKMediaPlayer.OnPermissionTimeoutListener listener) {
        listeners.permissionTimeout = listener;
    }

    @Override
    public void setOnSeekCompleteListener2(ITVKMediaPlayer.OnSeekCompleteListener listener) {
        listeners.seekComplete = listener;
    }

    @Override
    public void setOnCaptureImageListener2(ITVKMediaPlayer.OnCaptureImageListener listener) {
        listeners.captureImage = listener;
    }

    @Override
    public void setOnErrorListener2(ITVKMediaPlayer.OnErrorListener listener) {
        listeners.error = listener;
    }

    @Override
    public void setOnInfoListener2(ITVKMediaPlayer.OnInfoListener listener) {
        listeners.info = listener;
    }

    @Override
    public void setOnLogoPositionListener2(ITVKMediaPlayer.OnLogoPositionListener listener) {
        listeners.logoPosition = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener2(ITVKMediaPlayer.OnVideoSizeChangedListener listener) {
        listeners.videoSize = listener;
    }

    @Override
    public void setOnVideoOutputFrameListener2(ITVKMediaPlayer.OnVideoOutputFrameListener listener) {
        listeners.videoFrame = listener;
    }

    @Override
    public void setOnAudioPcmDataListener2(ITVKMediaPlayer.onAudioPcmDataListener listener) {
        listeners.audioPcm = listener;
    }

    @Override
    public void setOnGetUserInfoListener2(ITVKMediaPlayer.OnGetUserInfoListener listener) {
        // onGetUserInfo reads this field directly, not through the dispatcher, so a change here
        // applies to the wrapper's very next request.
        listeners.userInfo = listener;
    }

    @Override
    public void setOnPreAdListener2(ITVKMediaPlayer.OnPreAdListener listener) {
        listeners.preAd = listener;
    }

    @Override
    public void setOnMidAdListener2(ITVKMediaPlayer.OnMidAdListener listener) {
        listeners.midAd = listener;
    }

    @Override
    public void setOnPostRollAdListener2(ITVKMediaPlayer.OnPostRollAdListener listener) {
        listeners.postRollAd = listener;
    }

    @Override
    public void setOnAnchorAdListener2(ITVKMediaPlayer.OnAnchorAdListener listener) {
        listeners.anchorAd = listener;
    }

    @Override
    public void setOnAdClickedListener2(ITVKMediaPlayer.OnAdClickedListener listener) {
        listeners.adClicked = listener;
    }

    @Override
    public void setOnScrollAdListener2(ITVKMediaPlayer.OnScrollAdListener listener) {
        listeners.scrollAd = listener;
    }

    @Override
    public void setOnAdCustomCommandListener2(ITVKMediaPlayer.OnAdCustomCommandListener listener) {
        // Each of the 22 fields in Listeners has exactly one setter here.
        listeners.adCustomCommand = listener;
    }
}
