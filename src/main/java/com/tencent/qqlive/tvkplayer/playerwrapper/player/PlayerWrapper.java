package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.monet.TPMonetPlayerProcess;
import com.tencent.qqlive.tvkplayer.api.ITVKVRControl;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerEffect;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.bridge.TVKSDKMgrWrapper;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapperUtils.ParamChecker;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapperUtils.PlayerLogger;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapperUtils.PlayerSourceFactory;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapperUtils.ReportHelper;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapperUtils.TrackAndErrorMapper;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapperUtils.VideoInfoConfigurer;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.superres.SuperResolutionChecker;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.ParseUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKErrorCodes;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.view.ITVKRenderSurface;
import com.tencent.qqlive.tvkplayer.view.TVKPlayerVideoView;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.thumbplayer.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.api.TPCaptureParams;
import com.tencent.thumbplayer.api.TPOptionalParam;
import com.tencent.thumbplayer.api.TPPlayerMsg;
import com.tencent.thumbplayer.api.TPPropertyID;
import com.tencent.thumbplayer.api.TPSubtitleData;
import com.tencent.thumbplayer.api.TPVideoFrameBuffer;
import com.tencent.thumbplayer.api.proxy.ITPPlayerProxy;
import com.tencent.thumbplayer.api.proxy.ITPPlayerProxyListener;

import app.video.player.extension.effect.EffectProcessor;
import app.video.player.extension.effect.GlesHelper;
import app.player.model.NetVideoHolder;
import app.vr.VrRenderControl;
import app.vr.VrRenderTarget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerWrapper implements PlayerApi, LogTagSetter {
    /**
     * Maps an info code, after TrackAndErrorMapper.mapInfoCode, to its handler. onPlayerInfo
     * forwards any code without an entry straight to the event notifier with its arguments
     * unchanged. The map is only filled by registerInfoHandlers, which the constructor calls
     * first, so every player callback sees the complete table.
     */
    private final Map<Integer, EventHandler> handlers = new HashMap<Integer, EventHandler>();

    /**
     * Default tag until setLogConfig replaces it with one built from the LogConfig level, path and
     * name.
     */
    private String logTag = "TVKPlayer[TVKPlayerWrapper]";

    /**
     * Supplies the looper passed to the render view, HighRailController and tpPlayer, so all of
     * them post to the same thread.
     */
    private LooperHolder looperHolder;

    private ITPPlayerProxy playerProxy;

    /**
     * Inputs of the current session as the caller gave them: user and video info, definition and
     * format, start and skip-end positions, the render and video views, the VR control, and the
     * loopback, mute, gain, speed, scale and axis settings. handleMajorError resets it fully and
     * stop resets it with argument 1.
     */
    private PlayerContext playerSession;

    /**
     * Results derived during playback: net video info, the media source built from it, the saved
     * position, a pending seek, buffer percent, download speed, video size and duration, crop info
     * and the current audio and subtitle names. Each open and each major error resets it.
     */
    private PlayerInfo playbackInfo;

    private PlayerState stateTracker;

    /**
     * Switch tasks by type, which this file uses as 0 for definition, 1 for audio track and 2 for
     * subtitle. Its results carry a status: 0 for the current task, 1 when an added task is a
     * duplicate, 2 for an unknown task and 3 when a newer task of the same type exists, as the
     * exception messages here report.
     */
    private SwitchTaskManager taskManager;

    private EventNotifier eventNotifier;

    /**
     * Runs video info requests for the request type given to start and reports back to
     * VideoInfoListener; stopInner stops it so that no pending result replays a stopped session.
     */
    private HighRailController highRailController;

    /**
     * Collects the open info, net video info and request timing, and reports each video info
     * result.
     */
    private ReportHelper reporter;

    /**
     * Every model that releaseInner recycles; they are recycled in list order.
     */
    private List<Recyclable> recyclables;

    /**
     * Routes surface events to the same handlers as videoSurfaceCallback; in this file this
     * instance is only used when stopInner removes it from the render view.
     */
    private SurfaceCallback surfaceCallback;

    /**
     * The callback handed to attachRender and added to the render view by playInner; it feeds the
     * onSurface*Internal methods.
     */
    private VideoSurfaceCallback videoSurfaceCallback;

    /**
     * The wrapped player; the constructor registers playerListener for every callback type it
     * offers.
     */
    private TPPlayerWrapper tpPlayer;

    private PlayerEventListener playerListener;

    /**
     * Created on demand by getMonetProcess, which getEffectProcessor calls whenever an effect is
     * added. While it exists the player draws into a Surface over its render object and it draws
     * to the view, so the player surface is handled differently in every surface path. It is
     * stopped and cleared when the last effect is removed, when VR or DRM rules it out, and on
     * stop and release.
     */
    private TPMonetPlayerProcess monetProcess;

    /**
     * Holds the active effects (4 for HDR10 and 2 for super resolution in this file) and the monet
     * process they run on; created once in the constructor and never reassigned, so it is never
     * null.
     */
    private EffectProcessor effectProcessor;

    /**
     * Lets the player proxy ask how much advert time is left; the value comes from the event
     * notifier.
     */
    private class PlayerProxyListener implements ITPPlayerProxyListener {
        @Override
        public long getAdvRemainTimeMs() {
            return PlayerWrapper.this.eventNotifier.getAdvRemainTimeMs();
        }
    }

    /**
     * One handler per info code; it receives the mapped code together with the player's two long
     * arguments and the extra object.
     */
    interface EventHandler {
        void handle(int eventId, long param1, long param2, Object object2);
    }

    /**
     * Builds all models, binds the given view as render target and listens to every player
     * callback. registerInfoHandlers runs first so the handler map is complete before any callback
     * can arrive. looperHolder is created before the render binding, HighRailController and
     * tpPlayer, which all take its looper. The proxy listener and the reporter are set up last
     * because they come from tpPlayer.
     */
    public PlayerWrapper(Context context, TVKPlayerVideoView playerVideoView, Looper looper) {
        this.registerInfoHandlers();
        this.looperHolder = new LooperHolder(looper);
        this.eventNotifier = new EventNotifier();
        this.stateTracker = new PlayerState(this.eventNotifier);
        this.playbackInfo = new PlayerInfo();
        this.playerSession = new PlayerContext();
        this.videoSurfaceCallback = new VideoSurfaceCallback();
        this.playerSession.setAppContext(context);
        this.playerSession.setRenderView(playerVideoView);
        this.playerSession.setVideoView(playerVideoView);
        this.playerSession.attachRender(playerVideoView, this.looperHolder.getLooper(), this.videoSurfaceCallback);
        this.highRailController = new HighRailController(this.looperHolder.getLooper(), new VideoInfoListener());
        this.taskManager = new SwitchTaskManager();
        this.tpPlayer = new TPPlayerWrapper(context, this.looperHolder.getLooper());
        this.playerListener = new PlayerEventListener();
        this.tpPlayer.setInfoListener(this.playerListener);
        this.tpPlayer.setCompletionListener(this.playerListener);
        this.tpPlayer.setErrorListener(this.playerListener);
        this.tpPlayer.setPreparedListener(this.playerListener);
        this.tpPlayer.setSeekCompleteListener(this.playerListener);
        this.tpPlayer.setVideoSizeChangedListener(this.playerListener);
        this.tpPlayer.setSubtitleDataListener(this.playerListener);
        this.tpPlayer.setVideoFrameOutListener(this.playerListener);
        this.tpPlayer.setAudioFrameOutListener(this.playerListener);
        this.effectProcessor = new EffectProcessor();
        this.surfaceCallback = new SurfaceCallback();
        // The proxy belongs to the wrapped player, so it can only be fetched after tpPlayer
        // exists.
        this.playerProxy = this.tpPlayer.getPlayerProxy();
        this.playerProxy.setTPPlayerProxyListener(new PlayerProxyListener());
        (this.recyclables = new ArrayList<Recyclable>(6)).add(this.playerSession);
        this.recyclables.add(this.playbackInfo);
        this.recyclables.add(this.highRailController);
        this.recyclables.add(this.taskManager);
        this.recyclables.add(this.eventNotifier);
        this.recyclables.add(this.looperHolder);
        this.reporter = new ReportHelper(this.tpPlayer.getReportManager());
    }

    /**
     * Runs when video info for an in-place definition switch (request type 1) has arrived. The
     * task manager first says whether the task is still the latest; unknown or stale tasks are
     * only logged. For the current task, effects are refreshed or VR and monet are torn down, the
     * new media source is validated, and its URL or file descriptor is handed to
     * tpPlayer.switchDefinition with the task id. The player answers through info code 111, which
     * onSwitchResult handles.
     */
    private void onDefinitionTaskReady(final PlayerInfo.SwitchRequest switchRequest) {
        final SwitchTaskManager.SwitchResult defTaskQueryResult = this.taskManager.videoInfoSuccess(0, switchRequest.getTaskId());
        if (defTaskQueryResult.status == 2) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.message = "switch definition : video info suc,but non_existent_task";
            exception.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception);
        }
        else if (defTaskQueryResult.status == 3) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.message = "switch definition : video info suc,but not_latest_task";
            exception2.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception2);
        }
        else {
            // HDR10 and super resolution only run for sources that are neither DRM nor marked with
            // a monet type; for other sources VR and monet rendering are both dropped and the
            // player is sent back to the plain render view.
            if (!playbackInfo.isDrm() && playbackInfo.getMonetType() == -1) {
                this.updateHdr10();
                this.updateSuperResolution();
            }
            else {
                // Event 73 tells listeners VR was closed; the VR control is stopped, the current
                // surface re-bound with attachRender, and the player given the view's render
                // object, or null when there is no view.
                if (this.playerSession.getVrControl() != null) {
                    TVKLog.info(this.logTag, "VR closed by source is HDR10 or DRM");
                    this.eventNotifier.notify(this, 73, 0L, 0L, null);
                    ((VrRenderControl)this.playerSession.getVrControl()).stopRender();
                    this.playerSession.attachRender(this.playerSession.getCurrentSurface(), this.looperHolder.getLooper(), this.videoSurfaceCallback);
                    if (this.playerSession.getRenderView() != null) {
                        this.tpPlayer.setSurface(this.playerSession.getRenderView().getRenderObject());
                    }
                    else {
                        this.tpPlayer.setSurface(null);
                    }
                }
                // effectProcessor is never null, so for DRM or monet-type sources this block
                // always runs, whether or not a monet process was running.
                if (this.effectProcessor != null) {
                    if (this.monetProcess != null) {
                        this.monetProcess.stop();
                        this.monetProcess = null;
                    }
                    this.effectProcessor.setMonetProcess(null);
                    TVKLog.info(this.logTag, "Monet closed by source is HDR10 or DRM");
                    // Event 74 when the source has any HDR type and 75 otherwise: hdrType 1 gives
                    // 74, hdrType 0 gives 75.
                    this.eventNotifier.notify(this, (this.playbackInfo.getHdrType() != 0) ? 74 : 75, 0L, 0L, null);
                    this.playerSession.attachRender(this.playerSession.getCurrentSurface(), this.looperHolder.getLooper(), this.videoSurfaceCallback);
                    if (this.playerSession.getRenderView() != null) {
                        this.tpPlayer.setSurface(this.playerSession.getRenderView().getRenderObject());
                    }
                    else {
                        this.tpPlayer.setSurface(null);
                    }
                }
            }
            // A missing or invalid media source is a major error (category 2, code 111007), so
            // handleMajorError stops playback and reports errorType 200 as 10200.
            if (this.playbackInfo.getMediaSource() == null) {
                final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
                exception3.info.state = this.stateTracker.getStateInfo();
                exception3.info.category = 2;
                exception3.info.message = "switch definition, but media source in playback info is null";
                exception3.cgi.errorType = 200;
                exception3.cgi.errorCode = 111007;
                exception3.cgi.subErrorCode = 111007;
                this.dispatchException(exception3);
            }
            else if (!this.playbackInfo.getMediaSource().isValid()) {
                final TVKPlayerWrapperException exception4 = new TVKPlayerWrapperException();
                exception4.info.state = this.stateTracker.getStateInfo();
                exception4.info.category = 2;
                exception4.info.message = "switch definition, but media source in playback info is invalid";
                exception4.cgi.errorType = 200;
                exception4.cgi.errorCode = 111007;
                exception4.cgi.subErrorCode = 111007;
                this.dispatchException(exception4);
            }
            else {
                try {
                    // Only source types 1 and 3 send a switch to the player, using the source URL
                    // or the file descriptor respectively; event 523 with mode 1 marks the point
                    // where the player starts an in-place switch.
                    if(this.playbackInfo.getMediaSource().getSourceType() == 1) {
                        notifyWrapperEvent(523, 1);
                        tpPlayer.switchDefinition(playbackInfo.getMediaSource().getSourceUrl(), defTaskQueryResult.taskId, playbackInfo.getMediaSource().getSourceParam());
                    } else if(this.playbackInfo.getMediaSource().getSourceType() == 3) {
                        notifyWrapperEvent(523, 1);
                        tpPlayer.switchDefinition(this.playbackInfo.getMediaSource().getFileDescriptor(), defTaskQueryResult.taskId, this.playbackInfo.getMediaSource().getSourceParam());
                    }
                    // The monet process is told a switch began with code 0;
                    // onDefinitionSwitchSuccess later sends 1 and stopInner sends 2.
                    if (this.monetProcess != null) {
                        this.monetProcess.switchDefinition(0, 0, 0);
                    }
                }
                catch (IllegalStateException exception5) {
                    final TVKPlayerWrapperException exception6 = new TVKPlayerWrapperException();
                    exception6.info.state = this.stateTracker.getStateInfo();
                    exception6.info.category = 2;
                    exception6.info.message = "switch definition, tp player occur an exception : " + exception5.getMessage();
                    exception6.cgi.errorType = 200;
                    exception6.cgi.errorCode = 111007;
                    this.dispatchException(exception6);
                }
            }
        }
    }

    /**
     * Starts an audio track switch under state 103. If the requested track is already playing the
     * state returns to 100 at once. A default track name, or a track with its own play URL, is
     * selected directly through selectAudioTrackFromTask. Any other track is queued as a type 1
     * task and new video info is fetched with request type 3, whose success also ends in
     * selectAudioTrackFromTask. Invalid state, null video info and disabled multi-track support
     * are category 3, which throws when TVKSDKMgrWrapper.isDebug is set and otherwise ends
     * playback.
     */
    private void switchAudioTrackInternal(final TVKUserInfo userInfo, final TVKPlayerVideoInfo playerVideoInfo, final String workAudioTrackName) {
        if (this.isInvalidState(12)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 3;
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.message = "switch audio track, but state is error : " + this.stateTracker;
            exception.cgi.errorType = 200;
            exception.cgi.subErrorCode = 111003;
            this.dispatchException(exception);
        }
        else if (playerVideoInfo == null) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 3;
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.message = "switch audio track, video info is null";
            exception2.cgi.errorType = 200;
            exception2.cgi.subErrorCode = 111002;
            this.dispatchException(exception2);
        }
        else if (!TVKMediaPlayerConfig.PlayerConfig.is_support_mutli_audiotrack.getValue()) {
            final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
            exception3.info.category = 3;
            exception3.info.state = this.stateTracker.getStateInfo();
            exception3.info.message = "state error, not support multi audioTrack";
            exception3.cgi.errorType = 200;
            exception3.cgi.subErrorCode = 111002;
            this.dispatchException(exception3);
        }
        else {
            this.playerSession.setUserInfo(userInfo);
            this.playerSession.setPlayerVideoInfo(playerVideoInfo);
            // State 103 marks the switch: stopInner returns it to 100 and handlePreparedState
            // treats it like idle.
            this.stateTracker.setState(103);
            if (TrackAndErrorMapper.isSameTrack(workAudioTrackName, this.playbackInfo)) {
                TVKLog.info(this.logTag, "switch audio track model : both audio track is same as playing , do nothing");
                this.stateTracker.setState(100);
            }
            else if (TrackAndErrorMapper.isDefaultTrackName(workAudioTrackName)) {
                // Event 524 announces the switch with the normalized name. Task id -1 tells
                // selectAudioTrackFromTask to add the task itself, and the current player position
                // is saved into playbackInfo first.
                this.notifyEventWithValue(524, workAudioTrackName);
                this.playbackInfo.getVideoSource().setTaskId(-1L);
                this.playbackInfo.getVideoSource().setTrackName(workAudioTrackName);
                this.playbackInfo.setPosition(this.tpPlayer.getCurrentPosition());
                this.selectAudioTrackFromTask(this.playbackInfo.getVideoSource());
            }
            else {
                final TVKNetVideoInfo.AudioTrackInfo audioTrackInfo = this.playbackInfo.getNetVideoInfo().getAudioTrackByTrackName(workAudioTrackName);
                if (audioTrackInfo != null && !TextUtils.isEmpty((CharSequence)audioTrackInfo.getAudioPlayUrl())) {
                    this.notifyEventWithValue(524, workAudioTrackName);
                    this.playbackInfo.getVideoSource().setTaskId(-1L);
                    this.playbackInfo.getVideoSource().setTrackName(workAudioTrackName);
                    this.playbackInfo.setPosition(this.tpPlayer.getCurrentPosition());
                    this.selectAudioTrackFromTask(this.playbackInfo.getVideoSource());
                }
                else {
                    this.playbackInfo.getVideoSource().setTrackName(workAudioTrackName);
                    this.playbackInfo.setPosition(this.tpPlayer.getCurrentPosition());
                    // The current position is saved before the request so that later replays start
                    // from it.
                    final SwitchTaskManager.SwitchResult addTaskResult = this.taskManager.addTask(1, this.playbackInfo.getVideoSource());
                    // A queued task goes straight to highRailController.start instead of
                    // applyPlaybackMode, so this request sends no 520 event and no request report.
                    if (addTaskResult.status == 0) {
                        this.notifyEventWithValue(524, workAudioTrackName);
                        this.playbackInfo.getVideoSource().setTaskId(addTaskResult.taskId);
                        this.highRailController.start(3, this.playerSession, this.playbackInfo);
                    }
                    else if (addTaskResult.status == 1) {
                        // A duplicate request is only logged; no new video info is fetched and
                        // state 103 is left as set.
                        final TVKPlayerWrapperException exception4 = new TVKPlayerWrapperException();
                        exception4.info.category = 1;
                        exception4.info.state = this.stateTracker.getStateInfo();
                        exception4.info.message = "switch audio track model : add task, but duplicate, no re video info";
                        this.dispatchException(exception4);
                    }
                }
            }
        }
    }

    /**
     * Request type 2 callback for a reopen switch: plays the source that applyVideoInfo just
     * rebuilt, from the position stopInner saved.
     */
    private void playAfterLoad() {
        this.playInner();
    }

    /**
     * Stores the new definition and format in the video source, then switches in one of two ways.
     * With resetPlayer the state is 102, the player is stopped and video info is requested with
     * type 2, which replays through playAfterLoad. Without it the state is 101, a type 0 task is
     * queued and video info is requested with type 1, which continues in onDefinitionTaskReady.
     * Event 522 carries the mode, 2 for a reopen and 1 for in place.
     */
    private void switchDefinitionInternal(final TVKUserInfo userInfo, final TVKPlayerVideoInfo playerVideoInfo, final String newDefinition, final boolean resetPlayer) {
        if (this.isInvalidState(11)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 3;
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.message = "switch definition, but state is error : " + this.stateTracker;
            exception.cgi.errorType = 200;
            exception.cgi.subErrorCode = 111003;
            this.dispatchException(exception);
        }
        else if (playerVideoInfo == null) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 3;
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.message = "switch definition, but play video info is null";
            exception2.cgi.errorType = 200;
            exception2.cgi.subErrorCode = 111002;
            this.dispatchException(exception2);
        }
        else if (this.playbackInfo.getNetVideoInfo() == null) {
            final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
            exception3.info.category = 3;
            exception3.info.state = this.stateTracker.getStateInfo();
            exception3.info.message = "switch definition, but state error, net video info null";
            exception3.cgi.errorType = 200;
            exception3.cgi.subErrorCode = 111003;
            this.dispatchException(exception3);
        }
        else {
            TVKLog.info(this.logTag, (resetPlayer ? "reopen" : "") + " switch definition to " + newDefinition);
            this.playerSession.setUserInfo(userInfo);
            this.playerSession.setPlayerVideoInfo(playerVideoInfo);
            this.playerSession.setDefinition(newDefinition);
            this.playbackInfo.getVideoSource().setDefinition(this.playerSession.getDefinition());
            this.playbackInfo.getVideoSource().setFormat(this.playerSession.getFormat());
            if (resetPlayer) {
                // stopInner only returns 101 and 103 to 100, so 102 survives the stop until
                // handlePreparedState sees it and reports the switch as done with mode 2.
                this.stateTracker.setState(102);
                this.notifyWrapperEvent(522, 2);
                this.stopInner();
                this.applyPlaybackMode(2);
            }
            else {
                this.stateTracker.setState(101);
                // The task id is written into the video source so the request and the later player
                // result can be matched to it.
                final SwitchTaskManager.SwitchResult addTaskResult = this.taskManager.addTask(0, this.playbackInfo.getVideoSource());
                if (addTaskResult.status == 0) {
                    this.notifyWrapperEvent(522, 1);
                    this.playbackInfo.getVideoSource().setTaskId(addTaskResult.taskId);
                    this.applyPlaybackMode(1);
                }
                else if (addTaskResult.status == 1) {
                    // A duplicate in-place request is logged and 522 is still sent with mode 1,
                    // but no new video info is requested.
                    final TVKPlayerWrapperException exception4 = new TVKPlayerWrapperException();
                    exception4.info.category = 1;
                    exception4.info.state = this.stateTracker.getStateInfo();
                    exception4.info.message = "switch definition : add task, but duplicate, no re video info";
                    this.dispatchException(exception4);
                    this.notifyWrapperEvent(522, 1);
                }
            }
        }
    }

    /**
     * Request type 8 callback, reached after info codes 208 and 209 merged extra request params:
     * the rebuilt source params are pushed to the player and the exttag entry is removed from the
     * extra request params.
     */
    private void applyDefinitionParams() {
        this.tpPlayer.updateVideoInfo(this.playbackInfo.getMediaSource().getSourceParam());
        this.playerSession.getPlayerVideoInfo().getExtraRequestParamsMap().remove("exttag");
    }

    /**
     * Resolves a subtitle name against the net video info and passes the entry to selectSubtitle,
     * which treats a null result from getSubIndex as a request to deselect.
     */
    private void switchSubtitleInternal(final String newSubtitleTrack) {
        // Only play type 3 is rejected here: play type 2 and every other type go on to the net
        // video info check.
        if (this.playerSession.getPlayerVideoInfo().getPlayType() != 2) {
            if (this.playerSession.getPlayerVideoInfo().getPlayType() == 3) {
                final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
                exception.info.state = this.stateTracker.getStateInfo();
                exception.info.category = 1;
                exception.info.message = "switch subtitle , but not online vod play";
                this.dispatchException(exception);
                return;
            }
        }
        if (this.playbackInfo.getNetVideoInfo() == null) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 1;
            exception2.info.message = "switch subtitle , but net video info null";
            this.dispatchException(exception2);
            return;
        }
        final TVKNetVideoInfo.SubTitle subIndex = this.playbackInfo.getNetVideoInfo().getSubIndex(newSubtitleTrack);
        this.selectSubtitle(subIndex);
    }

    /**
     * Selects or deselects a subtitle as a type 2 task. A null subtitle means going back to the
     * original track: the task is named with a fixed marker and the selected index is deselected.
     * Otherwise the display name is the language when present, else the name; the track is
     * searched in the player's list and, if missing, added from the first subtitle URL and
     * searched again. Event 128 opens the attempt; success arrives through info code 130, and
     * failures send event 129.
     */
    private void selectSubtitle(final TVKNetVideoInfo.SubTitle subTitle) {
        // A null subtitle skips the validity check; an invalid entry and the subtitle already in
        // use are both only logged.
        if (subTitle != null && !PlayerSourceFactory.isValidSubtitle(subTitle)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "switch subtitle , subtitle is invalid";
            this.dispatchException(exception);
        }
        else if (TrackAndErrorMapper.isSameSubtitle(subTitle, this.playbackInfo)) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 1;
            exception2.info.message = "switch subtitle , but subtitle is in use now ";
            this.dispatchException(exception2);
        }
        else if (subTitle == null) {
            this.playbackInfo.getVideoSource().setName("tvk_original_subtitle_track_name");
            final SwitchTaskManager.SwitchResult addTaskResult = this.taskManager.addTask(2, this.playbackInfo.getVideoSource());
            // The index to deselect comes from TrackAndErrorMapper.getSelectedAudioIndex over the
            // player's track list; -1 means there is nothing to deselect, so the task just added
            // is failed at once.
            final int selectedAudioIndex = TrackAndErrorMapper.getSelectedAudioIndex(this.tpPlayer.getTrackInfo());
            if (addTaskResult.status == 1) {
                final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
                exception3.info.category = 1;
                exception3.info.state = this.stateTracker.getStateInfo();
                exception3.info.message = "switch subtitle track model : add task when select, but duplicate , subtitle name :" + addTaskResult.item.getName();
                this.dispatchException(exception3);
            }
            else if (selectedAudioIndex == -1) {
                final TVKPlayerWrapperException exception4 = new TVKPlayerWrapperException();
                exception4.info.state = this.stateTracker.getStateInfo();
                exception4.info.category = 1;
                exception4.info.message = "switch subtitle , deselect , but no selected track in player ";
                this.dispatchException(exception4);
                this.taskManager.switchFailed(2, addTaskResult.taskId);
            }
            else {
                // Event 128 with an empty name announces the deselect; the task id travels with
                // deselectTrack and comes back through info code 130.
                this.eventNotifier.notify(this, 128, 0L, 0L, "");
                this.tpPlayer.deselectTrack(selectedAudioIndex, addTaskResult.taskId);
            }
        }
        else {
            // Example: language "en" with name "English" gives "en"; a null or empty language
            // gives "English".
            final String s = TextUtils.isEmpty(subTitle.getmLang()) ? subTitle.getmName() : subTitle.getmLang();
            int n = TrackAndErrorMapper.findSubtitleTrackIndex(s, this.tpPlayer.getTrackInfo());
            this.playbackInfo.getVideoSource().setName(s);
            // The task is named after the display name set on the video source just above, so
            // duplicate checks compare by that name.
            final SwitchTaskManager.SwitchResult addTaskResult2 = this.taskManager.addTask(2, this.playbackInfo.getVideoSource());
            if (addTaskResult2.status == 1) {
                final TVKPlayerWrapperException exception5 = new TVKPlayerWrapperException();
                exception5.info.category = 1;
                exception5.info.state = this.stateTracker.getStateInfo();
                exception5.info.message = "switch subtitle track model : add task when select, but duplicate , subtitle name :" + addTaskResult2.item.getName();
                this.dispatchException(exception5);
            }
            else {
                this.eventNotifier.notify(this, 128, 0L, 0L, s);
                // A track not yet known to the player is added as an external source from the
                // first URL; applyCurrentSubtitle only calls this method when that URL is
                // non-null.
                if (n == -1) {
                    this.tpPlayer.addSubtitleSource((String)subTitle.getUrlList().get(0), "", s);
                    n = TrackAndErrorMapper.findSubtitleTrackIndex(s, this.tpPlayer.getTrackInfo());
                }
                // A second miss fails the task and closes the attempt with event 129.
                if (n == -1) {
                    final TVKPlayerWrapperException exception6 = new TVKPlayerWrapperException();
                    exception6.info.state = this.stateTracker.getStateInfo();
                    exception6.info.category = 1;
                    exception6.info.message = "switch subtitle , but player track id -1, failed ";
                    this.dispatchException(exception6);
                    this.taskManager.switchFailed(2, addTaskResult2.taskId);
                    this.eventNotifier.notify(this, 129, 0L, 0L, s);
                }
                else {
                    this.tpPlayer.selectTrack(n, addTaskResult2.taskId);
                }
            }
        }
    }

    /**
     * Handles info codes 114 and 115: maps the raw value with TrackAndErrorMapper, stores it in
     * the settings as video decoder or player type, forwards the mapped value as both the first
     * argument and the object, and logs the settings. Any other code is ignored.
     */
    private void updateSettingByType(final int what, int errorCode) {
        if (114 == what) {
            errorCode = TrackAndErrorMapper.getVideoDecoderType(errorCode);
            this.playbackInfo.getSettings().setVideoDecoder(errorCode);
            this.eventNotifier.notify(this, what, errorCode, 0L, errorCode);
            PlayerLogger.logVideoSettings(this.playbackInfo.getSettings());
        }
        else if (115 == what) {
            errorCode = TrackAndErrorMapper.getPlayerTypeCode(errorCode);
            this.playbackInfo.getSettings().setPlayerType(errorCode);
            this.eventNotifier.notify(this, what, errorCode, 0L, errorCode);
            PlayerLogger.logVideoSettings(this.playbackInfo.getSettings());
        }
    }

    /**
     * Only key 2 of the real-time map carries the skip-end position, and zero or negative values
     * are stored as 0. The result goes to the player as optional param 500, the same id
     * applyMediaOptions uses for skip end, so a running player picks it up without a new prepare.
     */
    private void updateSkipEndPos(final Map<Integer, Long> map) {
        for (final Map.Entry<Integer, Long> entry : map.entrySet()) {
            if (entry.getKey() == 2) {
                this.playerSession.setSkipEndPos((entry.getValue() <= 0L) ? 0L : entry.getValue());
            }
        }
        TVKLog.info(this.logTag, "updateEndPos,skip end time=" + this.playerSession.getSkipEndPos());
        if (this.tpPlayer != null) {
            final TPOptionalParam tpOptionalParam = new TPOptionalParam().buildLong(500, this.playerSession.getSkipEndPos());
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam);
        }
    }

    /**
     * Forwards only the code, dropping the player's arguments; used for info codes 112 and 113.
     */
    private void notifyEventSimple(final int what) {
        this.eventNotifier.notify(this, what, 0L, 0L, null);
    }

    /**
     * Info code 123: the string is stored as extra report info before it is forwarded to
     * listeners.
     */
    private void notifyStringEvent(final String s) {
        this.reporter.updateExtraInfo(s);
        this.eventNotifier.notify(this, 123, 0L, 0L, s);
    }

    /**
     * Used when vod info fails with error code 1401025: forces play type 2 and requests video info
     * again as a fresh open (type 0), whose success runs finishOpen.
     */
    private void applyVodPlayType() {
        this.playerSession.getPlayerVideoInfo().setPlayType(2);
        this.applyPlaybackMode(0);
    }

    /**
     * Info code 209: merges the given params into the extra request map, sets the video source's
     * player type from the download type, disables the proxy, forces play type 2 and requests
     * video info with type 8. Event 209 is forwarded after the request has started.
     */
    private void applyRequestParamsAndPlay(final Map<String, String> map) {
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            this.playerSession.getPlayerVideoInfo().addExtraRequestParamsMap(entry.getKey(), entry.getValue());
        }
        this.playbackInfo.getVideoSource().setPlayerType(this.playbackInfo.getDlType());
        this.playbackInfo.getVideoSource().setProxyEnabled(false);
        this.playerSession.getPlayerVideoInfo().setPlayType(2);
        this.applyPlaybackMode(8);
        this.eventNotifier.notify(this, 209, 0L, 0L, null);
    }

    /**
     * Handles a failed audio track selection reported by the player. The task is failed in the
     * manager; an unknown (status 2) or current (status 0) task returns the state to 100, while a
     * stale task (status 3) leaves the state alone because a newer audio task exists.
     */
    private void onAudioTrackSwitchResult(final long taskId) {
        final SwitchTaskManager.SwitchResult switchFailedResult = this.taskManager.switchFailed(1, taskId);
        if (switchFailedResult.status == 2) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.message = "switch audio track model : switch failed,non_existent_task";
            exception.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception);
            this.stateTracker.setState(100);
        }
        else if (switchFailedResult.status == 3) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.message = "switch audio track model : switch failed,not_latest_task";
            exception2.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception2);
        }
        else if (switchFailedResult.status == 0) {
            final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
            exception3.info.category = 1;
            exception3.info.message = "switch audio track model : switch failed";
            exception3.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception3);
            this.stateTracker.setState(100);
        }
    }

    /**
     * Handles a confirmed audio track selection. A stale task (status 3) still records its track
     * name but keeps the state because a newer task exists. The current task (status 0) also ends
     * the switch with state 100, points the net video info at the matching track and sends event
     * 126 with the name. An unknown task only returns the state to 100.
     */
    private void onAudioTrackSwitchSuccess(final long taskId) {
        final SwitchTaskManager.SwitchResult audioTaskSwitchSuccessResult = this.taskManager.switchSuccess(1, taskId);
        if (audioTaskSwitchSuccessResult.status == 2) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.message = "switch audio track model : switch suc,but non_existent_task";
            exception.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception);
            this.stateTracker.setState(100);
        }
        else if (audioTaskSwitchSuccessResult.status == 3) {
            this.playbackInfo.setCurrentAudioTrack(audioTaskSwitchSuccessResult.item.getTrackName());
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.message = "switch audio track model : switch suc,but not_latest_task";
            exception2.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception2);
        }
        else if (audioTaskSwitchSuccessResult.status == 0) {
            this.playbackInfo.setCurrentAudioTrack(audioTaskSwitchSuccessResult.item.getTrackName());
            this.stateTracker.setState(100);
            // An empty normalized name clears the current audio track to null; otherwise the list
            // is searched case-insensitively and, if several entries match, the last one wins.
            final String trackNameOrEmpty = TrackAndErrorMapper.toTrackNameOrEmpty(audioTaskSwitchSuccessResult.item.getTrackName());
            if (TextUtils.isEmpty((CharSequence)trackNameOrEmpty)) {
                this.playbackInfo.getNetVideoInfo().setCurAudioTrack(null);
            }
            else {
                final List<TVKNetVideoInfo.AudioTrackInfo> audioTrackList = this.playbackInfo.getNetVideoInfo().getAudioTrackList();
                if (audioTrackList != null) {
                    for (final TVKNetVideoInfo.AudioTrackInfo audioTrackInfo : audioTrackList) {
                        if (audioTrackInfo.getAudioTrack().equalsIgnoreCase(trackNameOrEmpty)) {
                            this.playbackInfo.getNetVideoInfo().setCurAudioTrack(audioTrackInfo);
                        }
                    }
                }
            }
            this.notifyEventWithValue(126, audioTaskSwitchSuccessResult.item.getTrackName());
        }
    }

    /**
     * Handles a failed subtitle selection. Only the current task (status 0) sends event 129, with
     * the player's result n and the task's name; unknown and stale tasks are only logged.
     */
    private void onSubtitleTrackSwitchResult(final long taskId, final long n) {
        final SwitchTaskManager.SwitchResult switchFailedResult = this.taskManager.switchFailed(2, taskId);
        if (switchFailedResult.status == 0) {
            this.eventNotifier.notify(this, 129, n, 0L, switchFailedResult.item.getName());
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.message = "switch subtitle track model : switch failed";
            exception.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception);
        }
        else if (switchFailedResult.status == 2) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.message = "switch subtitle track model : switch failed,non_existent_task";
            exception2.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception2);
        }
        else if (switchFailedResult.status == 3) {
            final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
            exception3.info.category = 1;
            exception3.info.message = "switch subtitle track model : switch failed,not_latest_task";
            exception3.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception3);
        }
    }

    /**
     * Handles a subtitle selection that succeeded: the subtitle name is recorded for the current
     * and for a stale task, but event 129 with code 0 is sent only for the current one.
     */
    private void onSubtitleTrackSwitchSuccess(final long taskId) {
        final SwitchTaskManager.SwitchResult subtitleTaskSwitchSuccessResult = this.taskManager.switchSuccess(2, taskId);
        if (subtitleTaskSwitchSuccessResult.status == 2) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.message = "switch subtitle track model : switch suc,but non_existent_task";
            exception.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception);
        }
        else if (subtitleTaskSwitchSuccessResult.status == 3) {
            this.playbackInfo.setCurrentSubtitle(subtitleTaskSwitchSuccessResult.item.getName());
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.message = "switch subtitle track model : switch suc,but not_latest_task";
            exception2.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception2);
        }
        else if (subtitleTaskSwitchSuccessResult.status == 0) {
            this.playbackInfo.setCurrentSubtitle(subtitleTaskSwitchSuccessResult.item.getName());
            this.eventNotifier.notify(this, 129, 0L, 0L, subtitleTaskSwitchSuccessResult.item.getName());
        }
    }

    /**
     * Info code 130. o is the task id given to selectTrack or deselectTrack, and n is the result,
     * where 1000 leads to the success handlers. Id 9999 is the marker applyCurrentAudioTrack uses
     * without a task, so only the current audio track name is refreshed; 9998 likewise refreshes
     * the current subtitle name from the track list. Any other id is looked up to learn its task
     * type.
     */
    private void onTrackSelectResult(final long n, final Object o) {
        final Long n2 = (Long)o;
        if (n2 == 9999L) {
            final String internalTrackName = TrackAndErrorMapper.getInternalTrackName(this.tpPlayer.getTrackInfo());
            this.playbackInfo.setCurrentAudioTrack(internalTrackName);
        }
        else if (n2 == 9998L) {
            final String selectedAudioName = TrackAndErrorMapper.getSelectedAudioName(this.tpPlayer.getTrackInfo());
            this.playbackInfo.setCurrentSubtitle(selectedAudioName);
        }
        else {
            // The task's type, not the event, picks the handler: id 7 of type 2 with n 1000 goes
            // to onSubtitleTrackSwitchSuccess, with n 1001 to onSubtitleTrackSwitchResult. Types
            // other than 1 and 2 fall through with no action.
            final SwitchTaskManager.SwitchResult queryResult = this.taskManager.queryTask(n2);
            if (queryResult.status == 2) {
                final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
                exception.info.state = this.stateTracker.getStateInfo();
                exception.info.category = 1;
                exception.info.subCode = 0;
                exception.info.message = "player select track success , but no task retrieved";
                this.dispatchException(exception);
            }
            else if (n == 1000L && queryResult.type == 1) {
                this.onAudioTrackSwitchSuccess(n2);
            }
            else if (n != 1000L && queryResult.type == 1) {
                this.onAudioTrackSwitchResult(n2);
            }
            else if (n == 1000L && queryResult.type == 2) {
                this.onSubtitleTrackSwitchSuccess(n2);
            }
            else if (n != 1000L && queryResult.type == 2) {
                this.onSubtitleTrackSwitchResult(n2, n);
            }
        }
    }

    /**
     * Info code 121 ends here and is dropped, so listeners never see it.
     */
    private void onUnusedEvent(final int n) {
    }

    /**
     * Info code 111 from the player after tpPlayer.switchDefinition: n 1000 is success and any
     * other value is failure; o carries the task id.
     */
    private void onSwitchResult(final long n, final Object o) {
        final Long n2 = (Long)o;
        if (n == 1000L) {
            this.onDefinitionSwitchSuccess(n2);
        }
        else {
            this.onDefinitionSwitchFailed(n2);
        }
    }

    /**
     * Only a failure of the current task ends the switch with state 100; unknown and stale tasks
     * leave the state as it is.
     */
    private void onDefinitionSwitchFailed(final long taskId) {
        final SwitchTaskManager.SwitchResult switchFailedResult = this.taskManager.switchFailed(0, taskId);
        if (switchFailedResult.status == 0) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.message = "switch definition : switch failed";
            exception.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception);
            this.stateTracker.setState(100);
        }
        else if (switchFailedResult.status == 2) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.message = "switch definition : switch failed,non_existent_task";
            exception2.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception2);
        }
        else if (switchFailedResult.status == 3) {
            final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
            exception3.info.category = 1;
            exception3.info.message = "switch definition : switch failed,not_latest_task";
            exception3.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception3);
        }
    }

    /**
     * On success of the current task the new stream's media info, width, height and, unless the
     * stream is preview-limited, its duration replace the old ones. The state returns to 100,
     * event 111 is sent with mode 1 and the monet process gets code 1. Unknown and stale tasks are
     * only logged.
     */
    private void onDefinitionSwitchSuccess(final long taskId) {
        final SwitchTaskManager.SwitchResult defSwitchSuccessResult = this.taskManager.switchSuccess(0, taskId);
        if (defSwitchSuccessResult.status == 2) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.message = "switch definition : switch suc,but non_existent_task";
            exception.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception);
        }
        else if (defSwitchSuccessResult.status == 3) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.message = "switch definition : switch suc,but not_latest_task";
            exception2.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception2);
        }
        else if (defSwitchSuccessResult.status == 0) {
            // The media info string is only replaced when the player returns one, so a null keeps
            // the previous stream's info.
            final String propertyString = this.tpPlayer.getPropertyString(TPPropertyID.STRING_MEDIA_INFO);
            if (propertyString != null) {
                this.playbackInfo.getVideoInfo().setMediaInfo(propertyString);
            }
            this.playbackInfo.getVideoInfo().setWidth(this.tpPlayer.getVideoWidth());
            this.playbackInfo.getVideoInfo().setHeight(this.tpPlayer.getVideoHeight());
            if (!this.playbackInfo.isPreviewLimited()) {
                this.playbackInfo.getVideoInfo().setDuration(this.tpPlayer.getDurationMs());
            }
            this.stateTracker.setState(100);
            PlayerLogger.logMediaInfo(this.playbackInfo.getVideoInfo());
            this.notifyWrapperEvent(111, 1);
            if (this.monetProcess != null) {
                this.monetProcess.switchDefinition(1, 0, 0);
            }
        }
    }

    /**
     * Info code 124: the raw value is mapped, stored in the settings, logged and forwarded as the
     * first argument.
     */
    private void onSpeedSettingChanged(int n) {
        n = TrackAndErrorMapper.mapSpeedSetting(n);
        this.playbackInfo.getSettings().setSpeedSetting(n);
        PlayerLogger.logVideoSettings(this.playbackInfo.getSettings());
        this.eventNotifier.notify(this, 124, n, 0L, null);
    }

    /**
     * Info code 208: merges the params into the extra request map and requests video info with
     * type 8, whose success runs applyDefinitionParams. Unlike code 209 it leaves play type,
     * player type and proxy unchanged.
     */
    private void applyRequestParams(final Map<String, String> map) {
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            this.playerSession.getPlayerVideoInfo().addExtraRequestParamsMap(entry.getKey(), entry.getValue());
        }
        this.applyPlaybackMode(8);
    }

    /**
     * Info code 122: sends the crop rectangle and the crop black list to a running monet process
     * and stores the crop so that getMonetProcess can apply it when a process is created later.
     */
    private void onVideoCropChanged(final TPPlayerMsg.TPVideoCropInfo playbackInfo) {
        if (this.monetProcess != null) {
            this.monetProcess.setExtraInfo(playbackInfo.width, playbackInfo.height, playbackInfo.cropLeft, playbackInfo.cropRight, playbackInfo.cropTop, playbackInfo.cropBottom, TVKMediaPlayerConfig.PlayerConfig.crop_black_list.getValue());
        }
        this.playbackInfo.setCropInfo(playbackInfo);
    }

    /**
     * Type 6 carries a map of skip positions and type 1 a preload flag, 0 marking the proxy active
     * and 1 inactive. Other flag values, a null or wrongly typed value, and other types are logged
     * or ignored.
     */
    private void onRealTimeInfo(final int i, final Object value) {
        if (i == 6) {
            if (value != null && value instanceof Map) {
                TVKLog.info(this.logTag, "real time info : PLAYER_REALTIME_INFO_TYPE_SKIP_POS , value : " + value);
                this.updateSkipEndPos((Map<Integer, Long>)value);
                return;
            }
            TVKLog.info(this.logTag, "real time info : PLAYER_REALTIME_INFO_TYPE_SKIP_POS , value invalid ");
        }
        else if (i == 1) {
            if (value != null && value instanceof Integer) {
                final int intValue = (Integer)value;
                if (intValue == 0) {
                    TVKLog.info(this.logTag, "real time info : PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD , value : active");
                    this.playerProxy.setIsActive(true);
                }
                else if (intValue == 1) {
                    TVKLog.info(this.logTag, "real time info : PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD , value : non-active");
                    this.playerProxy.setIsActive(false);
                }
                return;
            }
            TVKLog.info(this.logTag, "real time info : PLAYER_REALTIME_INFO_TYPE_IS_PRELOAD , value invalid ");
        }
    }

    /**
     * Turns super resolution (effect 2) on or off. It is requested when the session is not in
     * record mode and the source asks for it without a monet type of its own. The device must
     * report a GLES version of at least 196609, run SDK level 24 or later and pass
     * SuperResolutionChecker; otherwise the method only logs. When super resolution is not
     * requested the effect is removed and, if no effects remain, the monet process is stopped and
     * the player draws into the view again.
     */
    private void updateSuperResolution() {
        if (!this.playerSession.isRecordMode() && this.playbackInfo != null && this.playbackInfo.isSuperResolution() && this.playbackInfo.getMonetType() == -1) {
            final int glesVersion = GlesHelper.getGlesVersion();
            final int sdk_INT = Build.VERSION.SDK_INT;
            if (glesVersion >= 196609 && sdk_INT >= 24 && SuperResolutionChecker.isSupported()) {
                if (this.playbackInfo.isSuperResolution()) {
                    // getEffectProcessor creates the monet process when needed and returns null
                    // while VR is active, in which case nothing is added.
                    final EffectProcessor processor = this.getEffectProcessor();
                    if (processor != null) {
                        processor.addEffect(new TVKPlayerEffect(2));
                        TVKLog.info(this.logTag, "Monet: running super resolution enhance post processing");
                    }
                }
                return;
            }
            TVKLog.error(this.logTag, "The phone dont support SuperResolution: (GLES-Version): " + Integer.toHexString(glesVersion));
        }
        else if (this.effectProcessor != null) {
            final TVKPlayerEffect tvkPlayerEffect = new TVKPlayerEffect(2);
            this.effectProcessor.removeEffect(tvkPlayerEffect);
            TVKLog.info(this.logTag, "Monet: close super resolution enhance post processing");
            // Monet is only torn down when no effect is left, so an active HDR10 effect keeps it
            // running; the player gets the view's surface only if that surface is ready.
            if (!this.effectProcessor.hasEffects() && this.monetProcess != null) {
                this.monetProcess.stop();
                this.monetProcess = null;
                this.effectProcessor.setMonetProcess(null);
                this.playerSession.attachRender(this.playerSession.getCurrentSurface(), this.looperHolder.getLooper(), this.videoSurfaceCallback);
                if (this.playerSession.getRenderView() != null && this.playerSession.getRenderView().isSurfaceReady()) {
                    this.tpPlayer.setSurface(this.playerSession.getRenderView().getRenderObject());
                }
            }
        }
    }

    /**
     * Shared by both surface callbacks: once the callback state check passes, the new size goes to
     * listeners and, when VR is on, to the VR control.
     */
    private void onSurfaceChangedInternal(final Object renderSurface, final int n, final int n2) {
        if (this.isCallbackStateInvalid(111, "onSurfaceChanged")) {
            return;
        }
        PlayerLogger.logPlayerCallback(111);
        this.eventNotifier.notifySurfaceChanged(this, n, n2);
        if (this.playerSession.getVrControl() != null) {
            ((ITVKRenderSurface.IVideoSurfaceCallBack)this.playerSession.getVrControl()).onSurfaceChanged(renderSurface, n, n2);
        }
    }

    /**
     * When a surface appears the player is pointed at the VR render object if VR is on, or at the
     * view if no monet process owns the output, and a running monet process takes the view as its
     * render target. Event 518 is sent first and the VR control gets the created callback last.
     */
    private void onSurfaceCreatedInternal(final Object objSurface) {
        if (this.isCallbackStateInvalid(110, "onSurfaceCreated")) {
            return;
        }
        if (this.eventNotifier != null) {
            this.eventNotifier.notify(this, 518, 0L, 0L, null);
        }
        PlayerLogger.logPlayerCallback(110);
        if (this.playerSession.getVrControl() != null && this.tpPlayer != null) {
            this.tpPlayer.setSurface(((ITVKRenderSurface)this.playerSession.getVrControl()).getRenderObject());
            ((VrRenderTarget)this.playerSession.getVrControl()).setRenderSurface(this.playerSession.getRenderView());
        }
        else if (this.monetProcess == null && this.tpPlayer != null && this.playerSession.getRenderView() != null) {
            this.tpPlayer.setSurface(this.playerSession.getRenderView().getRenderObject());
        }
        // Option 1001 records that the surface came back while playing or paused; startInner uses
        // it to send optional param 501 before starting.
        if (this.stateTracker.isState(7, 6) && !this.stateTracker.hasOption(1001)) {
            this.stateTracker.addOption(1001);
        }
        if (this.monetProcess != null && this.playerSession.getRenderView() != null) {
            this.monetProcess.setRenderSurface(this.playerSession.getRenderView().getRenderObject());
        }
        if (this.playerSession.getVrControl() != null) {
            ((ITVKRenderSurface.IVideoSurfaceCallBack)this.playerSession.getVrControl()).onSurfaceCreated(objSurface);
        }
    }

    /**
     * Mirror of onSurfaceCreatedInternal: clears option 1001, detaches the player's surface only
     * when no monet process sits in between, detaches monet's render surface, sends event 519 and
     * passes the destroy to the VR control.
     */
    private void onSurfaceDestroyedInternal(final Object o) {
        if (this.isCallbackStateInvalid(112, "onSurfaceDestroyed")) {
            TVKLog.info(this.logTag, "onSurfaceDestroyed return");
            return;
        }
        PlayerLogger.logPlayerCallback(112);
        if (this.stateTracker.isState(6, 7)) {
            this.stateTracker.removeOption(1001);
        }
        if (this.tpPlayer != null && this.monetProcess == null) {
            this.tpPlayer.setSurface(null);
        }
        if (this.monetProcess != null) {
            this.monetProcess.setRenderSurface(null);
        }
        if (this.eventNotifier != null) {
            this.eventNotifier.notify(this, 519, 0L, 0L, null);
        }
        if (this.playerSession.getVrControl() != null) {
            ((ITVKRenderSurface.IVideoSurfaceCallBack)this.playerSession.getVrControl()).onSurfaceDestroy(o);
        }
    }

    /**
     * True when the strategy forbids API call id callId in the current state; each caller decides
     * the category and the value returned.
     */
    private boolean isInvalidState(final int callId) {
        return !TVKPlayerStateStrategy.validStateCall(callId, this.stateTracker);
    }

    /**
     * Callback counterpart of isInvalidState. A rejected callback is logged as an info exception
     * with subCode 2 and true is returned so the caller drops the event.
     */
    private boolean isCallbackStateInvalid(final int n, final String str) {
        if (!TVKPlayerStateStrategy.validStateCallback(n, this.stateTracker)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.message = "callback :" + str + " error state";
            exception.info.subCode = 2;
            this.dispatchException(exception);
            return true;
        }
        return false;
    }

    /**
     * Binds mapped info codes to handlers. Codes 112, 113 and 116 to 119 are forwarded with their
     * arguments dropped, 121 is swallowed, 526 and 527 become player errors, 207 updates buffer
     * figures, and 208 and 209 expect a Map<String, String> of request params as the object.
     */
    private void registerInfoHandlers() {
        this.handlers.put(111, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.onSwitchResult(n2, o);
            }
        });
        this.handlers.put(130, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.onTrackSelectResult(n2, o);
            }
        });
        this.handlers.put(112, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.notifyEventSimple(n);
            }
        });
        this.handlers.put(113, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.notifyEventSimple(n);
            }
        });
        this.handlers.put(114, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                // The player's first argument is narrowed to int before updateSettingByType maps
                // it.
                PlayerWrapper.this.updateSettingByType(n, (int)n2);
            }
        });
        this.handlers.put(115, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.updateSettingByType(n, (int)n2);
            }
        });
        this.handlers.put(116, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.notifyEventSimpleFlag(n);
            }
        });
        this.handlers.put(117, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.notifyEventSimpleFlag(n);
            }
        });
        this.handlers.put(118, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.notifyEventSimpleFlag(n);
            }
        });
        this.handlers.put(119, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.notifyEventSimpleFlag(n);
            }
        });
        this.handlers.put(121, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.onUnusedEvent((int)n2);
            }
        });
        this.handlers.put(122, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.onVideoCropChanged((TPPlayerMsg.TPVideoCropInfo)o);
            }
        });
        this.handlers.put(123, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.notifyStringEvent((String)o);
            }
        });
        this.handlers.put(124, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.onSpeedSettingChanged((int)n2);
            }
        });
        this.handlers.put(207, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                // The whole event is passed on so onDownloadProgress can forward it unchanged
                // after reading the progress object.
                PlayerWrapper.this.onDownloadProgress(n, n2, n3, o);
            }
        });
        this.handlers.put(526, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                // The same constant is passed as both code and sub-code, so SeekActionResolver
                // sees a matching pair.
                final int code = TVKErrorCodes.ERR_CODE_INFO_526;
                PlayerWrapper.this.onPlayerError(code, code);
            }
        });
        this.handlers.put(527, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                final int code = TVKErrorCodes.ERR_CODE_INFO_527;
                PlayerWrapper.this.onPlayerError(code, code);
            }
        });
        this.handlers.put(208, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.applyRequestParams((Map<String, String>)o);
            }
        });
        this.handlers.put(209, new EventHandler() {
            @Override
            public void handle(final int n, final long n2, final long n3, final Object o) {
                PlayerWrapper.this.applyRequestParamsAndPlay((Map<String, String>)o);
            }
        });
    }

    /**
     * Identical to notifyEventSimple; used for info codes 116 to 119.
     */
    private void notifyEventSimpleFlag(final int what) {
        this.eventNotifier.notify(this, what, 0L, 0L, null);
    }

    /**
     * Forwards a track name after TrackAndErrorMapper.toTrackNameOrEmpty, so events 524, 525 and
     * 126 carry normalized names.
     */
    private void notifyEventWithValue(final int n, final String s) {
        final String nameOrEmpty = TrackAndErrorMapper.toTrackNameOrEmpty(s);
        this.eventNotifier.notify(this, n, 0L, 0L, nameOrEmpty);
    }

    /**
     * Logs and forwards wrapper events 522 (switch start), 523 (player switch start) and 111
     * (switch done) with the mode as first argument, 1 for in place and 2 for reopen; any other
     * code is dropped without a log.
     */
    private void notifyWrapperEvent(final int what, int n) {
        if (what == 522) {
            TVKLog.info(this.logTag, "wrapper event notify , switch definition start , mode : " + n);
            this.eventNotifier.notify(this, 522, n, 0L, null);
        }
        else if (what == 523) {
            TVKLog.info(this.logTag, "wrapper event notify , switch definition player start , mode : " + n);
            this.eventNotifier.notify(this, 523, n, 0L, null);
        }
        else if (what == 111) {
            TVKLog.info(this.logTag, "wrapper event notify , switch definition done , mode : " + n);
            this.eventNotifier.notify(this, 111, n, 0L, null);
        }
    }

    /**
     * Opens a direct URL. In high rail mode (VideoInfoConfigurer.isGaotieLan) the id is used as a
     * vid and video info is requested with type 5, whose success builds the source from the
     * returned URL. Otherwise the source is built from the URL at once, state 3 is added and the
     * CGI callback fires synchronously with the net video info that playbackInfo holds after its
     * reset. A rejected state or invalid params are category 3.
     */
    private void openMediaPlayerByUrlInternal(final Context appContext, final String id, final String sourceTag, final long n, final long n2, final Map<String, String> extraRequestParamsMap, final TVKUserInfo tvkUserInfo, final TVKPlayerVideoInfo playerVideoInfo) {
        if (this.isInvalidState(2)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 3;
            exception.info.message = "openMediaPlayerByUrl, error state : " + this.stateTracker;
            exception.cgi.errorType = 200;
            exception.cgi.subErrorCode = 111003;
            this.dispatchException(exception);
        }
        else if (!ParamChecker.isValidUrlParams(appContext, id, n, n2)) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 3;
            exception2.info.message = "openMediaPlayerByUrl, params is invalid";
            exception2.cgi.errorType = 200;
            exception2.cgi.subErrorCode = 111002;
            this.dispatchException(exception2);
        }
        else {
            PlayerLogger.dispatchApi(2);
            this.playerSession.setUserInfo(tvkUserInfo);
            this.playerSession.setPlayerVideoInfo(playerVideoInfo);
            this.playerSession.setStartPosition(n);
            this.playerSession.setSkipEndPos(n2);
            final PlayerSource playerSource = new PlayerSource(id, extraRequestParamsMap);
            playerSource.setSourceTag(sourceTag);
            this.playerSession.setSource(playerSource);
            this.playerSession.setAppContext(appContext.getApplicationContext());
            // Both branches reset playbackInfo and seed its position from the start position, so a
            // new open never keeps values from an earlier one.
            if (VideoInfoConfigurer.isGaotieLan(this.playerSession.getPlayerVideoInfo())) {
                TVKLog.info(this.logTag, "api call : open media by url , high rail mode , vid :" + id);
                this.playbackInfo.reset();
                this.playbackInfo.setPosition(this.playerSession.getStartPosition());
                this.playerSession.getPlayerVideoInfo().setVid(id);
                this.playerSession.setSource(new PlayerSource(this.playerSession.getPlayerVideoInfo()));
                this.playbackInfo.getVideoSource().setDefinition(this.playerSession.getDefinition());
                this.playbackInfo.getVideoSource().setFormat(this.playerSession.getFormat());
                this.playbackInfo.getVideoSource().setPlayerType(VideoInfoConfigurer.getPlayerType(this.playerSession.getPlayerVideoInfo()));
                this.applyPlaybackMode(5);
                // State 2 here against 3 in the direct path: this path only reaches state 3
                // through onHighRailInfoSuccess.
                this.stateTracker.addState(2);
            }
            else {
                this.playbackInfo.reset();
                this.playbackInfo.setPosition(this.playerSession.getStartPosition());
                // The media source is built from the session source at once because no video info
                // request is made.
                PlayerSourceFactory.createSourceFallback(this.playbackInfo, this.playerSession);
                this.reporter.setOpenInfo(this.playerSession.getUserInfo(), this.playerSession.getPlayerVideoInfo());
                this.stateTracker.addState(3);
                this.playerListener.onVideoCgied(this.playbackInfo.getNetVideoInfo());
            }
        }
    }

    /**
     * State 7 is added only when the player paused without throwing; a refusal is only logged.
     */
    private void pauseInner() {
        try {
            this.tpPlayer.pause();
        }
        catch (IllegalStateException exception) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.message = "pause inner, tp player occur exception, " + exception.getMessage();
            this.dispatchException(exception2);
            return;
        }
        this.stateTracker.addState(7);
    }

    /**
     * Prepares the player for the current media source and is shared by prepare(), live seek and
     * every replay after video info. It resets the player, applies options and the current
     * subtitle and audio track, sets the data source by source type, refreshes effects, picks the
     * output surface and calls prepareAsync. Outside an in-place switch, retry or refresh it adds
     * state 4 and sends the ready event at once; onPrepared follows when the player is done.
     */
    private void playInner() {
        if (this.playbackInfo.getMediaSource() == null) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 2;
            exception.info.message = "play video, but media source in playback info is null";
            exception.cgi.errorType = 200;
            exception.cgi.errorCode = 111007;
            exception.cgi.subErrorCode = 111007;
            this.dispatchException(exception);
            return;
        }
        if (!this.playbackInfo.getMediaSource().isValid()) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 2;
            exception2.info.message = "play video, but media source in playback info is invalid";
            exception2.cgi.errorType = 200;
            exception2.cgi.errorCode = 111007;
            exception2.cgi.subErrorCode = 111007;
            this.dispatchException(exception2);
            return;
        }
        // reset drops the previous source, so options, tracks and the data source below are
        // applied to a clean player.
        this.tpPlayer.reset();
        try {
            this.applyMediaOptions();
            this.applyCurrentSubtitle();
            this.applyCurrentAudioTrack();
            // Types 1 and 3 set the source params as video info before a URL or file descriptor;
            // type 2 only sets the backup data source.
            if(this.playbackInfo.getMediaSource().getSourceType() == 1) {
                tpPlayer.setVideoInfo(playbackInfo.getMediaSource().getSourceParam());
                tpPlayer.setDataSource(playbackInfo.getMediaSource().getSourceUrl());
            } else if(this.playbackInfo.getMediaSource().getSourceType() == 2) {
                tpPlayer.setBackupDataSource(playbackInfo.getMediaSource().getBackupUrl());
            } else if(this.playbackInfo.getMediaSource().getSourceType() == 3) {
                tpPlayer.setVideoInfo(playbackInfo.getMediaSource().getSourceParam());
                tpPlayer.setDataSource(playbackInfo.getMediaSource().getFileDescriptor());
            }
        }
        catch (IOException exception3) {
            final TVKPlayerWrapperException exception4 = new TVKPlayerWrapperException();
            exception4.info.category = 2;
            exception4.info.state = this.stateTracker.getStateInfo();
            exception4.info.message = "play video, set dataSource occur exception, " + exception3.getMessage();
            exception4.cgi.errorType = 200;
            exception4.cgi.errorCode = 111007;
            exception4.cgi.subErrorCode = 111007;
            this.dispatchException(exception4);
            return;
        }
        // Effects are decided after the data source is set, so getMonetProcess can move the
        // player's output before the surface choice below.
        this.updateHdr10();
        this.updateSuperResolution();
        // VR cannot be combined with a monet type, DRM or super resolution, so the VR control is
        // stopped and dropped before the surface is chosen.
        if ((this.playbackInfo.getMonetType() != -1 || this.playbackInfo.isDrm() || this.playbackInfo.isSuperResolution()) && this.playerSession.getVrControl() != null) {
            ((VrRenderControl)this.playerSession.getVrControl()).stopRender();
            this.playerSession.setVrControl(null);
        }
        // Surface priority is the VR render object, then a Surface over monet's render object,
        // then a ready view; with none of them the player keeps whatever surface it has.
        if (this.playerSession.getVrControl() != null) {
            this.tpPlayer.setSurface(((ITVKRenderSurface)this.playerSession.getVrControl()).getRenderObject());
        }
        else if (this.monetProcess != null && this.monetProcess.getRenderObject() != null) {
            // A new Surface wraps monet's SurfaceTexture, so frames go through monet before they
            // reach the view.
            this.tpPlayer.setSurface(new Surface((SurfaceTexture)this.monetProcess.getRenderObject()));
        }
        else if (this.playerSession.getRenderView() != null && this.playerSession.getRenderView().isSurfaceReady()) {
            this.tpPlayer.setSurface(this.playerSession.getRenderView().getRenderObject());
        }
        if (this.playerSession.getRenderView() != null) {
            this.playerSession.getRenderView().addSurfaceCallBack(this.videoSurfaceCallback);
        }
        try {
            // Preparation is asynchronous; its end arrives as onPrepared on playerListener.
            this.tpPlayer.prepareAsync();
        }
        catch (IOException exception5) {
            final TVKPlayerWrapperException exception6 = new TVKPlayerWrapperException();
            exception6.info.category = 2;
            exception6.info.state = this.stateTracker.getStateInfo();
            exception6.info.message = "play video, prepare tp player occur exception, " + exception5.getMessage();
            exception6.cgi.errorType = 200;
            exception6.cgi.errorCode = 111007;
            exception6.cgi.subErrorCode = 111007;
            this.dispatchException(exception6);
            return;
        }
        // A reopen switch sends event 523 with mode 2 as soon as preparation starts.
        if (this.stateTracker.isStateIn(102)) {
            this.notifyWrapperEvent(523, 2);
        }
        // States 101, 104 and 106 skip state 4 and the ready event; handlePreparedState deals with
        // them when onPrepared arrives.
        if (!this.stateTracker.isStateIn(101, 104, 106)) {
            this.stateTracker.addState(4);
            this.eventNotifier.notifyReady(this);
        }
    }

    /**
     * Category 2 ends playback: the player is stopped, session, playback info and all switch tasks
     * are reset and the operation state returns to 100. Code 111012 is reported through
     * notifyPreviewTimeout. Any other error adds state 1 and reaches the error listener with
     * errorType offset by 10000, so 200 becomes 10200, together with the sub-error code and the
     * position recorded at failure.
     */
    private void handleMajorError(final TVKPlayerWrapperException exception) {
        if (exception.info.category != 2) {
            return;
        }
        PlayerLogger.logPlayerException(exception);
        this.stopInner();
        this.playerSession.reset();
        this.playbackInfo.reset();
        this.taskManager.clearModels(0, 1, 2);
        this.stateTracker.setState(100);
        if (exception.cgi.errorCode == 111012) {
            this.eventNotifier.notifyPreviewTimeout(this);
        }
        else {
            this.stateTracker.addState(1);
            final TVKPlayerWrapperException.CgiInfoHolder cgi = exception.cgi;
            cgi.errorType += 10000;
            this.eventNotifier.notifyError(this, exception.cgi.errorType, exception.cgi.subErrorCode, (int)exception.info.position, "", null);
        }
    }

    /**
     * Routes by category: 1 is only logged, 2 ends playback, 3 is a debug error, 4 a retry and 5 a
     * refresh. null and any other category are ignored. Categories 3 and 4 may rewrite the
     * category to 2 and dispatch the same object again.
     */
    private void dispatchException(final TVKPlayerWrapperException ex) {
        if (ex == null) {
            return;
        }
        if (ex.info.category == 1) {
            this.handleInfoException(ex);
        }
        else if (ex.info.category == 3) {
            this.handleDebugException(ex);
        }
        else if (ex.info.category == 2) {
            this.handleMajorError(ex);
        }
        else if (ex.info.category == 4) {
            this.handleRetryException(ex);
        }
        else if (ex.info.category == 5) {
            this.handleRefreshException(ex);
        }
    }

    /**
     * When TVKSDKMgrWrapper.isDebug is set the exception is thrown out of the calling method, so
     * it must be unchecked because no throws clause declares it; otherwise it is turned into
     * category 2 and ends playback.
     */
    private void handleDebugException(final TVKPlayerWrapperException ex) {
        if (ex.info.category != 3) {
            return;
        }
        PlayerLogger.logPlayerException(ex);
        if (TVKSDKMgrWrapper.isDebug) {
            throw ex;
        }
        ex.info.category = 2;
        this.dispatchException(ex);
    }

    /**
     * Sets state 106 and requests video info with type 9, whose success replays through
     * playAfterLoadStop; handlePreparedState then sends event 529.
     */
    private void handleRefreshException(final TVKPlayerWrapperException ex) {
        if (ex.info.category != 5) {
            return;
        }
        PlayerLogger.logPlayerException(ex);
        this.stateTracker.setState(106);
        this.applyPlaybackMode(9);
    }

    /**
     * Action 1 restores the position of the failure and the retry copy of the video source, in
     * which onPlayerError switched one feature off, sets state 104 and requests video info with
     * type 6, whose success calls playInner. Action 2 gives up and ends playback as category 2.
     * Exceptions without retry data are ignored.
     */
    private void handleRetryException(final TVKPlayerWrapperException ex) {
        if (ex.info.category != 4) {
            return;
        }
        if (ex.retry == null) {
            return;
        }
        PlayerLogger.logPlayerException(ex);
        if (ex.retry.action == 1) {
            // The position recorded at failure becomes the replay position, and getCurrentPosition
            // returns it while state 104 lasts.
            this.playbackInfo.setPosition(ex.info.position);
            this.playbackInfo.getVideoSource().copyFrom(ex.retry.retryState);
            this.stateTracker.setState(104);
            this.applyPlaybackMode(6);
        }
        else if (ex.retry.action == 2) {
            ex.info.category = 2;
            this.dispatchException(ex);
        }
    }

    /**
     * Category 1 is only logged; state and playback are left untouched.
     */
    private void handleInfoException(TVKPlayerWrapperException ex) {
        if (ex.info.category != 1) {
            return;
        }
        PlayerLogger.logPlayerException(ex);
    }

    /**
     * Info code 207: stores the download speed and buffer percent, then forwards the event
     * unchanged. With a known duration the percent comes from bytes when both sizes are positive,
     * else from playable time plus one second; it is clamped to 0..100. Example: 30 of 120 MB
     * gives 25; without sizes, playable 59000 ms of 120000 ms gives (59000 + 1000) / 120000 = 50.
     */
    private void onDownloadProgress(final int what, final long n, final long n2, final Object obj) {
        if (obj instanceof TPPlayerMsg.TPDownLoadProgressInfo) {
            final TPPlayerMsg.TPDownLoadProgressInfo tpDownLoadProgressInfo = (TPPlayerMsg.TPDownLoadProgressInfo)obj;
            this.playbackInfo.setDownloadSpeed(tpDownLoadProgressInfo.downloadSpeedKBps);
            if (this.getDuration() > 0L) {
                int downloadProgress;
                if (tpDownLoadProgressInfo.currentDownloadSize > 0L && tpDownLoadProgressInfo.totalFileSize > 0L) {
                    downloadProgress = (int)(tpDownLoadProgressInfo.currentDownloadSize * 1.0f / tpDownLoadProgressInfo.totalFileSize * 100.0f);
                }
                else {
                    downloadProgress = (int)((tpDownLoadProgressInfo.playableDurationMS + 1000L) * 1.0f / this.getDuration() * 100.0f);
                }
                if (downloadProgress <= 0) {
                    downloadProgress = 0;
                }
                if (downloadProgress >= 100) {
                    downloadProgress = 100;
                }
                this.playbackInfo.setBufferPercent(downloadProgress);
            }
            else if (tpDownLoadProgressInfo.totalFileSize > 0L) {
                final int downloadProgress2 = (int)(tpDownLoadProgressInfo.currentDownloadSize * 1.0f / tpDownLoadProgressInfo.totalFileSize * 100.0f);
                if (downloadProgress2 >= 0 && downloadProgress2 <= 100) {
                    this.playbackInfo.setBufferPercent(downloadProgress2);
                }
                else {
                    TVKLog.warn(this.logTag, "file dowload progress is invalid:" + downloadProgress2);
                }
            }
            // The buffer never ends before the played part: 50% of 120000 ms is 60000 ms, so at
            // position 70000 the percent is raised to 70000 / 120000, cast to 58.
            if (this.getDuration() > 0L && this.playbackInfo.getBufferPercent() / 100.0f * this.getDuration() < this.getCurrentPosition()) {
                this.playbackInfo.setBufferPercent((int)(this.getCurrentPosition() * 1.0f / this.getDuration() * 100.0f));
            }
        }
        this.eventNotifier.notify(this, what, n, n2, obj);
    }

    /**
     * Stops and releases the player. The finally block always drops VR and monet, recycles every
     * model (quitting a looper this wrapper owns), adds state 12 and returns to 100, so cleanup
     * also happens when the player throws.
     */
    private void releaseInner() {
        try {
            this.stopInner();
            this.tpPlayer.reset();
            this.tpPlayer.release();
        }
        catch (IllegalStateException exception) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.message = "release inner, tp player occur exception, " + exception.getMessage();
            this.dispatchException(exception2);
        }
        finally {
            if (this.playerSession.getVrControl() != null) {
                ((VrRenderControl)this.playerSession.getVrControl()).stopRender();
                this.playerSession.setVrControl(null);
            }
            if (this.monetProcess != null) {
                this.monetProcess.stop();
                this.monetProcess = null;
                this.effectProcessor.setMonetProcess(null);
            }
            for (final Recyclable recyclable : this.recyclables) {
                recyclable.recycle();
            }
            this.stateTracker.addState(12);
            this.stateTracker.setState(100);
        }
    }

    /**
     * Turns the HDR10 effect (4) on or off. It is removed when there is no playback info, no HDR
     * type, a monet type of the source's own, or DRM, and added only for hdrType 1. Example:
     * hdrType 1 adds it, 0 removes it, and any other non-zero type leaves the effect list as it
     * was.
     */
    private void updateHdr10() {
        if (this.playbackInfo == null || this.playbackInfo.getHdrType() == 0 || this.playbackInfo.getMonetType() != -1 || this.playbackInfo.isDrm()) {
            if (this.effectProcessor != null) {
                final TVKPlayerEffect tvkPlayerEffect = new TVKPlayerEffect(4);
                this.effectProcessor.removeEffect(tvkPlayerEffect);
                TVKLog.info(this.logTag, "Monet: close hdr10 enhance post processing");
            }
            return;
        }
        if (this.playbackInfo.getHdrType() == 1) {
            final EffectProcessor processor = this.getEffectProcessor();
            if (processor != null) {
                processor.addEffect(new TVKPlayerEffect(4));
                TVKLog.info(this.logTag, "Monet: running hdr10 enhance post processing");
            }
        }
    }

    /**
     * Live seek by reopening: state 105 is set and the position stored in the session before the
     * player stops. A real position on live content rebuilds the source and plays at once; -1 on
     * live content, or any position on non-live content, requests video info with type 7, which
     * onLiveInfoSuccess replays through playAfterLoadLive. Only -1 on non-live content is
     * rejected, and only logged.
     */
    private void seekForLiveInternal(final long livePosition) {
        final long n = livePosition;
        long n2;
        // positions longer than 10 digits are in milliseconds
        if (String.valueOf(n).length() > 10) {
            // Example: 12345678901 has 11 digits and becomes 12345678; 1234567890 has 10 and is
            // kept.
            n2 = n / 1000L;
        }
        else {
            n2 = n;
        }
        PlayerLogger.logSeekForLive(this.logTag, n, this.playbackInfo);
        if (n2 != -1L && this.playbackInfo.isLive()) {
            this.stateTracker.setState(105);
            this.playerSession.setLivePosition(n2);
            this.stopInner();
            PlayerSourceFactory.createSourceFallback(this.playbackInfo, this.playerSession);
            this.playInner();
        }
        else if (n2 == -1L && this.playbackInfo.isLive()) {
            this.stateTracker.setState(105);
            this.playerSession.setLivePosition(n2);
            this.stopInner();
            this.applyPlaybackMode(7);
        }
        else if (n2 != -1L && !this.playbackInfo.isLive()) {
            this.stateTracker.setState(105);
            this.playerSession.setLivePosition(n2);
            this.stopInner();
            this.applyPlaybackMode(7);
        }
        else {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "seekForLive , error state or error params";
            this.dispatchException(exception);
        }
    }

    /**
     * Turns a player error into an exception. SeekActionResolver picks an action from the codes,
     * the session and playback info. For retry actions the exception carries a copy of the video
     * source with one feature off: 2 disables switching, 3 the codec setting, 6 swaps the format
     * for resolveTrack's result, 4 and 5 disable the proxy. A null format for action 6 makes it
     * category 2.
     */
    private void onPlayerError(final int n, final int n2) {
        final int action = SeekActionResolver.resolve(n, n2, this.playerSession, this.playbackInfo);
        String resolveTrack = null;
        if (action == 6) {
            resolveTrack = SeekActionResolver.resolveTrack(this.playerSession, this.playbackInfo);
        }
        final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
        // actions 2 to 6 retry playback, any other action is a fatal error
        exception.info.category = (action >= 2 && action <= 6) ? 4 : 2;
        exception.info.message = PlayerLogger.getErrorMessage(n, n2);
        // The player position is captured now, because the retry and the error report both use it
        // after the player has been stopped.
        exception.info.position = this.tpPlayer.getCurrentPosition();
        exception.info.state = this.stateTracker.getStateInfo();
        exception.cgi.errorType = 200;
        exception.cgi.errorCode = n;
        exception.cgi.subErrorCode = n2;
        if (exception.info.category == 4) {
            exception.retry.action = 1;
            exception.retry.retryState.copyFrom(this.playbackInfo.getVideoSource());
            if (action == 2) {
                exception.retry.retryState.setSwitchEnabled(false);
            }
            else if (action == 3) {
                exception.retry.retryState.setCodecEnabled(false);
            }
            else if (action == 6) {
                exception.retry.retryState.setFormat(resolveTrack);
                if (resolveTrack == null) {
                    exception.info.category = 2;
                }
            }
            else {
                exception.retry.retryState.setProxyEnabled(false);
            }
        }
        this.dispatchException(exception);
    }

    /**
     * A target that TrackAndErrorMapper.isPreviewTimeout accepts is not sent to the player; it
     * becomes error 111012, which stops playback and reaches notifyPreviewTimeout. A seek the
     * player refuses is only logged.
     */
    private void seekInner(final int msec, final int mode) {
        if (TrackAndErrorMapper.isPreviewTimeout(this.playbackInfo, msec)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 2;
            exception.cgi.errorCode = 111012;
            exception.cgi.subErrorCode = 111012;
            exception.cgi.errorType = 200;
            exception.info.message = "player seek [preview permission timeout] error";
            this.dispatchException(exception);
        }
        else {
            try {
                this.tpPlayer.seekTo(msec, mode);
            }
            catch (IllegalStateException exception2) {
                final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
                exception3.info.category = 1;
                exception3.info.state = this.stateTracker.getStateInfo();
                exception3.info.message = "seek inner, tp player occur exception, " + exception2.getMessage();
                this.dispatchException(exception3);
            }
        }
    }

    /**
     * Maps the player's info code, logs its name unless it is the HEVC error code, and runs the
     * registered handler; a code without one reaches listeners with its mapped code and the
     * player's arguments.
     */
    private void onPlayerInfo(final int n, final long arg1, final long arg2, final Object o) {
        final int infoCode = TrackAndErrorMapper.mapInfoCode(n);
        if (!TrackAndErrorMapper.isHevcError(infoCode)) {
            TVKLog.info(this.logTag, "player info, what : " + PlayerErrorMapper.getInfoName(infoCode));
        }
        final EventHandler eventHandler = this.handlers.get(infoCode);
        if (eventHandler != null) {
            eventHandler.handle(infoCode, arg1, arg2, o);
        }
        else {
            this.eventNotifier.notify(this, infoCode, arg1, arg2, o);
        }
    }

    /**
     * Selects the audio track of a switch task. A non-default name needs track info with a play
     * URL, else the task is removed and the state returns to 100. Task id -1 means no task was
     * queued yet, so one is added. Once the task is confirmed current, the track is found in the
     * player's list, added from its play URL if absent, and selected with the task id, which
     * returns through info code 130. Event 525 marks the selection.
     */
    private void selectAudioTrackFromTask(final PlayerInfo.SwitchRequest switchRequest) {
        long n = switchRequest.getTaskId();
        final String trackName = switchRequest.getTrackName();
        final TVKNetVideoInfo.AudioTrackInfo audioTrackByTrackName = this.playbackInfo.getNetVideoInfo().getAudioTrackByTrackName(trackName);
        if (!TrackAndErrorMapper.isDefaultTrackName(trackName) && audioTrackByTrackName == null) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "select audio track, but audio track info is null .";
            this.dispatchException(exception);
            this.stateTracker.setState(100);
            this.taskManager.removeTask(1, switchRequest.getTaskId());
        }
        else if (!TrackAndErrorMapper.isDefaultTrackName(trackName) && audioTrackByTrackName != null && TextUtils.isEmpty((CharSequence)audioTrackByTrackName.getAudioPlayUrl())) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 1;
            exception2.info.message = "select audio track, new track, audio track play url null .";
            this.dispatchException(exception2);
            this.stateTracker.setState(100);
            this.taskManager.removeTask(1, switchRequest.getTaskId());
        }
        else {
            // A duplicate here ends the attempt after logging, without touching the state.
            if (n == -1L) {
                final SwitchTaskManager.SwitchResult addTaskResult = this.taskManager.addTask(1, switchRequest);
                n = addTaskResult.taskId;
                if (addTaskResult.status == 1) {
                    final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
                    exception3.info.category = 1;
                    exception3.info.state = this.stateTracker.getStateInfo();
                    exception3.info.message = "switch audio track model : add task when select, but duplicate , track name :" + switchRequest.getTrackName();
                    this.dispatchException(exception3);
                    return;
                }
            }
            // videoInfoSuccess doubles as the staleness check: status 3 means a newer audio task
            // exists, so this one is dropped without changing state.
            final SwitchTaskManager.SwitchResult videoInfoResult = this.taskManager.videoInfoSuccess(1, n);
            if (videoInfoResult.status == 2) {
                final TVKPlayerWrapperException exception4 = new TVKPlayerWrapperException();
                exception4.info.category = 1;
                exception4.info.message = "switch audio track model : video info suc,but non_existent_task";
                exception4.info.state = this.stateTracker.getStateInfo();
                this.dispatchException(exception4);
                this.stateTracker.setState(100);
            }
            else if (videoInfoResult.status == 3) {
                final TVKPlayerWrapperException exception5 = new TVKPlayerWrapperException();
                exception5.info.category = 1;
                exception5.info.message = "switch audio track model : video info suc,but not_latest_task";
                exception5.info.state = this.stateTracker.getStateInfo();
                this.dispatchException(exception5);
            }
            else {
                final int n2 = TrackAndErrorMapper.findAudioTrackIndex(trackName, this.tpPlayer.getTrackInfo());
                if (n2 != -1) {
                    this.notifyEventWithValue(525, trackName);
                    this.tpPlayer.selectTrack(n2, n);
                }
                else {
                    // A default track has no info entry, so nothing is added and the second lookup
                    // alone decides.
                    if (audioTrackByTrackName != null) {
                        this.tpPlayer.addAudioTrackSource(audioTrackByTrackName.getAudioPlayUrl(), trackName);
                    }
                    final int n3 = TrackAndErrorMapper.findAudioTrackIndex(trackName, this.tpPlayer.getTrackInfo());
                    // Still not found: the task fails, the state returns to 100, and no 525 event
                    // is sent.
                    if (n3 == -1) {
                        final TVKPlayerWrapperException exception6 = new TVKPlayerWrapperException();
                        exception6.info.state = this.stateTracker.getStateInfo();
                        exception6.info.category = 1;
                        exception6.info.message = "select audio track, but track id -1, failed .";
                        this.dispatchException(exception6);
                        this.stateTracker.setState(100);
                        this.taskManager.switchFailed(1, n);
                    }
                    else {
                        this.notifyEventWithValue(525, trackName);
                        this.tpPlayer.selectTrack(n3, n);
                    }
                }
            }
        }
    }

    /**
     * Stores fresh net video info and derives from it, in this order, the stub config, seek
     * position, previous id, playback values, pre-play range, forced definition filter, download
     * type, pay limit, DRM and HDR10 flags, subtitle, the media source and the duration. Listeners
     * then get the net info and event 521 with a holder, and the result is reported as a success.
     */
    private void applyVideoInfo(final int n, final TVKNetVideoInfo tvkNetVideoInfo) {
        this.playbackInfo.setNetVideoInfo(tvkNetVideoInfo);
        VideoInfoConfigurer.configStub(this.playerSession.getPlayerVideoInfo(), tvkNetVideoInfo);
        VideoInfoConfigurer.configSeekPosition(this.playerSession, this.playbackInfo.getNetVideoInfo());
        VideoInfoConfigurer.clearPreviousId(this.playerSession.getPlayerVideoInfo());
        VideoInfoConfigurer.updatePlayback(this.playerSession.getPlayerVideoInfo(), this.playbackInfo.getNetVideoInfo(), this.playbackInfo);
        PlayerSourceFactory.updatePrePlayRange(this.playerSession.getPlayerVideoInfo(), this.playbackInfo.getNetVideoInfo(), this.playbackInfo);
        PlayerSourceFactory.filterForceDefinition(this.playbackInfo.getNetVideoInfo());
        PlayerSourceFactory.updateDlType(this.playbackInfo.getNetVideoInfo(), this.playbackInfo);
        PlayerSourceFactory.updatePayLimit(this.playbackInfo.getNetVideoInfo(), this.playbackInfo);
        PlayerSourceFactory.setDrmType(this.playbackInfo, this.playbackInfo.getNetVideoInfo());
        PlayerSourceFactory.setHdr10Flag(this.playbackInfo, this.playbackInfo.getNetVideoInfo());
        PlayerSourceFactory.applySubtitle(this.playerSession.getPlayerVideoInfo(), this.playbackInfo.getNetVideoInfo());
        // The media source is built after the DRM, HDR10, download type and subtitle values are
        // set and before the duration update.
        PlayerSourceFactory.createSourceFallback(this.playbackInfo, this.playerSession);
        PlayerSourceFactory.updateDuration(this.playbackInfo.getNetVideoInfo(), this.playbackInfo);
        PlayerLogger.logVideoInfoResponse(n, this.playbackInfo);
        this.eventNotifier.notifyNetVideoInfo(this, this.playbackInfo.getNetVideoInfo());
        if (this.playbackInfo.getNetVideoInfo().getCurDefinition() != null) {
            TVKLog.info("SuperResolution", "enable sr : " + this.playbackInfo.getNetVideoInfo().getCurDefinition().getSuperResolution());
        }
        // Event 521 closes the request that applyPlaybackMode opened with event 520; here the
        // holder carries the net video info.
        final NetVideoHolder netVideoHolder = new NetVideoHolder();
        netVideoHolder.netVideoInfo = tvkNetVideoInfo;
        this.eventNotifier.notify(this, 521, 0L, 0L, netVideoHolder);
        this.reporter.setNetVideoInfo(tvkNetVideoInfo);
        this.reporter.reportVideoInfoResult(this.stateTracker, "", null);
    }

    /**
     * Starts a video info request whose type the success callbacks branch on: 0 opens, 1 switches
     * definition in place, 2 reopens for a definition switch, 5 is high rail, 6 retries, 7 is a
     * live seek, 8 applies request params, 9 refreshes. Event 520 marks the start and pairs with
     * the 521 sent when the request ends.
     */
    private void applyPlaybackMode(final int mode) {
        this.highRailController.start(mode, this.playerSession, this.playbackInfo);
        this.eventNotifier.notify(this, 520, 0L, 0L, null);
        this.reporter.onVideoInfoRequest();
    }

    /**
     * Handles a failed video info request by request type. Event 521 carries the error text and
     * the result is reported. Types 0, 2, 4, 5, 6 and 8 end playback as category 2. Type 1 removes
     * the definition task and ends playback only if it was current. Type 3 is logged and returns
     * to 100, and type 7 is only logged. Types without a case, such as 9, get only the event and
     * the report.
     */
    private void onVideoInfoFailed(final int n, final PlayerInfo.SwitchRequest switchRequest, final int errorType, final int subErrorCode, final String s, final String s2) {
        final NetVideoHolder netVideoHolder = new NetVideoHolder();
        netVideoHolder.source = s;
        this.eventNotifier.notify(this, 521, 0L, 0L, netVideoHolder);
        this.reporter.reportVideoInfoResult(this.stateTracker, "", s);
        switch (n) {
            case 0: {
                final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
                exception.info.category = 2;
                exception.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                exception.info.state = this.stateTracker.getStateInfo();
                exception.cgi.errorType = errorType;
                // The sub-error code fills both error and sub-error code, so handleMajorError
                // reports the pair as errorType plus 10000 and that code.
                exception.cgi.errorCode = subErrorCode;
                exception.cgi.subErrorCode = subErrorCode;
                this.dispatchException(exception);
                break;
            }
            case 1: {
                // The definition task is removed before deciding: only the current task (status 0)
                // returns to 100 and ends playback, while unknown and stale ones are only logged.
                final SwitchTaskManager.SwitchResult removeTaskResult = this.taskManager.removeTask(0, switchRequest.getTaskId());
                if (removeTaskResult.status == 2) {
                    final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
                    exception2.info.category = 1;
                    exception2.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                    exception2.info.state = this.stateTracker.getStateInfo();
                    this.dispatchException(exception2);
                    break;
                }
                if (removeTaskResult.status == 3) {
                    final TVKPlayerWrapperException exception3 = new TVKPlayerWrapperException();
                    exception3.info.category = 1;
                    exception3.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                    exception3.info.state = this.stateTracker.getStateInfo();
                    this.dispatchException(exception3);
                    break;
                }
                if (removeTaskResult.status == 0) {
                    this.stateTracker.setState(100);
                    final TVKPlayerWrapperException exception4 = new TVKPlayerWrapperException();
                    exception4.info.category = 2;
                    exception4.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                    exception4.info.state = this.stateTracker.getStateInfo();
                    exception4.cgi.errorType = errorType;
                    exception4.cgi.errorCode = subErrorCode;
                    exception4.cgi.subErrorCode = subErrorCode;
                    this.dispatchException(exception4);
                    break;
                }
                break;
            }
            case 2: {
                final TVKPlayerWrapperException exception5 = new TVKPlayerWrapperException();
                exception5.info.category = 2;
                exception5.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                exception5.info.state = this.stateTracker.getStateInfo();
                exception5.cgi.errorType = errorType;
                exception5.cgi.errorCode = subErrorCode;
                exception5.cgi.subErrorCode = subErrorCode;
                this.dispatchException(exception5);
                break;
            }
            case 3: {
                final TVKPlayerWrapperException exception6 = new TVKPlayerWrapperException();
                exception6.info.category = 1;
                exception6.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                exception6.info.state = this.stateTracker.getStateInfo();
                this.dispatchException(exception6);
                this.stateTracker.setState(100);
                break;
            }
            case 4: {
                final TVKPlayerWrapperException exception7 = new TVKPlayerWrapperException();
                exception7.info.category = 2;
                exception7.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                exception7.info.state = this.stateTracker.getStateInfo();
                exception7.cgi.errorType = errorType;
                exception7.cgi.errorCode = subErrorCode;
                exception7.cgi.subErrorCode = subErrorCode;
                this.dispatchException(exception7);
                break;
            }
            case 5: {
                final TVKPlayerWrapperException exception8 = new TVKPlayerWrapperException();
                exception8.info.category = 2;
                exception8.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                exception8.info.state = this.stateTracker.getStateInfo();
                exception8.cgi.errorType = errorType;
                exception8.cgi.errorCode = subErrorCode;
                exception8.cgi.subErrorCode = subErrorCode;
                this.dispatchException(exception8);
                break;
            }
            case 6: {
                final TVKPlayerWrapperException exception9 = new TVKPlayerWrapperException();
                exception9.info.category = 2;
                exception9.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                exception9.info.state = this.stateTracker.getStateInfo();
                exception9.cgi.errorType = errorType;
                exception9.cgi.errorCode = subErrorCode;
                exception9.cgi.subErrorCode = subErrorCode;
                this.dispatchException(exception9);
                break;
            }
            case 7: {
                final TVKPlayerWrapperException exception10 = new TVKPlayerWrapperException();
                exception10.info.category = 1;
                exception10.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                exception10.info.state = this.stateTracker.getStateInfo();
                exception10.cgi.errorType = errorType;
                exception10.cgi.subErrorCode = subErrorCode;
                this.dispatchException(exception10);
                break;
            }
            case 8: {
                final TVKPlayerWrapperException exception11 = new TVKPlayerWrapperException();
                exception11.info.category = 2;
                exception11.info.message = PlayerLogger.getCgiErrorMessage(n, errorType, subErrorCode, s, s2);
                exception11.info.state = this.stateTracker.getStateInfo();
                exception11.cgi.errorType = errorType;
                exception11.cgi.errorCode = subErrorCode;
                exception11.cgi.subErrorCode = subErrorCode;
                this.dispatchException(exception11);
                break;
            }
        }
    }

    /**
     * Picks the buffer pool size from the first rule that applies: min_buffer_mode 1, play type 1
     * (with live_type QAGame or other), download type 4 or 5, else the average size; it is sent as
     * param 102 only when positive. Preload size (103), decoder reset, NEON, AV sync compensation
     * (401) and seek buffer (104) are each sent only when enabled or positive; 406 is always sent
     * with its config value.
     */
    private void applyPlayerOptions() {
        long value;
        // Example: a config value "1" for min_buffer_mode uses the minimum size even for live
        // play; "0", "" or an unparsable value fall through to the next rules.
        if (this.playerSession.getPlayerVideoInfo() != null && 1 == ParseUtils.parseInt(this.playerSession.getPlayerVideoInfo().getConfigMapValue("min_buffer_mode", ""), 0)) {
            value = TVKMediaPlayerConfig.PlayerConfig.buffer_pool_min_size.getValue();
        }
        else if (this.playerSession.getPlayerVideoInfo() != null && this.playerSession.getPlayerVideoInfo().getPlayType() == 1) {
            if ("QAGame".equals(this.playerSession.getPlayerVideoInfo().getConfigMapValue("live_type", ""))) {
                value = TVKMediaPlayerConfig.PlayerConfig.buffer_pool_livestreaming_dati.getValue();
            }
            else {
                value = TVKMediaPlayerConfig.PlayerConfig.buffer_pool_liveStreaming.getValue();
            }
        }
        else if (this.playbackInfo.getDlType() == 4 || this.playbackInfo.getDlType() == 5) {
            value = TVKMediaPlayerConfig.PlayerConfig.buffer_pool_higSize.getValue();
        }
        else {
            value = TVKMediaPlayerConfig.PlayerConfig.buffer_pool_avgSize.getValue();
        }
        final TPOptionalParam tpOptionalParam = new TPOptionalParam().buildLong(102, value);
        if (tpOptionalParam.getParamLong().value > 0L) {
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam);
        }
        long value2;
        if (this.playerSession.getPlayerVideoInfo() != null && this.playerSession.getPlayerVideoInfo().getPlayType() == 1) {
            value2 = TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_livestreaming.getValue();
        }
        else {
            // Anything other than play type 1, including a null video info, gets the vod preload
            // size.
            value2 = TVKMediaPlayerConfig.PlayerConfig.preload_buffer_size_vod.getValue();
        }
        if (value2 > 0L) {
            final TPOptionalParam tpOptionalParam2 = new TPOptionalParam().buildLong(103, value2);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam2);
        }
        // Accurate start is only enabled for content shorter than duration_of_accurate_startpos.
        // It reads net video info and is skipped when there is none.
        if (TVKMediaPlayerConfig.PlayerConfig.enable_accurate_startpos.getValue() && this.playbackInfo.getNetVideoInfo() != null && this.playbackInfo.getNetVideoInfo().getDuration() < TVKMediaPlayerConfig.PlayerConfig.duration_of_accurate_startpos.getValue()) {
            final TPOptionalParam tpOptionalParam3 = new TPOptionalParam().buildBoolean(101, TVKMediaPlayerConfig.PlayerConfig.enable_accurate_startpos.getValue());
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam3);
        }
        if (TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue()) {
            final TPOptionalParam tpOptionalParam4 = new TPOptionalParam().buildBoolean(201, TVKMediaPlayerConfig.PlayerConfig.reset_decoder_on_def_switch.getValue());
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam4);
        }
        if (TVKMediaPlayerConfig.PlayerConfig.is_use_neon_optimization.getValue()) {
            final TPOptionalParam tpOptionalParam5 = new TPOptionalParam().buildBoolean(115, TVKMediaPlayerConfig.PlayerConfig.is_use_neon_optimization.getValue());
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam5);
        }
        if (TVKMediaPlayerConfig.PlayerConfig.enable_avsync_latency_compensation.getValue()) {
            final TPOptionalParam tpOptionalParam6 = new TPOptionalParam().buildBoolean(401, TVKMediaPlayerConfig.PlayerConfig.enable_avsync_latency_compensation.getValue());
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam6);
        }
        final TPOptionalParam tpOptionalParam7 = new TPOptionalParam().buildBoolean(406, TVKMediaPlayerConfig.PlayerConfig.enable_send_err_init_render_failed.getValue());
        this.tpPlayer.setPlayerOptionalParam(tpOptionalParam7);
        if (TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue() > 0) {
            final TPOptionalParam tpOptionalParam8 = new TPOptionalParam().buildLong(104, TVKMediaPlayerConfig.PlayerConfig.least_buffer_size_for_seeking.getValue());
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam8);
        }
    }

    /**
     * Request type 6 callback for a retry: plays again from the failure position and with the
     * modified video source that handleRetryException restored.
     */
    private void playAfterLoadRetry() {
        this.playInner();
    }

    /**
     * Sends per-play options before the data source is set: resolved player types (202 and 203),
     * gain, loop range, mute, speed and queue name, then proxy switches, record-mode params, start
     * position (100) and skip end (500), then the buffer options from applyPlayerOptions.
     * playInner calls it after every reset, so these values come from the session each time.
     */
    private void applyMediaOptions() {
        final int resolvePlayerType = PlayerTypeResolver.resolvePlayerType(this.playerSession.getPlayerVideoInfo(), this.playbackInfo.getNetVideoInfo());
        final int resolveThumbPlayerType = PlayerTypeResolver.resolveThumbPlayerType(resolvePlayerType, this.playerSession.getPlayerVideoInfo(), this.playbackInfo.getNetVideoInfo());
        final TPOptionalParam tpOptionalParam = new TPOptionalParam().buildLong(202, resolvePlayerType);
        final TPOptionalParam tpOptionalParam2 = new TPOptionalParam().buildLong(203, resolveThumbPlayerType);
        this.tpPlayer.setPlayerOptionalParam(tpOptionalParam);
        this.tpPlayer.setPlayerOptionalParam(tpOptionalParam2);
        PlayerLogger.logPlayerStrategy(resolvePlayerType, resolveThumbPlayerType);
        final TPOptionalParam tpOptionalParam3 = new TPOptionalParam().buildLong(100, this.playbackInfo.getPosition());
        final TPOptionalParam tpOptionalParam4 = new TPOptionalParam().buildLong(500, this.playerSession.getSkipEndPos());
        this.tpPlayer.setAudioGainRatio(this.playerSession.getAudioGain());
        if (this.playerSession.isLoopback()) {
            // The loop ends at duration minus skip end: 600000 ms with 30000 ms skip end loops up
            // to 570000 ms.
            this.tpPlayer.setLoopback(this.playerSession.isLoopback(), this.playerSession.getStartPosition(), this.playbackInfo.getVideoInfo().getDuration() - this.playerSession.getSkipEndPos());
        }
        this.tpPlayer.setOutputMute(this.playerSession.isOutputMute());
        this.tpPlayer.setPlaySpeedRatio(this.playerSession.getPlaySpeed());
        final TPOptionalParam tpOptionalParam5 = new TPOptionalParam().buildQueueString(118, WrapperConstants.PLAYER_QUEUE_NAME);
        this.tpPlayer.setPlayerOptionalParam(tpOptionalParam5);
        // QAGame sends 202 again with 1 after the resolved value was sent, and sends 205 false.
        if (VideoInfoConfigurer.isQAGame(this.playerSession.getPlayerVideoInfo())) {
            final TPOptionalParam tpOptionalParam6 = new TPOptionalParam().buildLong(202, 1L);
            final TPOptionalParam tpOptionalParam7 = new TPOptionalParam().buildBoolean(205, false);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam6);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam7);
        }
        // 205 false is sent when live_use_proxy is off, when the video info has a playback time,
        // or when use_proxy is off; otherwise 205 is not sent here.
        if (!TVKMediaPlayerConfig.PlayerConfig.live_use_proxy.getValue()) {
            final TPOptionalParam tpOptionalParam8 = new TPOptionalParam().buildBoolean(205, false);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam8);
        }
        if (VideoInfoConfigurer.hasPlaybackTime(this.playerSession.getPlayerVideoInfo())) {
            final TPOptionalParam tpOptionalParam9 = new TPOptionalParam().buildBoolean(205, false);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam9);
        }
        if (this.playerSession.isRecordMode()) {
            final TPOptionalParam tpOptionalParam10 = new TPOptionalParam().buildLong(121, 37L);
            final TPOptionalParam tpOptionalParam11 = new TPOptionalParam().buildLong(301, -1L);
            final TPOptionalParam tpOptionalParam12 = new TPOptionalParam().buildLong(300, -1L);
            final TPOptionalParam tpOptionalParam13 = new TPOptionalParam().buildBoolean(400, false);
            final TPOptionalParam tpOptionalParam14 = new TPOptionalParam().buildBoolean(119, true);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam10);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam11);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam12);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam13);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam14);
        }
        if (!TVKMediaPlayerConfig.PlayerConfig.use_proxy.getValue()) {
            final TPOptionalParam tpOptionalParam15 = new TPOptionalParam().buildBoolean(205, false);
            this.tpPlayer.setPlayerOptionalParam(tpOptionalParam15);
        }
        // Start position and skip end are sent after all other options; the start position is
        // playbackInfo's, which stopInner, retry and open keep up to date.
        this.tpPlayer.setPlayerOptionalParam(tpOptionalParam3);
        this.tpPlayer.setPlayerOptionalParam(tpOptionalParam4);
        this.applyPlayerOptions();
    }

    /**
     * Request type 7 callback, only reached from live info success: plays from the live position
     * that seekForLiveInternal stored.
     */
    private void playAfterLoadLive() {
        this.playInner();
    }

    /**
     * On each play an audio track with its own play URL is added again and selected with marker
     * 9999, so onTrackSelectResult only refreshes the current track name without a task lookup.
     */
    private void applyCurrentAudioTrack() {
        final TVKNetVideoInfo.AudioTrackInfo curAudioTrack = this.playbackInfo.getNetVideoInfo() == null ? null : this.playbackInfo.getNetVideoInfo().getCurAudioTrack();
        if (curAudioTrack != null && !TextUtils.isEmpty((CharSequence)curAudioTrack.getAudioPlayUrl())) {
            final String trackName = this.playbackInfo.getVideoSource().getTrackName();
            this.tpPlayer.addAudioTrackSource(curAudioTrack.getAudioPlayUrl(), trackName);
            final int n = TrackAndErrorMapper.findAudioTrackIndex(trackName, this.tpPlayer.getTrackInfo());
            this.tpPlayer.selectTrack(n, 9999L);
        }
    }

    /**
     * Request type 0 callback: adds state 3 and fires the CGI callback; the player is not prepared
     * until prepare() is called.
     */
    private void finishOpen() {
        this.stateTracker.addState(3);
        this.playerListener.onVideoCgied(this.playbackInfo.getNetVideoInfo());
    }

    /**
     * Re-applies the current subtitle on each play when it has a name and a non-null first URL;
     * this opens a new type 2 task through selectSubtitle.
     */
    private void applyCurrentSubtitle() {
        final TVKNetVideoInfo.SubTitle curSubtitle = this.playbackInfo.getNetVideoInfo() == null ? null : this.playbackInfo.getNetVideoInfo().getCurSubtitle();
        if (curSubtitle != null && !TextUtils.isEmpty(curSubtitle.getmName()) && curSubtitle.getUrlList() != null
                && curSubtitle.getUrlList().size() > 0 && curSubtitle.getUrlList().get(0) != null) {
            this.selectSubtitle(curSubtitle);
        }
    }

    /**
     * Request type 9 callback after a refresh: plays again from the position stopInner saved.
     */
    private void playAfterLoadStop() {
        this.playInner();
    }

    /**
     * Starts the player. When the surface was recreated while playing or paused (option 1001),
     * optional param 501 is sent with 1 first. A refused start is only logged as category 1, and
     * state 6 is added either way.
     */
    private void startInner() {
        if (this.stateTracker.hasOption(1001) && this.stateTracker.isState(6, 7)) {
            TVKLog.info(this.logTag, "start player , back stage resume , set important option id");
            this.tpPlayer.setPlayerOptionalParam(new TPOptionalParam().buildLong(501, 1L));
        }
        try {
            this.tpPlayer.start();
        }
        catch (IllegalStateException exception) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.message = "start inner, tp player occur exception, " + exception.getMessage();
            this.dispatchException(exception2);
        }
        this.stateTracker.addState(6);
    }

    /**
     * Bridge used by the request type 3 callbacks.
     */
    private void selectAudioTrackFromTaskWrapper(final PlayerInfo.SwitchRequest switchRequest) {
        this.selectAudioTrackFromTask(switchRequest);
    }

    /**
     * Saves the player position into playbackInfo before stopping, so reopen, retry, refresh and
     * live seek replay from it; then stops and resets the player, stops the pending info request
     * and sends code 2 to monet. The finally block always ends in-place and audio switches by
     * turning 101 and 103 into 100, and clears all switch tasks.
     */
    private void stopInner() {
        try {
            this.playbackInfo.setPosition(this.tpPlayer.getCurrentPosition());
            PlayerLogger.logStopInfo(this.logTag, this.playbackInfo, this.stateTracker);
            this.tpPlayer.stop();
            this.tpPlayer.reset();
            this.highRailController.stop();
            if (this.monetProcess != null) {
                this.monetProcess.switchDefinition(2, 0, 0);
            }
            if (this.playerSession.getRenderView() != null) {
                this.playerSession.getRenderView().removeSurfaceCallBack(this.surfaceCallback);
            }
        }
        catch (IllegalStateException exception) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.message = "stop inner, tp player occur exception, " + exception.getMessage();
            this.dispatchException(exception2);
        }
        finally {
            // 102, 104, 105 and 106 are kept, because their replay paths still need them after
            // this stop.
            if (this.stateTracker.isStateIn(101, 103)) {
                this.stateTracker.setState(100);
            }
            this.taskManager.clearModels(0, 1, 2);
        }
    }

    /**
     * Unlike most listener setters here, a rejected state returns without storing the listener.
     */
    @Override
    public void setOnVideoPreparedListener(final PlayerApi.OnVideoPreparedListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnVideoPreparedListener, error state";
            this.dispatchException(exception);
            return;
        }
        this.eventNotifier.setPreparedListener(listener);
    }

    /**
     * Returns the monet process and creates it on first use. A prepare result other than 12000000
     * stops it and returns null. A new process gets any stored crop, the current video size and
     * the view as render target, and the player's output moves from the view to a Surface over
     * monet's render object.
     */
    public TPMonetPlayerProcess getMonetProcess() {
        if (this.monetProcess != null) {
            return this.monetProcess;
        }
        this.monetProcess = new TPMonetPlayerProcess(this.playerSession.getAppContext());
        if (this.monetProcess.prepare() != 12000000) {
            TVKLog.warn(this.logTag, "initMonetProcess,prepare failed!");
            this.monetProcess.stop();
            this.monetProcess = null;
            return null;
        }
        // The crop stored by onVideoCropChanged is applied here, so a process created after the
        // crop event still crops.
        if (this.playbackInfo.getCropInfo() != null) {
            this.monetProcess.setExtraInfo(this.playbackInfo.getCropInfo().width, this.playbackInfo.getCropInfo().height, this.playbackInfo.getCropInfo().cropLeft, this.playbackInfo.getCropInfo().cropRight, this.playbackInfo.getCropInfo().cropTop, this.playbackInfo.getCropInfo().cropBottom, TVKMediaPlayerConfig.PlayerConfig.crop_black_list.getValue());
        }
        TVKLog.info(this.logTag, "monet release surface for player");
        if (this.playerSession.getRenderView() != null) {
            this.tpPlayer.setSurface(null);
        }
        this.monetProcess.setFixSize(this.playbackInfo.getVideoInfo().getWidth(), this.playbackInfo.getVideoInfo().getHeight());
        if (this.playerSession.getRenderView() != null) {
            this.monetProcess.setRenderSurface(this.playerSession.getRenderView().getRenderObject());
        }
        TVKLog.info(this.logTag, "monet update surface for player");
        if (this.monetProcess.getRenderObject() != null) {
            this.tpPlayer.setSurface(new Surface((SurfaceTexture)this.monetProcess.getRenderObject()));
        }
        return this.monetProcess;
    }

    /**
     * A rejected state is reported but the listener is stored anyway; the same holds for the other
     * setters that have no else branch or early return.
     */
    @Override
    public void setOnCaptureImageListener(final PlayerApi.OnCaptureImageListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnCaptureImageListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setCaptureListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(final PlayerApi.OnVideoSizeChangedListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnVideoSizeChangedListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setVideoSizeListener(listener);
    }

    /**
     * Requests an asynchronous capture of the given size; the bitmap arrives through
     * onCaptureVideoSuccess or onCaptureVideoFailed on playerListener. Returns -1 during a reopen
     * switch, live seek or retry, in a rejected state or for a negative size, and 0 once the
     * request is sent. A width or height of 0 passes the check.
     */
    @Override
    public int captureImageInTime(final int n, final int n2) {
        if (this.stateTracker.isStateIn(102, 105, 104) || this.isInvalidState(31)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "captureImageInTime, error state";
            this.dispatchException(exception);
            return -1;
        }
        if (n < 0 || n2 < 0) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 1;
            exception2.info.message = "captureImageInTime, width, height less 0";
            this.dispatchException(exception2);
            return -1;
        }
        final TPCaptureParams tpCaptureParams = new TPCaptureParams();
        tpCaptureParams.width = n;
        tpCaptureParams.height = n2;
        tpCaptureParams.format = 37;
        long requestedTimeMsToleranceBefore;
        // Both tolerances come from config, and zero or negative values are sent as 0.
        if (TVKMediaPlayerConfig.PlayerConfig.post_seek_tolerance_before.getValue() > 0) {
            requestedTimeMsToleranceBefore = TVKMediaPlayerConfig.PlayerConfig.post_seek_tolerance_before.getValue();
        }
        else {
            requestedTimeMsToleranceBefore = 0L;
        }
        long requestedTimeMsToleranceAfter;
        if (TVKMediaPlayerConfig.PlayerConfig.post_seek_tolerance_after.getValue() > 0) {
            requestedTimeMsToleranceAfter = TVKMediaPlayerConfig.PlayerConfig.post_seek_tolerance_after.getValue();
        }
        else {
            requestedTimeMsToleranceAfter = 0L;
        }
        tpCaptureParams.requestedTimeMsToleranceBefore = requestedTimeMsToleranceBefore;
        tpCaptureParams.requestedTimeMsToleranceAfter = requestedTimeMsToleranceAfter;
        this.tpPlayer.captureVideo(tpCaptureParams, this.playerListener);
        return 0;
    }

    /**
     * Returns null while VR is active. Otherwise the monet process is attached, created if needed,
     * which moves the player's output off the view; a failed monet prepare leaves the processor
     * with a null process.
     */
    @Override
    public EffectProcessor getEffectProcessor() {
        if (this.playerSession.getVrControl() != null) {
            return null;
        }
        this.effectProcessor.setMonetProcess(this.getMonetProcess());
        return this.effectProcessor;
    }

    @Override
    public void setOnSeekCompleteListener(final PlayerApi.OnSeekCompleteListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnSeekCompleteListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setSeekListener(listener);
    }

    @Override
    public void setOnCompletionListener(final PlayerApi.OnCompletionListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnCompletionListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setCompletionListener(listener);
    }

    @Override
    public void setOnSubtitleDataListener(final PlayerApi.OnSubtitleDataListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnSubtileDataListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setSubtitleListener(listener);
    }

    /**
     * Returns the value computed by onDownloadProgress; 0 in a rejected state.
     */
    @Override
    public int getBufferPercent() {
        if (this.isInvalidState(20)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getBufferPercent, error state";
            exception.info.subCode = 3;
            this.dispatchException(exception);
            return 0;
        }
        return this.playbackInfo.getBufferPercent();
    }

    @Override
    public TVKNetVideoInfo getCurNetVideoInfo() {
        if (this.isInvalidState(27)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getCurNetVideoInfo, error state";
            this.dispatchException(exception);
            return null;
        }
        return this.playbackInfo.getNetVideoInfo();
    }

    /**
     * During a reopen switch, retry or live seek the player has been stopped, so the saved
     * position is returned. When playing or paused it is refreshed from the player first. Every
     * other call checks preview permission at that position and, on timeout, dispatches error
     * 111012, which stops playback, and still returns the position.
     */
    @Override
    public long getCurrentPosition() {
        if (this.isInvalidState(23)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getCurrentPosition, error state";
            exception.info.subCode = 3;
            this.dispatchException(exception);
            return 0L;
        }
        if (this.stateTracker.isStateIn(102)) {
            return this.playbackInfo.getPosition();
        }
        if (this.stateTracker.isStateIn(104)) {
            return this.playbackInfo.getPosition();
        }
        if (this.stateTracker.isStateIn(105)) {
            return this.playbackInfo.getPosition();
        }
        if (this.stateTracker.isState(6, 7)) {
            this.playbackInfo.setPosition(this.tpPlayer.getCurrentPosition());
        }
        if (TrackAndErrorMapper.isPreviewTimeout(this.playbackInfo, this.playbackInfo.getPosition())) {
            final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 2;
            exception2.cgi.errorCode = 111012;
            exception2.cgi.subErrorCode = 111012;
            exception2.cgi.errorType = 200;
            exception2.info.message = "player position [preview permission timeout] error";
            this.dispatchException(exception2);
        }
        return this.playbackInfo.getPosition();
    }

    /**
     * Unlike the other getters this throws IllegalStateException in a rejected state. The argument
     * is not used; the speed is the one onDownloadProgress stored.
     */
    @Override
    public int getDownloadSpeed(final int i) {
        if (this.isInvalidState(22)) {
            throw new IllegalStateException("getDownloadSpeed, error state :" + this.stateTracker);
        }
        return this.playbackInfo.getDownloadSpeed();
    }

    /**
     * Returns the stored duration, or 0 in a rejected state; onDownloadProgress and the loop
     * ranges depend on it.
     */
    @Override
    public long getDuration() {
        if (this.isInvalidState(21)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getDurationMs, error state";
            exception.info.subCode = 3;
            this.dispatchException(exception);
            return 0L;
        }
        return this.playbackInfo.getVideoInfo().getDuration();
    }

    @Override
    public boolean getOutputMute() {
        if (this.isInvalidState(25)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getOutputMute, error state";
            this.dispatchException(exception);
            return false;
        }
        return this.playerSession.isOutputMute();
    }

    @Override
    public String getStreamDumpInfo() {
        if (this.isInvalidState(24)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getStreamDumpInfo, error state";
            this.dispatchException(exception);
            return null;
        }
        return this.playbackInfo.getVideoInfo().getStreamDumpInfo();
    }

    /**
     * Height from the last prepare, size change or definition switch; 0 in a rejected state.
     */
    @Override
    public int getVideoHeight() {
        if (this.isInvalidState(24)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getVideoHeight, error state";
            this.dispatchException(exception);
            return 0;
        }
        return this.playbackInfo.getVideoInfo().getHeight();
    }

    @Override
    public int getVideoRotation() {
        if (this.isInvalidState(24)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getVideoRotation, error state";
            this.dispatchException(exception);
            return 0;
        }
        return this.playbackInfo.getVideoInfo().getRotation();
    }

    /**
     * Width from the last prepare, size change or definition switch; 0 in a rejected state.
     */
    @Override
    public int getVideoWidth() {
        if (this.isInvalidState(24)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "getVideoWidth, error state";
            this.dispatchException(exception);
            return 0;
        }
        return this.playbackInfo.getVideoInfo().getWidth();
    }

    @Override
    public void setOnGetUserInfoListener(final PlayerApi.OnGetUserInfoListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnGetUserInfoListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setUserInfoListener(listener);
    }

    @Override
    public void setOnPermissionTimeoutListener(final PlayerApi.OnPermissionTimeoutListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnPermissionTimeoutListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setPermissionListener(listener);
    }

    @Override
    public boolean isLoopBack() {
        if (this.isInvalidState(25)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "isLoopBack, error state";
            this.dispatchException(exception);
            return false;
        }
        return this.playerSession.isLoopback();
    }

    /**
     * Reads main state 7, which pauseInner adds.
     */
    @Override
    public boolean isPausing() {
        if (this.isInvalidState(28)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "isPausing, error state";
            exception.info.subCode = 3;
            this.dispatchException(exception);
            return false;
        }
        return this.stateTracker.isState(7);
    }

    /**
     * Reads main state 6, which startInner adds.
     */
    @Override
    public boolean isPlaying() {
        if (this.isInvalidState(28)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "isPlaying, error state";
            exception.info.subCode = 3;
            this.dispatchException(exception);
            return false;
        }
        return this.stateTracker.isState(6);
    }

    /**
     * Stored without a state check.
     */
    @Override
    public void setSessionId(final String sessionId) {
        this.playerSession.setSessionId(sessionId);
    }

    /**
     * Builds the wrapper tag and shares one LogConfig with the notifier, state tracker, session,
     * playback info, info controller, task manager and the shared helpers, so all of them log
     * under the same identity.
     */
    @Override
    public void setLogConfig(final LogConfig logInfo) {
        this.logTag = LogConfig.getTag(logInfo.getLevel(), logInfo.getPath(), logInfo.getName(), "TVKPlayerWrapper");
        this.playerSession.setLogInfo(new LogConfig(logInfo.getLevel(), logInfo.getPath(), logInfo.getName(), "TVKPlayerWrapper"));
        this.eventNotifier.setLogConfig(this.playerSession.getLogInfo());
        this.stateTracker.setLogConfig(this.playerSession.getLogInfo());
        this.playerSession.setLogConfig(this.playerSession.getLogInfo());
        this.playbackInfo.setLogConfig(this.playerSession.getLogInfo());
        this.highRailController.setLogConfig(this.playerSession.getLogInfo());
        this.taskManager.setLogConfig(this.playerSession.getLogInfo());
        PlayerWrapperUtils.setLogTag(this.playerSession.getLogInfo());
    }

    @Override
    public void setOnLoopbackChangedListener(final PlayerApi.OnLoopbackChangedListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnLoopbackChangedListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setLoopbackListener(listener);
    }

    @Override
    public void setOnErrorListener(final PlayerApi.OnErrorListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnErrorListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setErrorListener(listener);
    }

    @Override
    public void setOnVideoViewChangedListener(final PlayerApi.OnVideoViewChangedListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnVideoViewChangedListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setVideoViewListener(listener);
    }

    @Override
    public void setOnAudioPcmDataListener(final PlayerApi.OnAudioPcmDataListener listener) {
        if (this.isInvalidState(30)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnAudioPcmDataListener, error state";
            this.dispatchException(exception);
        }
        this.eventNotifier.setAudioFrameListener(listener);
    }

    /**
     * State-checked entry to onRealTimeInfo.
     */
    @Override
    public void onRealTimeInfoChange(final int i, final Object o) {
        if (this.isInvalidState(32)) {
            final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "onRealTimeInfoChange, error state";
            exception.info.subCode = 3;
            this.dispatchException(exception);
            return;
        }
        this.onRealTimeInfo(i, o);
    }

    /**
     * Opens by video info. A rejected state is a major error with code 111003 and invalid params
     * are category 3. Otherwise the session and the video source's definition, format, player type
     * and track are set, video info is requested with type 0 and state 2 is added; the info
     * success then runs finishOpen. Playback only starts with a later prepare().
     */
    @Override
    public void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo, String definition, long startPos, long skipEndPos) {
        if (this.isInvalidState(2)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 2;
            exception.info.message = "openMediaPlayer, error state ";
            exception.cgi.errorType = 200;
            exception.cgi.errorCode = 111003;
            exception.cgi.subErrorCode = 111003;
            this.dispatchException(exception);
        } else if (!ParamChecker.isValidDownloadParams(context, userInfo, playerVideoInfo, definition, startPos, skipEndPos)) {
            TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 3;
            exception2.info.message = "openMediaPlayer, params is invalid";
            exception2.cgi.errorType = 200;
            exception2.cgi.subErrorCode = 111002;
            this.dispatchException(exception2);
        } else {
            PlayerLogger.dispatchApi(2);
            this.playerSession.setUserInfo(userInfo);
            this.playerSession.setPlayerVideoInfo(playerVideoInfo);
            this.playerSession.setDefinition(definition);
            this.playerSession.setStartPosition(startPos);
            this.playerSession.setSkipEndPos(skipEndPos);
            this.playerSession.setAppContext(context.getApplicationContext());
            // The session source is built from the video info, and the track name comes from that
            // video info's config.
            this.playerSession.setSource(new PlayerSource(playerVideoInfo));
            this.playbackInfo.reset();
            this.playbackInfo.setPosition(this.playerSession.getStartPosition());
            PlayerLogger.setDefinition("api : openMediaPlayer", this.playerSession);
            this.reporter.setOpenInfo(userInfo, playerVideoInfo);
            this.playbackInfo.getVideoSource().setDefinition(this.playerSession.getDefinition());
            this.playbackInfo.getVideoSource().setFormat(this.playerSession.getFormat());
            this.playbackInfo.getVideoSource().setPlayerType(VideoInfoConfigurer.getPlayerType(this.playerSession.getPlayerVideoInfo()));
            this.playbackInfo.getVideoSource().setTrackName(VideoInfoConfigurer.getTrackParam(this.playerSession.getPlayerVideoInfo()));
            this.applyPlaybackMode(0);
            this.stateTracker.addState(2);
        }
    }

    /**
     * Opens a local file descriptor with empty user and video info. No request is made: the source
     * is built at once, state 3 added, and the CGI callback fires with null net video info.
     */
    @Override
    public void openMediaPlayerByPfd(Context context, ParcelFileDescriptor descriptor, long startPos, long skipEndPos) {
        if (this.isInvalidState(2)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 3;
            exception.info.message = "openMediaPlayerByPfd, error state";
            exception.cgi.errorType = 200;
            exception.cgi.subErrorCode = 111003;
            this.dispatchException(exception);
        } else if (!ParamChecker.isValidFileParams(context, descriptor, startPos, skipEndPos)) {
            TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 3;
            exception2.info.message = "openMediaPlayerByPfd, params invalid";
            exception2.cgi.errorType = 200;
            exception2.cgi.subErrorCode = 111002;
            this.dispatchException(exception2);
        } else {
            PlayerLogger.dispatchApi(2);
            this.playerSession.setUserInfo(new TVKUserInfo());
            this.playerSession.setPlayerVideoInfo(new TVKPlayerVideoInfo());
            this.playerSession.setStartPosition(startPos);
            this.playerSession.setSkipEndPos(skipEndPos);
            this.playerSession.setAppContext(context.getApplicationContext());
            this.playerSession.setSource(new PlayerSource(descriptor));
            this.playbackInfo.reset();
            this.playbackInfo.setPosition(this.playerSession.getStartPosition());
            PlayerSourceFactory.createSourceFallback(this.playbackInfo, this.playerSession);
            this.reporter.setOpenInfo(this.playerSession.getUserInfo(), this.playerSession.getPlayerVideoInfo());
            this.stateTracker.addState(3);
            this.playerListener.onVideoCgied(null);
        }
    }

    /**
     * The CDN HTTP headers of the user info become the extra request params of the URL source; a
     * null user info gives null params.
     */
    @Override
    public void openMediaPlayerByUrl(Context context, String url, String sourceTag, long startPos, long skipEndPos, TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo) {
        this.openMediaPlayerByUrlInternal(context, url, sourceTag, startPos, skipEndPos, userInfo != null ? userInfo.getCdnHttpHeader() : null, userInfo, playerVideoInfo);
    }

    @Override
    public void setOnVideoOutputFrameListener(PlayerApi.OnVideoOutputFrameListener listener) {
        if (this.isInvalidState(30)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnVideoOutputFrameListener, error state";
            this.dispatchException(exception);
        }

        this.eventNotifier.setVideoOutputListener(listener);
    }

    @Override
    public void pause() {
        if (this.isInvalidState(8)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "pause, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(8);
            this.pauseInner();
        }
    }

    /**
     * State-checked pass-through to the player.
     */
    @Override
    public void pauseDownload() {
        if (this.isInvalidState(18)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "pauseDownload, error state";
            this.dispatchException(exception);
        } else {
            this.tpPlayer.pauseDownload();
        }
    }

    /**
     * Starts preparing the source the open or info callbacks built; onPrepared finishes the work.
     */
    @Override
    public void prepare() {
        if (this.isInvalidState(33)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "prepare, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(33);
            this.playInner();
        }
    }

    @Override
    public void setOnLogoPositionListener(PlayerApi.OnLogoPositionListener listener) {
        if (this.isInvalidState(30)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnLogoPositionListener, error state";
            this.dispatchException(exception);
        }

        this.eventNotifier.setLogoListener(listener);
    }

    @Override
    public void setOnPlayStateChangeListener(PlayerApi.OnPlayStateChangeListener listener) {
        if (this.isInvalidState(30)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnPlayStateChangeListener, error state";
            this.dispatchException(exception);
        }

        this.eventNotifier.setPlayStateListener(listener);
    }

    /**
     * Rebuilds playback without a state check: event 528, a stop that saves the position, then a
     * category 5 exception whose handler sets state 106 and requests video info with type 9.
     */
    @Override
    public void refreshPlayer() {
        this.eventNotifier.notify(this, 528, 0L, 0L, null);
        this.stopInner();
        TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
        exception.info.state = this.stateTracker.getStateInfo();
        exception.info.category = 5;
        exception.info.message = "api call refreshPlayer";
        this.dispatchException(exception);
    }

    /**
     * State-checked entry to releaseInner.
     */
    @Override
    public void release() {
        if (this.isInvalidState(13)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "release, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(13);
            this.releaseInner();
        }
    }

    @Override
    public void resumeDownload() {
        if (this.isInvalidState(19)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.subCode = 3;
            exception.info.message = "resumeDownload, error state";
            this.dispatchException(exception);
        } else {
            this.tpPlayer.resumeDownload();
        }
    }

    /**
     * With enable true: null while a monet process exists; for sources without DRM or a monet
     * type, the existing control or a new one on the render view, with the player pointed at it
     * once state is at least 4; for other sources the player returns to the view and null is
     * returned. With enable false any control is stopped, the view re-attached and, at state 4 or
     * more, the player surface restored; null is always returned.
     */
    @Override
    public ITVKVRControl getVRControl(boolean enable) {
        VrRenderControl vrControl;
        if (enable) {
            if (this.monetProcess != null) {
                TVKLog.error(this.logTag, "getVRControl error, had monet!");
                this.playerSession.setVrControl(null);
                return null;
            } else if (this.playbackInfo.getMonetType() == -1 && !this.playbackInfo.isDrm()) {
                if (this.playerSession.getVrControl() != null) {
                    return this.playerSession.getVrControl();
                } else {
                    vrControl = new VrRenderControl(this.playerSession.getAppContext(), this.playerSession.getRenderView(), null);
                    ITVKRenderSurface renderSurface = this.playerSession.getRenderView();
                    // Before state 4 the player is not pointed at the control here; playInner
                    // gives it the VR render object later.
                    if (this.tpPlayer != null && this.stateTracker.getState() >= 4) {
                        this.tpPlayer.setSurface(vrControl.getRenderObject());
                    }

                    vrControl.setRenderSurface(renderSurface);
                    this.playerSession.setVrControl(vrControl);
                    // The control is sized to the current video size, and onPrepared and
                    // onVideoSizeChanged keep it updated.
                    vrControl.setFixedSize(this.playbackInfo.getVideoInfo().getWidth(), this.playbackInfo.getVideoInfo().getHeight());
                    return vrControl;
                }
            } else {
                TVKLog.error(this.logTag, "getVRControl error,drm or hdr10!");
                this.playerSession.setVrControl(null);
                if (this.tpPlayer != null) {
                    if (this.playerSession.getRenderView() != null) {
                        this.tpPlayer.setSurface(this.playerSession.getRenderView().getRenderObject());
                    } else {
                        this.tpPlayer.setSurface(null);
                    }

                    this.playerSession.attachRender(this.playerSession.getCurrentSurface(), this.looperHolder.getLooper(), this.videoSurfaceCallback);
                }

                return null;
            }
        } else {
            if (this.playerSession.getVrControl() != null) {
                vrControl = (VrRenderControl)this.playerSession.getVrControl();
                vrControl.setRenderSurface(null);
                vrControl.stopRender();
                this.playerSession.setVrControl(null);
                this.playerSession.attachRender(this.playerSession.getCurrentSurface(), this.looperHolder.getLooper(), this.videoSurfaceCallback);
                if (this.tpPlayer != null && this.stateTracker.getState() >= 4) {
                    if (this.playerSession.getRenderView() != null) {
                        this.tpPlayer.setSurface(this.playerSession.getRenderView().getRenderObject());
                    } else {
                        this.tpPlayer.setSurface(null);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Position 0 is rejected; -1 is allowed and, on live content, leads to a fresh info request in
     * seekForLiveInternal.
     */
    @Override
    public void seekForLive(long position) {
        if (this.isInvalidState(34)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "seekForLive, error state";
            this.dispatchException(exception);
        } else if (position == 0L) {
            TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 1;
            exception2.info.message = "seekForLive, position error";
            this.dispatchException(exception2);
        } else {
            PlayerLogger.dispatchApi(14);
            this.seekForLiveInternal(position);
        }
    }

    /**
     * Seeks with mode 0. seekInner runs at once in every state the strategy allows; a copy stored
     * before preparation is replayed by onPrepared.
     */
    @Override
    public void seekTo(int position) {
        if (this.isInvalidState(14)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "seekTo, error state";
            this.dispatchException(exception);
        } else {
            // before prepared the seek is kept and applied once the player is prepared
            if (this.stateTracker.isStateBefore(5)) {
                this.playbackInfo.setSeekPosition((long)position);
                this.playbackInfo.setSeekMode(0);
            }

            PlayerLogger.dispatchApi(14);
            this.seekInner(position, 0);
        }
    }

    /**
     * Same as seekTo with seek mode 3, which onPrepared also uses when it replays the stored copy.
     */
    @Override
    public void seekToAccuratePos(int position) {
        if (this.isInvalidState(14)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "seekToAccuratePos, error state";
            this.dispatchException(exception);
        } else {
            if (this.stateTracker.isStateBefore(5)) {
                this.playbackInfo.setSeekPosition((long)position);
                this.playbackInfo.setSeekMode(3);
            }

            PlayerLogger.dispatchApi(14);
            this.seekInner(position, 3);
        }
    }

    /**
     * Never seeks: it dispatches category 1 in a rejected state and category 3 otherwise, which
     * throws when TVKSDKMgrWrapper.isDebug is set and else ends playback.
     */
    @Override
    public void seekToAccuratePosFast(int position) {
        TVKPlayerWrapperException exception;
        if (this.isInvalidState(14)) {
            exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "seekToAccuratePosFast, error state";
        } else {
            exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 3;
            exception.info.message = "seekToAccuratePosFast, unsupported api now";
        }

        this.dispatchException(exception);
    }

    /**
     * The ratio is also kept in the session so applyMediaOptions restores it on every later play.
     */
    @Override
    public void setAudioGainRatio(float ratio) {
        if (this.isInvalidState(17)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setAudioGainRatio, error state";
            this.dispatchException(exception);
        } else {
            this.playerSession.setAudioGain(ratio);
            this.tpPlayer.setAudioGainRatio(ratio);
        }
    }

    /**
     * Loops from the start position to duration minus skip end; the flag is kept so onPrepared and
     * applyMediaOptions apply the range again.
     */
    @Override
    public void setLoopback(boolean loopback) {
        if (this.isInvalidState(16)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setLoopback, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(16);
            this.playerSession.setLoopbackFlag(loopback);
            this.tpPlayer.setLoopback(loopback, this.playerSession.getStartPosition(), this.playbackInfo.getVideoInfo().getDuration() - this.playerSession.getSkipEndPos());
        }
    }

    /**
     * The explicit range goes to the player only; onPrepared and applyMediaOptions later apply the
     * start-to-skip-end range instead.
     */
    @Override
    public void setLoopback(boolean loopback, long loopStartPos, long loopEndPos) {
        if (this.isInvalidState(16)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setLoopback, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(16);
            this.playerSession.setLoopbackFlag(loopback);
            this.tpPlayer.setLoopback(loopback, loopStartPos, loopEndPos);
        }
    }

    /**
     * Returns false only for a rejected state; the value is kept for later plays.
     */
    @Override
    public boolean setOutputMute(boolean mute) {
        if (this.isInvalidState(15)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOutputMute, error state";
            this.dispatchException(exception);
            return false;
        } else {
            PlayerLogger.dispatchApi(15);
            this.playerSession.setOutputMute(mute);
            this.tpPlayer.setOutputMute(this.playerSession.isOutputMute());
            return true;
        }
    }

    /**
     * The speed is sent as stored in the session and applied again by applyMediaOptions.
     */
    @Override
    public void setPlaySpeedRatio(float ratio) {
        if (this.isInvalidState(6)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setPlaySpeedRatio, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(6);
            this.playerSession.setPlaySpeed(ratio);
            this.tpPlayer.setPlaySpeedRatio(this.playerSession.getPlaySpeed());
        }
    }

    /**
     * Stored in the session and applied to the current surface when there is one.
     */
    @Override
    public void setVideoScaleParam(float scale) {
        if (this.isInvalidState(5)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            TVKLog.info(this.logTag, "monet release surface for player");
            exception.info.category = 1;
            exception.info.message = "setVideoScaleParam, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(5);
            this.playerSession.setScaleParam(scale);
            if (this.playerSession.getCurrentSurface() != null) {
                this.playerSession.getCurrentSurface().setScaleParam(scale);
            }
        }
    }

    /**
     * Stored and applied to the current surface; updatePlayerVideoView copies it to a new view.
     */
    @Override
    public void setXYaxis(int type) {
        if (this.isInvalidState(5)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setXYaxis, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(5);
            this.playerSession.setXYaxis(type);
            if (this.playerSession.getCurrentSurface() != null) {
                this.playerSession.getCurrentSurface().setXYaxis(this.playerSession.getXYaxis());
            }
        }
    }

    /**
     * Rejected during a reopen switch (102) or retry (104) before the strategy is even asked.
     */
    @Override
    public void start() {
        TVKPlayerWrapperException exception;
        if (this.stateTracker.isStateIn(102)) {
            exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "start, error state";
            this.dispatchException(exception);
        } else if (this.stateTracker.isStateIn(104)) {
            exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "start, error state";
            this.dispatchException(exception);
        } else if (this.isInvalidState(7)) {
            exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "start, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(7);
            this.startInner();
        }
    }

    /**
     * Full stop: adds state 9, stops the player, drops VR and monet, resets the session with
     * argument 1, then adds state 10 and returns the operation state to 100.
     */
    @Override
    public void stop() {
        if (this.isInvalidState(9)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "stop, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(9);
            this.stateTracker.addState(9);
            this.stopInner();
            if (this.playerSession.getVrControl() != null) {
                ((VrRenderControl)this.playerSession.getVrControl()).stopRender();
                this.playerSession.setVrControl(null);
            }

            if (this.monetProcess != null) {
                this.monetProcess.stop();
                this.monetProcess = null;
                this.effectProcessor.setMonetProcess(null);
            }

            this.playerSession.reset(1);
            this.stateTracker.addState(10);
            this.stateTracker.setState(100);
        }
    }

    /**
     * Null user or video info falls back to the session's; the track name is the video info's
     * "track" config value, with "" as default.
     */
    @Override
    public void switchAudioTrack(TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo) {
        if (this.isInvalidState(12)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "switchAudioTrack, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(12);
            if (userInfo == null) {
                userInfo = this.playerSession.getUserInfo();
            }

            if (playerVideoInfo == null) {
                playerVideoInfo = this.playerSession.getPlayerVideoInfo();
            }

            String trackName = playerVideoInfo.getConfigMapValue("track", "");
            this.switchAudioTrackInternal(userInfo, playerVideoInfo, trackName);
        }
    }

    /**
     * Normalizes the name and uses the session's user and video info.
     */
    @Override
    public void switchAudioTrack(String trackName) {
        if (this.isInvalidState(12)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "switchAudioTrack, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(12);
            trackName = TrackAndErrorMapper.normalizeAudioTrackName(trackName);
            this.switchAudioTrackInternal(this.playerSession.getUserInfo(), this.playerSession.getPlayerVideoInfo(), trackName);
        }
    }

    /**
     * Null user or video info falls back to the session's; this path always switches in place.
     */
    @Override
    public void switchDefinition(TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo, String newDefinition) {
        if (this.isInvalidState(11)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "switchDefinition, error state";
            this.dispatchException(exception);
        } else if (newDefinition == null) {
            TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 1;
            exception2.info.message = "switchDefinition, definition null";
            this.dispatchException(exception2);
        } else {
            if (userInfo == null) {
                userInfo = this.playerSession.getUserInfo();
            }

            if (playerVideoInfo == null) {
                playerVideoInfo = this.playerSession.getPlayerVideoInfo();
            }

            PlayerLogger.dispatchApi(11);
            this.switchDefinitionInternal(userInfo, playerVideoInfo, newDefinition, false);
        }
    }

    /**
     * Delegates to the three-argument form, which repeats the state and null checks.
     */
    @Override
    public void switchDefinition(String definition) {
        if (this.isInvalidState(11)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.category = 1;
            exception.info.message = "switchDefinition, error state";
            exception.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception);
        } else if (definition == null) {
            TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.category = 1;
            exception2.info.message = "switchDefinition, definition null";
            exception2.info.state = this.stateTracker.getStateInfo();
            this.dispatchException(exception2);
        } else {
            this.switchDefinition(this.playerSession.getUserInfo(), this.playerSession.getPlayerVideoInfo(), definition);
        }
    }

    /**
     * Same checks and fallbacks as switchDefinition, but switches by reopening (state 102).
     */
    @Override
    public void switchDefinitionWithReopen(TVKUserInfo userInfo, TVKPlayerVideoInfo playerVideoInfo, String definition) {
        if (this.isInvalidState(11)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "switchDefinition, error state";
            this.dispatchException(exception);
        } else if (definition == null) {
            TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
            exception2.info.state = this.stateTracker.getStateInfo();
            exception2.info.category = 1;
            exception2.info.message = "switchDefinition, definition null";
            this.dispatchException(exception2);
        } else {
            if (userInfo == null) {
                userInfo = this.playerSession.getUserInfo();
            }

            if (playerVideoInfo == null) {
                playerVideoInfo = this.playerSession.getPlayerVideoInfo();
            }

            PlayerLogger.dispatchApi(11);
            this.switchDefinitionInternal(userInfo, playerVideoInfo, definition, true);
        }
    }

    /**
     * Normalizes the name before it is resolved against the net video info.
     */
    @Override
    public void switchSubtitle(String subtitleName) {
        if (this.isInvalidState(10)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "switchSubtitle, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(10);
            subtitleName = TrackAndErrorMapper.normalizeSubtitleTrackName(subtitleName);
            this.switchSubtitleInternal(subtitleName);
        }
    }

    /**
     * The only listener setter here without a state check.
     */
    @Override
    public void setOnPlayerInfoListener(PlayerApi.OnPlayerInfoListener listener) {
        this.eventNotifier.setPlayerInfoListener(listener);
    }

    /**
     * Unlike most setters, the listener is stored only when the state check passes.
     */
    @Override
    public void setOnVideoCGIedListener(PlayerApi.OnVideoCGIedListener listener) {
        if (this.isInvalidState(30)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnVideoCGIedListener, error state";
            this.dispatchException(exception);
        } else {
            this.eventNotifier.setCgiListener(listener);
        }
    }

    /**
     * Moves output to a new view. A view that is not a TVKPlayerVideoView counts as null and
     * detaches output. Active VR or monet take the new view as target for non-DRM sources without
     * a monet type; otherwise the view is attached directly and the player gets its surface when
     * ready, or null when detached. A view that is not ready gets the surface later in
     * onSurfaceCreatedInternal.
     */
    @Override
    public void updatePlayerVideoView(ITVKVideoViewBase videoViewBase) {
        if (this.isInvalidState(3)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "updatePlayerVideoView, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(3);
            if (this.playerSession.getVideoView() == videoViewBase) {
                TVKLog.info(this.logTag, "updatePlayerVideoView: same view , so return");
            } else {
                TVKPlayerVideoView videoView = null;
                if (videoViewBase instanceof TVKPlayerVideoView) {
                    videoView = (TVKPlayerVideoView)videoViewBase;
                    videoView.setXYaxis(this.playerSession.getXYaxis());
                }

                this.playerSession.setRenderView(videoView);
                this.playerSession.setVideoView(videoView);
                // The new view is sized to the current video so it matches before the next size
                // callback.
                if (videoView != null && this.playbackInfo.getVideoInfo() != null) {
                    videoView.setFixedSize(this.playbackInfo.getVideoInfo().getWidth(), this.playbackInfo.getVideoInfo().getHeight());
                }

                if (this.playerSession.getVrControl() != null && !this.playbackInfo.isDrm() && this.playbackInfo.getMonetType() == -1) {
                    ((VrRenderControl)this.playerSession.getVrControl()).setRenderSurface(this.playerSession.getRenderView());
                } else if (this.monetProcess != null && !this.playbackInfo.isDrm() && this.playbackInfo.getMonetType() == -1) {
                    if (this.playerSession.getRenderView() != null) {
                        this.monetProcess.setRenderSurface(this.playerSession.getRenderView().getRenderObject());
                    } else {
                        this.monetProcess.setRenderSurface(null);
                    }
                } else {
                    this.playerSession.attachRender(videoView, this.looperHolder.getLooper(), this.videoSurfaceCallback);
                    if (this.playerSession.getRenderView() != null && this.playerSession.getRenderView().isSurfaceReady()) {
                        this.tpPlayer.setSurface(this.playerSession.getRenderView().getRenderObject());
                    } else if (videoView == null) {
                        this.tpPlayer.setSurface(null);
                    }
                }

            }
        }
    }

    /**
     * Replaces the user info used by later requests.
     */
    @Override
    public void updateUserInfo(TVKUserInfo userInfo) {
        if (this.isInvalidState(4)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "updateUserInfo, error state";
            this.dispatchException(exception);
        } else {
            PlayerLogger.dispatchApi(4);
            this.playerSession.setUserInfo(userInfo);
        }
    }

    /**
     * The listener is stored only when the state check passes.
     */
    @Override
    public void setOnVideoPreparingListener(PlayerApi.OnVideoPreparingListener listener) {
        if (this.isInvalidState(30)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnVideoPreparingListener, error state";
            this.dispatchException(exception);
        } else {
            this.eventNotifier.setPreparingListener(listener);
        }
    }

    @Override
    public void setOnNetVideoInfoListener(PlayerApi.OnNetVideoInfoListener listener) {
        if (this.isInvalidState(30)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnNetVideoInfoListener, error state";
            this.dispatchException(exception);
        }

        this.eventNotifier.setNetVideoInfoListener(listener);
    }

    @Override
    public void setOnInfoListener(PlayerApi.OnInfoListener listener) {
        if (this.isInvalidState(30)) {
            TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
            exception.info.state = this.stateTracker.getStateInfo();
            exception.info.category = 1;
            exception.info.message = "setOnInfoListener, error state";
            this.dispatchException(exception);
        }

        this.eventNotifier.setInfoListener(listener);
    }

    /**
     * Receives every tpPlayer callback, state-checks it and turns it into wrapper state changes
     * and listener events; it is also the capture listener used by captureImageInTime.
     */
    private class PlayerEventListener implements TVKPlayerApi.VideoSizeChangedListener,
            TVKPlayerApi.SubtitleDataListener,
            TVKPlayerApi.InfoListener,
            TVKPlayerApi.ErrorListener,
            TVKPlayerApi.SeekCompleteListener,
            TVKPlayerApi.CompletionListener,
            TVKPlayerApi.AudioFrameOutListener,
            TVKPlayerApi.PreparedListener,
            TVKPlayerApi.VideoFrameOutListener,
            TVKPlayerApi.CaptureListener {
        /**
         * Finishes preparation according to the running operation. First preparations in a retry
         * (104) or refresh (106), a reopen switch (102), a live seek (105) and idle, in-place or
         * audio-switch states (100, 101, 103) add state 5, return to 100 and notify prepared; a
         * refresh also sends 529. A retry or refresh that was already prepared or playing restarts
         * playback through startInner.
         */
        private void handlePreparedState() {
            if (PlayerWrapper.this.stateTracker.isStateIn(104) && PlayerWrapper.this.stateTracker.isStateBefore(5)) {
                PlayerWrapper.this.stateTracker.addState(5);
                PlayerWrapper.this.stateTracker.setState(100);
                PlayerWrapper.this.eventNotifier.notifyPrepared(PlayerWrapper.this);
                return;
            }
            if (PlayerWrapper.this.stateTracker.isStateIn(106) && PlayerWrapper.this.stateTracker.isStateBefore(5)) {
                PlayerWrapper.this.stateTracker.addState(5);
                PlayerWrapper.this.stateTracker.setState(100);
                PlayerWrapper.this.eventNotifier.notifyPrepared(PlayerWrapper.this);
                PlayerWrapper.this.eventNotifier.notify(PlayerWrapper.this, 529, 0L, 0L, null);
                return;
            }
            // A reopen switch also reports the switch-done event with mode 2 before the prepared
            // notification. This branch returns.
            if (PlayerWrapper.this.stateTracker.isStateIn(102)) {
                PlayerWrapper.this.stateTracker.addState(5);
                PlayerWrapper.this.stateTracker.setState(100);
                PlayerWrapper.this.notifyWrapperEvent(111, 2);
                PlayerWrapper.this.eventNotifier.notifyPrepared(PlayerWrapper.this);
                return;
            }
            // A live seek reports prepared again because the player was stopped and rebuilt.
            if (PlayerWrapper.this.stateTracker.isStateIn(105)) {
                PlayerWrapper.this.stateTracker.addState(5);
                PlayerWrapper.this.stateTracker.setState(100);
                PlayerWrapper.this.eventNotifier.notifyPrepared(PlayerWrapper.this);
                return;
            }
            if (PlayerWrapper.this.stateTracker.isStateIn(100, 101, 103)) {
                PlayerWrapper.this.stateTracker.addState(5);
                PlayerWrapper.this.stateTracker.setState(100);
                PlayerWrapper.this.eventNotifier.notifyPrepared(PlayerWrapper.this);
                return;
            }
            // Reached when state 5 or 6 is already set, so playback resumes without a second
            // prepared event.
            if (PlayerWrapper.this.stateTracker.isStateIn(104) && (PlayerWrapper.this.stateTracker.isState(5) || PlayerWrapper.this.stateTracker.isState(6))) {
                PlayerWrapper.this.stateTracker.setState(100);
                PlayerWrapper.this.startInner();
                return;
            }
            if (PlayerWrapper.this.stateTracker.isStateIn(106) && (PlayerWrapper.this.stateTracker.isState(5) || PlayerWrapper.this.stateTracker.isState(6))) {
                PlayerWrapper.this.stateTracker.setState(100);
                PlayerWrapper.this.startInner();
                PlayerWrapper.this.eventNotifier.notify(PlayerWrapper.this, 529, 0L, 0L, null);
            }
        }

        /**
         * Listeners get the callback's size, while playbackInfo, the view and VR take the player's
         * getters; monet gets the callback's size.
         */
        @Override
        public void onVideoSizeChanged(TVKPlayerApi player, long width, long height) {
            if (PlayerWrapper.this.isCallbackStateInvalid(106, "onVideoSizeChanged")) {
                return;
            }
            PlayerLogger.logPlayerCallback(106);
            final int videoWidth = (int)width;
            final int videoHeight = (int)height;
            PlayerWrapper.this.eventNotifier.notifyVideoSizeChanged(PlayerWrapper.this, videoWidth, videoHeight);
            PlayerWrapper.this.playbackInfo.getVideoInfo().setWidth(player.getVideoWidth());
            PlayerWrapper.this.playbackInfo.getVideoInfo().setHeight(player.getVideoHeight());
            if (PlayerWrapper.this.playerSession.getRenderView() != null) {
                PlayerWrapper.this.playerSession.getRenderView().setFixedSize(PlayerWrapper.this.playbackInfo.getVideoInfo().getWidth(), PlayerWrapper.this.playbackInfo.getVideoInfo().getHeight());
            }
            if (PlayerWrapper.this.playerSession.getVrControl() != null) {
                ((ITVKRenderSurface)PlayerWrapper.this.playerSession.getVrControl()).setFixedSize(PlayerWrapper.this.playbackInfo.getVideoInfo().getWidth(), PlayerWrapper.this.playbackInfo.getVideoInfo().getHeight());
            }
            if (PlayerWrapper.this.monetProcess != null) {
                PlayerWrapper.this.monetProcess.setFixSize(videoWidth, videoHeight);
            }
        }

        @Override
        public void onSubtitleData(TVKPlayerApi player, TPSubtitleData data) {
            if (PlayerWrapper.this.isCallbackStateInvalid(107, "onSubtitleData")) {
                return;
            }
            PlayerWrapper.this.eventNotifier.notifySubtitleData(data);
        }

        /**
         * State-checked entry to onPlayerInfo.
         */
        @Override
        public void onInfo(TVKPlayerApi player, int what, long arg1, long arg2, Object extra) {
            if (PlayerWrapper.this.isCallbackStateInvalid(103, "onInfo")) {
                return;
            }
            PlayerWrapper.this.onPlayerInfo(what, arg1, arg2, extra);
        }

        /**
         * State-checked; the error type and code reach onPlayerError as code and sub-code.
         */
        @Override
        public void onError(TVKPlayerApi player, int errorType, int errorCode, long arg1, long arg2) {
            if (PlayerWrapper.this.isCallbackStateInvalid(104, "onError")) {
                return;
            }
            PlayerLogger.logPlayerCallback(104);
            PlayerWrapper.this.onPlayerError(errorType, errorCode);
        }

        @Override
        public void onSeekComplete(TVKPlayerApi player) {
            if (PlayerWrapper.this.isCallbackStateInvalid(105, "onSeekComplete")) {
                return;
            }
            PlayerLogger.logPlayerCallback(105);
            PlayerWrapper.this.eventNotifier.notifySeekComplete(PlayerWrapper.this);
        }

        /**
         * Clears all tasks, resets the player, returns to 100 and adds state 8 before reporting. A
         * preview-limited stream reports the end as preview timeout 111012 through
         * handleMajorError instead of a completion.
         */
        @Override
        public void onCompletion(TVKPlayerApi player) {
            if (PlayerWrapper.this.isCallbackStateInvalid(102, "onCompletion")) {
                return;
            }
            PlayerWrapper.this.taskManager.clearModels(0, 1, 2);
            PlayerWrapper.this.tpPlayer.reset();
            PlayerWrapper.this.stateTracker.setState(100);
            PlayerWrapper.this.stateTracker.addState(8);
            if (PlayerWrapper.this.playbackInfo.isPreviewLimited()) {
                final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
                exception.info.state = PlayerWrapper.this.stateTracker.getStateInfo();
                exception.info.category = 2;
                exception.cgi.errorCode = 111012;
                exception.cgi.subErrorCode = 111012;
                exception.cgi.errorType = 200;
                exception.info.message = "player completion [preview permission timeout] error";
                PlayerWrapper.this.dispatchException(exception);
                return;
            }
            PlayerLogger.logPlayerCallback(102);
            PlayerWrapper.this.eventNotifier.notifyCompletion(PlayerWrapper.this);
        }

        /**
         * Only runs the callback state check; audio frames are not forwarded from here.
         */
        @Override
        public void onAudioFrameOut(TVKPlayerApi player, TPAudioFrameBuffer buffer) {
            PlayerWrapper.this.isCallbackStateInvalid(107, "onAudioFrameOut");
        }

        /**
         * While a reopen, live seek, retry or refresh is running, the callback state check is
         * skipped. Then any seek stored before preparation is applied, and media info, size, audio
         * track names and, unless preview-limited, duration are recorded. The loop range is
         * reapplied, every render target resized, and handlePreparedState runs last.
         */
        @Override
        public void onPrepared(TVKPlayerApi player) {
            if (!PlayerWrapper.this.stateTracker.isStateIn(102) && !PlayerWrapper.this.stateTracker.isStateIn(105)
                    && !PlayerWrapper.this.stateTracker.isStateIn(104) && !PlayerWrapper.this.stateTracker.isStateIn(106)
                    && PlayerWrapper.this.isCallbackStateInvalid(101, "onPrepared")) {
                return;
            }
            PlayerLogger.logPlayerCallback(101);
            // Example: seekTo(30000) before preparation stores 30000 with mode 0; it is replayed
            // here and cleared so later preparations do not seek again.
            if (PlayerWrapper.this.playbackInfo.getSeekPosition() > 0L) {
                PlayerWrapper.this.seekInner((int)PlayerWrapper.this.playbackInfo.getSeekPosition(), PlayerWrapper.this.playbackInfo.getSeekMode());
                PlayerWrapper.this.playbackInfo.setSeekPosition(0L);
                PlayerWrapper.this.playbackInfo.setSeekMode(0);
            }
            final String internalTrackName = TrackAndErrorMapper.getInternalTrackName(PlayerWrapper.this.tpPlayer.getTrackInfo());
            final String audioTrackName = TrackAndErrorMapper.getCurrentAudioTrackName(PlayerWrapper.this.tpPlayer.getTrackInfo());
            final String propertyString = player.getPropertyString(TPPropertyID.STRING_MEDIA_INFO);
            if (propertyString != null) {
                PlayerWrapper.this.playbackInfo.getVideoInfo().setMediaInfo(propertyString);
            }
            PlayerWrapper.this.playbackInfo.getVideoInfo().setWidth(player.getVideoWidth());
            PlayerWrapper.this.playbackInfo.getVideoInfo().setHeight(player.getVideoHeight());
            PlayerWrapper.this.playbackInfo.getVideoInfo().setAudioTrackName(internalTrackName);
            PlayerWrapper.this.playbackInfo.setCurrentAudioTrack(audioTrackName);
            if (!PlayerWrapper.this.playbackInfo.isPreviewLimited()) {
                PlayerWrapper.this.playbackInfo.getVideoInfo().setDuration(player.getDurationMs());
            }
            PlayerLogger.logMediaInfo(PlayerWrapper.this.playbackInfo.getVideoInfo());
            if (PlayerWrapper.this.playerSession.isLoopback()) {
                PlayerWrapper.this.tpPlayer.setLoopback(PlayerWrapper.this.playerSession.isLoopback(), PlayerWrapper.this.playerSession.getStartPosition(), PlayerWrapper.this.playbackInfo.getVideoInfo().getDuration() - PlayerWrapper.this.playerSession.getSkipEndPos());
            }
            if (PlayerWrapper.this.playerSession.getRenderView() != null) {
                PlayerWrapper.this.playerSession.getRenderView().setFixedSize(PlayerWrapper.this.playbackInfo.getVideoInfo().getWidth(), PlayerWrapper.this.playbackInfo.getVideoInfo().getHeight());
            }
            if (PlayerWrapper.this.playerSession.getVrControl() != null) {
                ((ITVKRenderSurface)PlayerWrapper.this.playerSession.getVrControl()).setFixedSize(PlayerWrapper.this.playbackInfo.getVideoInfo().getWidth(), PlayerWrapper.this.playbackInfo.getVideoInfo().getHeight());
            }
            if (PlayerWrapper.this.monetProcess != null) {
                PlayerWrapper.this.monetProcess.setFixSize(PlayerWrapper.this.playbackInfo.getVideoInfo().getWidth(), PlayerWrapper.this.playbackInfo.getVideoInfo().getHeight());
            }
            this.handlePreparedState();
        }

        /**
         * Forwards only the first data plane with source size, rotation and pts; the fifth
         * argument is a fixed 0.
         */
        @Override
        public void onVideoFrameOut(TVKPlayerApi player, TPVideoFrameBuffer buffer) {
            if (PlayerWrapper.this.isCallbackStateInvalid(107, "onVideoFrameOut")) {
                return;
            }
            PlayerWrapper.this.eventNotifier.notifyVideoFrame(buffer.data[0], buffer.srcWidth, buffer.srcHeight, buffer.rotation, 0, buffer.ptsMs);
        }

        /**
         * Called directly rather than by the player: from finishOpen, the direct URL and file
         * descriptor opens, and high rail success, each after state 3 is added.
         */
        void onVideoCgied(TVKNetVideoInfo info) {
            if (PlayerWrapper.this.isCallbackStateInvalid(109, "onVideoCGIED")) {
                return;
            }
            PlayerLogger.logPlayerCallback(109);
            PlayerWrapper.this.eventNotifier.notifyVideoCgied(PlayerWrapper.this, info);
        }

        /**
         * Reported with a fixed 0 as the second argument and the player's error code.
         */
        @Override
        public void onCaptureVideoFailed(int errorCode) {
            TVKLog.info(PlayerWrapper.this.logTag, "video onCaptureVideoFailed\uff01");
            PlayerWrapper.this.eventNotifier.notifyCaptureFailed(PlayerWrapper.this, 0, errorCode);
        }

        /**
         * The bitmap's own size is reported along with it.
         */
        @Override
        public void onCaptureVideoSuccess(Bitmap bitmap) {
            TVKLog.info(PlayerWrapper.this.logTag, "video onCaptureVideoSuccess");
            PlayerWrapper.this.eventNotifier.notifyCaptureSuccess(PlayerWrapper.this, 0, bitmap.getWidth(), bitmap.getHeight(), bitmap);
        }
    }

    /**
     * Same routing as VideoSurfaceCallback; in this file this instance is only removed from the
     * view by stopInner.
     */
    private class SurfaceCallback implements ITVKRenderSurface.IVideoSurfaceCallBack {
        @Override
        public void onSurfaceChanged(Object surface, int width, int height) {
            PlayerWrapper.this.onSurfaceChangedInternal(surface, width, height);
        }

        @Override
        public void onSurfaceCreated(Object surface) {
            PlayerWrapper.this.onSurfaceCreatedInternal(surface);
        }

        @Override
        public void onSurfaceDestroy(Object surface) {
            PlayerWrapper.this.onSurfaceDestroyedInternal(surface);
        }
    }

    /**
     * The callback passed to attachRender by the constructor and the VR and monet teardown paths,
     * and added to the view by playInner.
     */
    private class VideoSurfaceCallback implements ITVKRenderSurface.IVideoSurfaceCallBack {
        @Override
        public void onSurfaceChanged(Object surface, int width, int height) {
            PlayerWrapper.this.onSurfaceChangedInternal(surface, width, height);
        }

        @Override
        public void onSurfaceCreated(Object surface) {
            PlayerWrapper.this.onSurfaceCreatedInternal(surface);
        }

        @Override
        public void onSurfaceDestroy(Object surface) {
            PlayerWrapper.this.onSurfaceDestroyedInternal(surface);
        }
    }

    /**
     * Uses the caller's looper unless it is null or the main looper, in which case a pooled
     * HandlerThread is started and owned; only an owned looper is quit on recycle.
     */
    private class LooperHolder implements Recyclable {
        private Looper looper;
        private boolean ownsLooper;

        LooperHolder(Looper looper) {
            boolean owns;
            // the main looper is never used; a dedicated thread is started instead
            if (looper != null && looper != Looper.getMainLooper()) {
                this.looper = looper;
                owns = false;
            } else {
                HandlerThread thread = HandlerThreadPool.getInstance().obtain("TVK-PlayerWrapper");
                thread.start();
                this.looper = thread.getLooper();
                owns = true;
            }
            this.ownsLooper = owns;
        }

        private Looper getLooper() {
            return this.looper;
        }

        @Override
        public void recycle() {
            if (this.ownsLooper) {
                this.looper.quit();
            }
            TVKLog.info(PlayerWrapper.this.logTag, "wrapper models recycle : wrapper looper model recycled");
        }
    }

    /**
     * Receives video info results from HighRailController and continues the operation named by the
     * request type; the success paths first apply the info and check preview permission.
     */
    private class VideoInfoListener implements HighRailController.VideoInfoCallback {
        @Override
        public void onHighRailInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, String url, long taskId) {
            if (requestType != 5) {
                final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
                exception.info.state = PlayerWrapper.this.stateTracker.getStateInfo();
                exception.info.category = 1;
                exception.info.message = "high rail info success, but req type not high rail";
                PlayerWrapper.this.dispatchException(exception);
                return;
            }
            final NetVideoHolder netVideoHolder = new NetVideoHolder();
            netVideoHolder.netVideoInfo = PlayerWrapper.this.playbackInfo.getNetVideoInfo();
            PlayerWrapper.this.eventNotifier.notify(PlayerWrapper.this, 521, 0L, 0L, netVideoHolder);
            PlayerWrapper.this.reporter.setNetVideoInfo(PlayerWrapper.this.playbackInfo.getNetVideoInfo());
            PlayerWrapper.this.reporter.reportVideoInfoResult(PlayerWrapper.this.stateTracker, "", null);
            PlayerWrapper.this.playerSession.setSource(new PlayerSource(url, taskId, new HashMap<String, String>()));
            PlayerSourceFactory.createSourceFallback(PlayerWrapper.this.playbackInfo, PlayerWrapper.this.playerSession);
            PlayerWrapper.this.stateTracker.addState(3);
            PlayerWrapper.this.playerListener.onVideoCgied(PlayerWrapper.this.playbackInfo.getNetVideoInfo());
        }

        /**
         * Error code 1401025 is not reported: the request is repeated with play type 2 through
         * applyVodPlayType.
         */
        @Override
        public void onVodInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, String errInfo, int errorType, int errorCode, String detail) {
            if (PlayerWrapper.this.isCallbackStateInvalid(108, "VodInfoFailed")) {
                return;
            }
            if (errorCode == 1401025) {
                PlayerWrapper.this.applyVodPlayType();
                return;
            }
            TVKLog.error(PlayerWrapper.this.logTag, "CGI : vod video info request failed");
            PlayerWrapper.this.onVideoInfoFailed(requestType, switchRequest, errorType, errorCode, errInfo, detail);
        }

        /**
         * With is_def_list_empty enabled, a null or empty definition list ends playback with code
         * 101; the instanceof test only fails for null. Otherwise the info is applied, preview
         * permission checked, and the request type picks the next step. Type 4 only applies the
         * info and type 7 has no branch here.
         */
        @Override
        public void onVodInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKVideoInfo info) {
            if (PlayerWrapper.this.isCallbackStateInvalid(108, "VodInfoSuccess")) {
                return;
            }
            if (TVKMediaPlayerConfig.PlayerConfig.is_def_list_empty.getValue()
                    && info instanceof TVKVideoInfo
                    && (info.getDefinitionList() == null || info.getDefinitionList().size() <= 0)) {
                final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
                exception.info.state = PlayerWrapper.this.stateTracker.getStateInfo();
                exception.info.category = 2;
                exception.cgi.errorCode = 101;
                exception.cgi.subErrorCode = TVKErrorCodes.ERR_CODE_DEFINITION_LIST_EMPTY;
                exception.cgi.errorType = 200;
                exception.info.message = "player [preview permission timeout] error";
                PlayerWrapper.this.dispatchException(exception);
                return;
            }
            PlayerWrapper.this.applyVideoInfo(requestType, info);
            // A preview whose permission has already run out ends playback with 111012 before any
            // replay starts.
            if (PlayerSourceFactory.isPermissionTimeout(PlayerWrapper.this.playerSession.getPlayerVideoInfo(), PlayerWrapper.this.playbackInfo.getNetVideoInfo())) {
                final TVKPlayerWrapperException exception2 = new TVKPlayerWrapperException();
                exception2.info.state = PlayerWrapper.this.stateTracker.getStateInfo();
                exception2.info.category = 2;
                exception2.cgi.errorCode = 111012;
                exception2.cgi.subErrorCode = 111012;
                exception2.cgi.errorType = 200;
                exception2.info.message = "player [preview permission timeout] error";
                PlayerWrapper.this.dispatchException(exception2);
                return;
            }
            if (requestType == 0) {
                PlayerWrapper.this.finishOpen();
                return;
            }
            if (requestType == 1) {
                PlayerWrapper.this.onDefinitionTaskReady(switchRequest);
                return;
            }
            if (requestType == 2) {
                PlayerWrapper.this.playAfterLoad();
                return;
            }
            if (requestType == 3) {
                PlayerWrapper.this.selectAudioTrackFromTaskWrapper(switchRequest);
                return;
            }
            if (requestType == 4) {
                return;
            }
            if (requestType == 6) {
                PlayerWrapper.this.playAfterLoadRetry();
                return;
            }
            if (requestType == 8) {
                PlayerWrapper.this.applyDefinitionParams();
                return;
            }
            if (requestType == 9) {
                PlayerWrapper.this.playAfterLoadStop();
            }
        }

        /**
         * Only type 5 is accepted; it goes to onVideoInfoFailed with empty texts, which ends
         * playback.
         */
        @Override
        public void onHighRailInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, int errorType, int errorCode) {
            if (requestType != 5) {
                final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
                exception.info.state = PlayerWrapper.this.stateTracker.getStateInfo();
                exception.info.category = 1;
                exception.info.message = "high rail info failed, but req type not high rail";
                PlayerWrapper.this.dispatchException(exception);
                return;
            }
            PlayerWrapper.this.onVideoInfoFailed(requestType, switchRequest, errorType, errorCode, "", "");
        }

        /**
         * Live failures always use error type 104, with the info's sub error type as the code.
         */
        @Override
        public void onLiveInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKLiveVideoInfo info) {
            if (PlayerWrapper.this.isCallbackStateInvalid(108, "LiveInfoFailed")) {
                return;
            }
            TVKLog.error(PlayerWrapper.this.logTag, "video info request failed");
            PlayerWrapper.this.onVideoInfoFailed(requestType, switchRequest, 104, info.getSubErrType(), info.getErrInfo(), info.getExtraErrInfo());
        }

        /**
         * Same steps as onVodInfoSuccess without the empty definition check, plus type 7, which
         * replays a live seek.
         */
        @Override
        public void onLiveInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKLiveVideoInfo info) {
            if (PlayerWrapper.this.isCallbackStateInvalid(108, "LiveInfoSuccess")) {
                return;
            }
            TVKLog.info(PlayerWrapper.this.logTag, "live video info request success");
            PlayerWrapper.this.applyVideoInfo(requestType, info);
            if (PlayerSourceFactory.isPermissionTimeout(PlayerWrapper.this.playerSession.getPlayerVideoInfo(), PlayerWrapper.this.playbackInfo.getNetVideoInfo())) {
                final TVKPlayerWrapperException exception = new TVKPlayerWrapperException();
                exception.info.state = PlayerWrapper.this.stateTracker.getStateInfo();
                exception.info.category = 2;
                exception.cgi.errorCode = 111012;
                exception.cgi.subErrorCode = 111012;
                exception.cgi.errorType = 200;
                exception.info.message = "player [preview permission timeout] error";
                PlayerWrapper.this.dispatchException(exception);
                return;
            }
            if (requestType == 0) {
                PlayerWrapper.this.finishOpen();
                return;
            }
            if (requestType == 1) {
                PlayerWrapper.this.onDefinitionTaskReady(switchRequest);
                return;
            }
            if (requestType == 2) {
                PlayerWrapper.this.playAfterLoad();
                return;
            }
            if (requestType == 3) {
                PlayerWrapper.this.selectAudioTrackFromTaskWrapper(switchRequest);
                return;
            }
            if (requestType == 4) {
                return;
            }
            if (requestType == 6) {
                PlayerWrapper.this.playAfterLoadRetry();
                return;
            }
            if (requestType == 7) {
                PlayerWrapper.this.playAfterLoadLive();
                return;
            }
            if (requestType == 8) {
                PlayerWrapper.this.applyDefinitionParams();
                return;
            }
            if (requestType == 9) {
                PlayerWrapper.this.playAfterLoadStop();
            }
        }
    }
}
