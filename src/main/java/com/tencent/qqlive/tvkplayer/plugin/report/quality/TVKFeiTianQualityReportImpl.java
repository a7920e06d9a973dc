/*
 * Collects playback quality measurements from player events and turns them into step-numbered
 * reports, sent through StatReporter or, while the app is in the background, written to a disk
 * cache to be sent later. onPlayerEvent maps each player event id to a report event id, stamps it
 * with the wall clock and the last known position, and posts it to a handler thread. On that
 * thread handleReportMessage runs the processor registered for the id, and those processors and
 * the report methods they call run there. Processors open and close stages such as loading, first
 * frame, seeks, buffering and switches, and each report method turns a stage plus the common
 * fields from fillCommonProperties into one report before resetting it. init must run before any
 * event is posted, an open-media event resets all state for a new play, and release or player
 * event 11000 stops the thread.
 */
package com.tencent.qqlive.tvkplayer.plugin.report.quality;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sdk.privacy.device.info.DeviceInfoFacade;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.DecoderType;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.capability.TVKCodecCapability;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.DeviceUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.DiskEventCache;
import com.tencent.qqlive.tvkplayer.tools.utils.ExecutorUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.ParseUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.ReportStatistics;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKVersionUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.VideoUtils;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.thumbplayer.api.TPPlayerMgr;

import app.player.model.DefinitionInfo;
import app.player.model.NetVideoHolder;
import app.player.model.PlaybackSession;
import app.player.model.PlayerEventListener;
import app.player.model.SpeedStats;
import app.player.model.TimeRange;
import app.player.model.UrlInfo;
import player.sdk.config.SdkConfigHelper;
import player.sdk.config.VersionInfo;
import tvk.player.core.base.report.CdnDispatchResult;
import tvk.player.core.base.report.ClipInfo;
import tvk.player.core.base.report.PlayDurationInfo;
import tvk.player.core.base.report.PlayFinishInfo;
import tvk.player.core.base.report.PlayStopInfo;
import tvk.player.core.base.report.ProtocolInfo;
import tvk.player.core.base.report.SubtitleLoadResult;
import tvk.player.core.base.report.SwitchDefinitionInfo;
import c.e.e.a.e.x.beacon.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVKFeiTianQualityReportImpl implements PlayerEventListener, ITVKQualityReport {
    /**
     * Process-wide flag set by the first init, so that only one instance in the process posts the
     * flush of reports cached on disk.
     */
    private static boolean sCacheEventScheduled;
    /**
     * Disk cache shared by all instances and created lazily in init under the class lock;
     * saveFinishToDisk writes to it, clearDiskCache deletes one flow from it and sendCacheEvents
     * reads everything back.
     */
    private static DiskEventCache sDiskEventCache;
    /**
     * Per-instance table from report event id to the processor that handleReportMessage runs;
     * initEventProcessors fills it once in the constructor, and it is looked up with the id
     * carried in the message's what field.
     */
    private Map<Integer, EventProcessor> sEventProcessors = new HashMap<>();
    // player event id -> report event id
    private static Map<Integer, Integer> sEventIdMap = new HashMap<>();
    /**
     * Video info passed with the open-media event; onOpenMedia reads its config map for the detail
     * page timestamp.
     */
    private TVKPlayerVideoInfo playerVideoInfo;
    private TVKUserInfo userInfo;
    /**
     * Set from the video info response; its refer URL list turns a play URL into an index and vt
     * in updateUrlIndexAndVt and reportLoading, and its audio track supplies the URL in
     * startAudioSwitch.
     */
    private TVKVideoInfo videoInfo;
    /**
     * Thread and handler created by init; postEvent needs the handler, and release quits and joins
     * the thread.
     */
    private HandlerThread reportThread;
    private ReportHandler reportHandler;
    private final float speedEpsilon;
    /**
     * Monitor that release waits on below API 18 until the handler thread has processed the sync
     * marker and set syncDone.
     */
    private final Object syncLock;
    /**
     * Last position delivered through report event 4102; updatePlayDuration compares new positions
     * against it to decide whether playback moved, and onPlayerEvent copies it into every new
     * event.
     */
    private long playPosition;
    /**
     * Fields shared by every report; fillCommonProperties copies them, together with playInfo and
     * extraInfo, into each report's property set.
     */
    private CommonInfo commonInfo;
    private PlayInfo playInfo;
    private ExtraInfo extraInfo;
    private DetailPageState detailPageState;
    private OpenPlayerStage openPlayerStage;
    private CdnDispatchStage cdnDispatchStage;
    private GetVInfoStage getVInfoStage;
    private PrepareStage prepareStage;
    private ClipLoadState clipLoadState;
    /**
     * Clip metadata from the CDN dispatch result, keyed by clip index; cleared when a dispatch
     * starts and read by reportClipLoad for each clip's vid, format and duration.
     */
    private SparseArray<ClipRecord> clipRecords;
    private LoadingStage loadingStage;
    private FirstFrameStage firstFrameStage;
    private SecondBufferState secondBufferState;
    private SeekState seekState;
    private PlayFinishState playFinishState;
    private EnterBackgroundState enterBackgroundState;
    private EnterForegroundState enterForegroundState;
    private PrivateData privateData;
    private SwitchDefinitionStage switchDefinitionStage;
    private SwitchLoadingStage switchLoadingStage;
    private SubtitleLoadState subtitleLoadState;
    private AudioSwitchState audioSwitchState;
    /**
     * Position of the current play URL in the video info's refer URL list, with vt below it; both
     * are -1 when the URL is not in the list, and a video info response sets urlIndex to 0 for its
     * own URL.
     */
    private int urlIndex;
    private int vt;
    private String playUrl;
    /**
     * Set when updateUrlIndexAndVt sees a different URL and cleared on each video info response;
     * reportCdnSwitch sends nothing while it is false.
     */
    private boolean urlChanged;
    /**
     * Each of these flags marks an open stage: the matching start method sets it and the matching
     * report method checks it, so a report without a preceding start is skipped, and a live report
     * clears it through the stage's reset.
     */
    private boolean loadingStarted;
    private boolean switchLoadingStarted;
    private boolean switchDefinitionStarted;
    private boolean inBackground;
    private boolean firstFrameStarted;
    private boolean subtitleLoading;
    private boolean audioSwitching;
    /**
     * Handshake flag for release below API 18: cleared before the sync marker is sent and set by
     * the handler when the marker arrives.
     */
    private boolean syncDone;
    /**
     * Once release sets this, postEvent drops every new event.
     */
    private boolean released;
    /**
     * Play type of the current video; while it is 1, handleReportMessage ignores every event,
     * including the open-media event that just set it, so onOpenMedia does not run for that play.
     */
    private int playType;
    /**
     * Sequence counter saved just before the finish reports are written to disk; the foreground
     * processor restores it so the live reports reuse the sequence numbers the disk copies took.
     */
    private int savedSeq;
    private PLAYER_STATUS playerStatus;
    /**
     * Report property sets gathered while sendOrCache runs in disk mode; saveFinishToDisk stores
     * them under the flow id and then drops the list.
     */
    private ArrayList<Properties> diskEvents;
    /**
     * Limits the disk snapshot of the finish reports to one per background period; the foreground
     * processor clears it.
     */
    private boolean finishSavedToDisk;
    /**
     * True between a seek start and onSeekEnd; while set, buffer start and end events are timed as
     * seek buffering instead of second buffering.
     */
    private boolean seeking;
    /**
     * Keeps the finish processor to one set of live finish reports per opened media; resetAll
     * clears it on the next open.
     */
    private boolean finishReported;
    /**
     * Scene stamped on each new buffer record: 0 after reset, 1 after player info value 1, 2 after
     * any play speed other than 1; it stays until resetAll.
     */
    private int bufferScene;
    /**
     * Last notable event before a buffer, stamped on each new buffer record: 1 for a seek or an
     * open with a create time, 2 for background or foreground, 3 for player info values 2 and 3, 0
     * after reset.
     */
    private int lastEvent;
    private int signalStrength;
    /**
     * Last reason passed in arg1 of report event 14299; copied into each new buffer record and
     * cleared by resetCdnInfo.
     */
    private int bufferReason;
    /**
     * Source of the operator and cell location for getBaseStationInfo, which returns an empty
     * string while this is null.
     */
    private TelephonyManager telephonyManager;
    private Context context;
    /**
     * Summary of the play kept beside the reports: player type, jump counts, error code, second
     * buffer figures, loading time, test id, definition and codec; cleared in resetAll.
     */
    private ReportStatistics reportStatistics;

    static {
        // Several player ids share one report id: 10107 and 10108 both reach the finish processor
        // 5196, and 10102 and 10601 both reach 5147. Player ids missing from this map are dropped
        // in onPlayerEvent without being posted.
        sEventIdMap.put(10005, 4104);
        sEventIdMap.put(10201, 4097);
        sEventIdMap.put(10100, 5097);
        sEventIdMap.put(10101, 5098);
        sEventIdMap.put(10102, 5147);
        sEventIdMap.put(10103, 14100);
        sEventIdMap.put(10104, 14098);
        sEventIdMap.put(10107, 5196);
        sEventIdMap.put(10108, 5196);
        sEventIdMap.put(10109, 5176);
        sEventIdMap.put(10110, 5177);
        sEventIdMap.put(14000, 14101);
        sEventIdMap.put(10111, 5166);
        sEventIdMap.put(10112, 5167);
        sEventIdMap.put(10200, 5116);
        sEventIdMap.put(10300, 5106);
        sEventIdMap.put(10302, 5108);
        sEventIdMap.put(10400, 5126);
        sEventIdMap.put(10401, 5127);
        sEventIdMap.put(10500, 5137);
        sEventIdMap.put(10501, 5138);
        sEventIdMap.put(10502, 5139);
        sEventIdMap.put(10503, 5140);
        sEventIdMap.put(10600, 5146);
        sEventIdMap.put(10601, 5147);
        sEventIdMap.put(10700, 5156);
        sEventIdMap.put(10701, 5157);
        sEventIdMap.put(10800, 5186);
        sEventIdMap.put(10802, 5187);
        sEventIdMap.put(10900, 14106);
        sEventIdMap.put(10901, 14107);
        sEventIdMap.put(10016, 14116);
        sEventIdMap.put(16550, 14117);
        sEventIdMap.put(15300, 14196);
        sEventIdMap.put(15302, 14197);
        sEventIdMap.put(15501, 14296);
        sEventIdMap.put(15502, 14297);
        sEventIdMap.put(15504, 14298);
        sEventIdMap.put(15503, 14299);
        sEventIdMap.put(16200, 14396);
        sEventIdMap.put(16201, 14397);
        sEventIdMap.put(16500, 14496);
        sEventIdMap.put(16501, 14597);
        sEventIdMap.put(16700, 14696);
        sEventIdMap.put(16701, 14697);
        sEventIdMap.put(15800, 14796);
        sEventIdMap.put(15801, 14797);
        sEventIdMap.put(15802, 14798);
        sEventIdMap.put(15803, 14799);
        sEventIdMap.put(15505, 4101);
        sEventIdMap.put(16000, 4102);
        sEventIdMap.put(13004, 4103);
    }

    /**
     * Starts with every stage empty, no URL match (urlIndex and vt at -1), play type -1 and status
     * PREPARING, then registers the processors. The handler thread does not exist yet, so init has
     * to run before the first event is posted.
     */
    public TVKFeiTianQualityReportImpl(Context context) {
        speedEpsilon = 0.0001F;
        syncLock = new Object();
        playPosition = 0L;
        commonInfo = new CommonInfo();
        playInfo = new PlayInfo();
        extraInfo = new ExtraInfo();
        detailPageState = new DetailPageState();
        openPlayerStage = new OpenPlayerStage();
        cdnDispatchStage = new CdnDispatchStage();
        getVInfoStage = new GetVInfoStage();
        prepareStage = new PrepareStage();
        clipLoadState = new ClipLoadState();
        clipRecords = new SparseArray<>();
        loadingStage = new LoadingStage();
        firstFrameStage = new FirstFrameStage();
        secondBufferState = new SecondBufferState();
        seekState = new SeekState();
        playFinishState = new PlayFinishState();
        enterBackgroundState = new EnterBackgroundState();
        enterForegroundState = new EnterForegroundState();
        privateData = new PrivateData();
        switchDefinitionStage = new SwitchDefinitionStage();
        switchLoadingStage = new SwitchLoadingStage();
        subtitleLoadState = new SubtitleLoadState();
        audioSwitchState = new AudioSwitchState();
        urlIndex = -1;
        vt = -1;
        playUrl = null;
        urlChanged = false;
        loadingStarted = false;
        switchLoadingStarted = false;
        switchDefinitionStarted = false;
        inBackground = false;
        firstFrameStarted = false;
        subtitleLoading = false;
        audioSwitching = false;
        syncDone = false;
        released = false;
        playType = -1;
        savedSeq = 0;
        playerStatus = PLAYER_STATUS.PREPARING;
        diskEvents = null;
        finishSavedToDisk = false;
        seeking = false;
        finishReported = false;
        bufferScene = 0;
        lastEvent = 0;
        signalStrength = 0;
        bufferReason = 0;
        telephonyManager = null;
        this.context = context;
        reportStatistics = new ReportStatistics();
        initEventProcessors();
    }

    /**
     * Closes the subtitle load opened by startSubtitleLoad and sends step 33. For a start at 1000
     * and an event at 1800 the bufferduration is 800. A SubtitleLoadResult in the event overrides
     * the errorCode argument, and an empty code is sent as "0". Without an open load it only logs
     * and sends nothing.
     */
    private void reportSubtitleLoad(ReportEvent event, String errorCode) {
        if (!subtitleLoading) {
            TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "loadSubtitleReport state err.");
            return;
        }
        subtitleLoadState.endTime = event.time;
        subtitleLoadState.bufferDuration = subtitleLoadState.endTime - subtitleLoadState.startTime;
        Object data = event.data;
        if (data != null && data instanceof SubtitleLoadResult) {
            subtitleLoadState.errorCode = ((SubtitleLoadResult) data).errorCode;
        } else {
            subtitleLoadState.errorCode = errorCode;
        }
        // urlindex is sent as 1 for subtitles regardless of the current play URL's index.
        subtitleLoadState.urlIndex = 1;
        subtitleLoading = false;
        JSONObject object = new JSONObject();
        try {
            object.put("stime", subtitleLoadState.startTime);
            object.put("etime", subtitleLoadState.endTime);
            object.put("bufferduration", subtitleLoadState.bufferDuration);
            object.put("url", subtitleLoadState.url);
            object.put("vt", subtitleLoadState.vt);
            object.put("urlindex", subtitleLoadState.urlIndex);
            object.put("code", TextUtils.isEmpty(subtitleLoadState.errorCode) ? "0" : subtitleLoadState.errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 33);
        // Subtitle reports are sent live from both callers, including the disk-mode finish path.
        sendOrCache(properties, context, object, false);
        // The reset also clears subtitleLoading, so a second end event for the same load is
        // rejected by the check at the top.
        resetSubtitleLoadState();
    }

    /**
     * Opens a subtitle load at the event time with vt 0. The URL is the first entry of the
     * SubTitle's URL list when there is one; otherwise the URL from the previous load or reset
     * stays. A second start before an end overwrites the start time.
     */
    private void startSubtitleLoad(ReportEvent event) {
        subtitleLoadState.startTime = event.time;
        subtitleLoadState.vt = 0;
        Object data = event.data;
        if (data instanceof TVKNetVideoInfo.SubTitle) {
            TVKNetVideoInfo.SubTitle title = (TVKNetVideoInfo.SubTitle) data;
            if (title.getUrlList() != null && title.getUrlList().size() > 0) {
                subtitleLoadState.url = (String) title.getUrlList().get(0);
            }
        }
        subtitleLoading = true;
    }

    /**
     * Registers one processor per report event id. Every processor runs on the report thread and
     * reads the ReportEvent built in onPlayerEvent from message.obj.
     */
    private void initEventProcessors() {
        // Open media: handleReportMessage has already run resetAll and checked the play type
        // before this, so onOpenMedia fills a clean state.
        sEventProcessors.put(4104, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onOpenMedia((PlaybackSession) event.data);
            }
        });
        // Video info response: the response is read first so the step 15 report carries the new
        // vid, format and play fields in its common properties.
        sEventProcessors.put(4097, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onGetVInfoResponse((NetVideoHolder) event.data);
                initVersionInfo();
                reportGetVInfo(context, event);
            }
        });
        sEventProcessors.put(4099, new EventProcessor() {
            @Override
            public void process(Message message) {
                initDeviceInfo();
            }
        });
        sEventProcessors.put(4101, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                updateDownloadSpeed(event);
            }
        });
        // Position tick; see updatePlayDuration for how the play time grows.
        sEventProcessors.put(4102, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                updatePlayDuration(event);
            }
        });
        // arg1 above 0 sets the download kit flag to 1, anything else to 0.
        sEventProcessors.put(4103, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                updateDownloadKit(event.arg1);
            }
        });
        // Open player start only stamps the time; 5098 sends step 5 with it and resets it.
        sEventProcessors.put(5097, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                openPlayerStage.startTime = event.time;
            }
        });
        sEventProcessors.put(5098, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportOpenPlayer(context, event);
            }
        });
        // CDN dispatch start also drops clip metadata from an earlier dispatch, which 5108 refills
        // from the dispatch result.
        sEventProcessors.put(5106, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                cdnDispatchStage.startTime = event.time;
                clipRecords.clear();
            }
        });
        sEventProcessors.put(5108, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportCdnDispatch(context, event);
            }
        });
        sEventProcessors.put(5116, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onGetVInfoStart(event);
            }
        });
        // Prepare start uses the wall clock when the handler runs, not the event time;
        // reportPrepare stamps its end the same way.
        sEventProcessors.put(5126, new EventProcessor() {
            @Override
            public void process(Message message) {
                prepareStage.startTime = System.currentTimeMillis();
            }
        });
        sEventProcessors.put(5127, new EventProcessor() {
            @Override
            public void process(Message message) {
                reportPrepare(context);
            }
        });
        // A clip load start discards earlier clip timing first, so clips holds only the current
        // clip's timing record.
        sEventProcessors.put(5137, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                resetClipLoadState();
                onClipLoadStart(event.time);
            }
        });
        sEventProcessors.put(5138, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onClipLoadEnd(event.time);
            }
        });
        sEventProcessors.put(5139, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onClipPlayStart(event.time);
            }
        });
        // Sends step 25 for the clip and resets, so the clip state returns to 2 and the finish
        // path skips the clip report until a new load starts.
        sEventProcessors.put(5140, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportClipLoad(context, event, null, false);
                resetClipLoadState();
            }
        });
        sEventProcessors.put(5146, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onLoadingStart(event);
            }
        });
        // Loading end sends step 30 and moves the status to PREPARED, which the finish path checks
        // before cancelling a pending subtitle load.
        sEventProcessors.put(5147, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportLoading(context, event, null, false);
                playerStatus = PLAYER_STATUS.PREPARED;
            }
        });
        // These status updates only feed the PREPARING and PREPARED check in reportPlayFinish.
        sEventProcessors.put(14100, new EventProcessor() {
            @Override
            public void process(Message message) {
                playerStatus = PLAYER_STATUS.PLAYING;
            }
        });
        sEventProcessors.put(14098, new EventProcessor() {
            @Override
            public void process(Message message) {
                playerStatus = PLAYER_STATUS.PAUSE;
            }
        });
        sEventProcessors.put(14099, new EventProcessor() {
            @Override
            public void process(Message message) {
                playerStatus = PLAYER_STATUS.PLAYING;
            }
        });
        // A buffer start during a seek is timed as seek buffering. Otherwise the status becomes
        // BUFFERING only when onSecondBufferStart accepts the stall; a stall near the end or one
        // already open is refused and the status stays as it was.
        sEventProcessors.put(5166, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (seeking) {
                    onSeekBufferStart(event);
                } else {
                    if (onSecondBufferStart(event) < 0) {
                        return;
                    }
                    playerStatus = PLAYER_STATUS.BUFFERING;
                }
            }
        });
        // Buffer end mirrors the start: during a seek it closes the seek buffer, otherwise it sets
        // PLAYING and closes the second buffer without an error code.
        sEventProcessors.put(5167, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (seeking) {
                    onSeekBufferEnd(event);
                } else {
                    playerStatus = PLAYER_STATUS.PLAYING;
                    onSecondBufferEnd(event.time, "");
                }
            }
        });
        sEventProcessors.put(5168, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportSecondBuffer(context, event, false);
            }
        });
        // A seek that begins during a second buffer ends that buffer and opens a seek buffer at
        // the same time, so the stall continues as part of the seek. lastEvent 1 is stamped on
        // buffers that follow.
        sEventProcessors.put(5176, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                lastEvent = 1;
                if (secondBufferState.buffering) {
                    onSecondBufferEnd(event.time, "");
                    onSeekBufferStart(event);
                }
                onSeekStart(event);
            }
        });
        // Seek end closes the current seek without an error code; the collected seek list is sent
        // only at finish or at a definition switch end.
        sEventProcessors.put(5177, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onSeekEnd(event, null);
            }
        });
        // The event data must be a Float; see updatePlaySpeed.
        sEventProcessors.put(14101, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                updatePlaySpeed((Float) event.data);
            }
        });
        // A new switch loading while one is open first sends the open one, so each start gets its
        // own step 31 report.
        sEventProcessors.put(5156, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (switchLoadingStarted) {
                    reportSwitchLoading(context, event, null, false);
                }
                startSwitchLoading(event);
            }
        });
        sEventProcessors.put(5157, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportSwitchLoading(context, event, null, false);
            }
        });
        // Same pattern for definition switches: an open switch is sent as step 45 before the new
        // one starts.
        sEventProcessors.put(5186, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (switchDefinitionStarted) {
                    reportSwitchDefinition(context, event, null, false);
                }
                startSwitchDefinition(event);
            }
        });
        // Definition switch end also closes and sends the seek and second buffer lists, so those
        // reports cover the time up to the switch and start fresh after it.
        sEventProcessors.put(5187, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onSeekEnd(event, null);
                reportSeek(context, event, false);
                onSecondBufferEnd(event.time, null);
                reportSecondBuffer(context, event, false);
                reportSwitchDefinition(context, event, null, false);
            }
        });
        // Finish: the disk copy written for a background period is deleted before the live reports
        // go out, so the same play is not sent from both the cache and live.
        sEventProcessors.put(5196, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (!finishReported) {
                    finishReported = true;
                    clearDiskCache(playInfo.flowId);
                    reportPlayFinish(event, false);
                }
            }
        });
        // Background: step 48 is sent only for the first of repeated background events; the flag
        // holds until the foreground event.
        sEventProcessors.put(14106, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (!inBackground) {
                    reportEnterBackground(context, event);
                }
                inBackground = true;
                lastEvent = 2;
            }
        });
        // Foreground after a background: the disk copy is deleted and seq is set back to its value
        // before the disk write, so the live reports take the same numbers. A foreground without a
        // preceding background only clears the flags.
        sEventProcessors.put(14107, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (inBackground) {
                    clearDiskCache(playInfo.flowId);
                    commonInfo.seq = savedSeq;
                    reportEnterForeground(context, event);
                }
                finishSavedToDisk = false;
                inBackground = false;
                lastEvent = 2;
            }
        });
        // Writes the whole finish set to disk once per background period. Disk mode skips every
        // stage reset, so the live state survives and a later finish or foreground can still send
        // it.
        sEventProcessors.put(14116, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (!finishSavedToDisk) {
                    savedSeq = commonInfo.seq;
                    saveFinishToDisk(event, playInfo.flowId);
                    finishSavedToDisk = true;
                }
            }
        });
        sEventProcessors.put(14117, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onPlayerInfo(event.arg1, event.data);
            }
        });
        // Appends the decoder type to decodeMode with a dot, so values 1 then 3 give "1.3". The
        // event data must be an Integer. The two self decoder types also set the statistics player
        // type to 2.
        sEventProcessors.put(14196, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (!TextUtils.isEmpty(privateData.decodeMode)) {
                    privateData.decodeMode = privateData.decodeMode + ".";
                }
                int intValue = (Integer) event.data;
                privateData.decodeMode = privateData.decodeMode + String.valueOf(intValue);
                if (intValue == DecoderType.SELF_DECODER_SOFTWARE || intValue == DecoderType.SELF_DECODER_HARDWARE) {
                    reportStatistics.setPlayerType(2);
                }
            }
        });
        // Same dot-joined append as 14196, without the player type update.
        sEventProcessors.put(14197, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (!TextUtils.isEmpty(privateData.decodeMode)) {
                    privateData.decodeMode = privateData.decodeMode + ".";
                }
                privateData.decodeMode = privateData.decodeMode + (Integer) event.data;
            }
        });
        // A String URL updates urlIndex and vt; any other data is ignored.
        sEventProcessors.put(14296, new EventProcessor() {
            @Override
            public void process(Message message) {
                Object data = ((ReportEvent) message.obj).data;
                if (data instanceof String) {
                    updateUrlIndexAndVt((String) data);
                }
            }
        });
        // CDN info update stores the CDN and user IPs before reportCdnSwitch runs, so the step 47
        // report carries the new cdnip.
        sEventProcessors.put(14297, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                updateCdnInfo(event);
                reportCdnSwitch(event, "");
            }
        });
        sEventProcessors.put(14298, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                if (event.data instanceof ProtocolInfo) {
                    commonInfo.protocol = ((ProtocolInfo) event.data).protocol;
                    commonInfo.protocolVersion = ((ProtocolInfo) event.data).protocolVersion;
                }
            }
        });
        // Only stored; the next accepted buffer start copies it into its record.
        sEventProcessors.put(14299, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                bufferReason = event.arg1;
            }
        });
        sEventProcessors.put(14396, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                onFirstFrameStart(event.time);
            }
        });
        sEventProcessors.put(14397, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportFirstFrame(context, event, null, false);
            }
        });
        // Counted until reportPlayEnd sends them as videojump and audiojump and hands them to the
        // statistics.
        sEventProcessors.put(14496, new EventProcessor() {
            @Override
            public void process(Message message) {
                playFinishState.videoJumpCount++;
            }
        });
        sEventProcessors.put(14597, new EventProcessor() {
            @Override
            public void process(Message message) {
                playFinishState.audioJumpCount++;
            }
        });
        sEventProcessors.put(14696, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                startSubtitleLoad(event);
            }
        });
        sEventProcessors.put(14697, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportSubtitleLoad(event, "");
            }
        });
        // Marks an audio switch as automatic and records the position it started from; 14797 then
        // takes the track URL.
        sEventProcessors.put(14796, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                audioSwitchState.playStartPosition = event.playPosition;
                audioSwitchState.auto = 1;
            }
        });
        sEventProcessors.put(14797, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                startAudioSwitch(event);
            }
        });
        // Load start time of the audio switch; 14799 closes the switch and sends it.
        sEventProcessors.put(14798, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                audioSwitchState.loadStartTime = event.time;
            }
        });
        sEventProcessors.put(14799, new EventProcessor() {
            @Override
            public void process(Message message) {
                ReportEvent event = (ReportEvent) message.obj;
                reportAudioSwitch(event, "");
            }
        });
    }

    /**
     * Adds the common fields to a report. seq is post-incremented, so the first report after an
     * open carries 0, the next 1, and so on across all steps of the play. network and baseid are
     * computed at call time; the rest come from commonInfo, playInfo and extraInfo.
     */
    private void fillCommonProperties(TVKProperties properties, int step) {
        properties.put("seq", commonInfo.seq++);
        properties.put("step", step);
        properties.put("loginid", commonInfo.loginId);
        properties.put("loginex", commonInfo.loginEx);
        properties.put("logintype", commonInfo.loginType);
        properties.put("guid", commonInfo.guid);
        properties.put("uip", commonInfo.userIp);
        properties.put("cdnuip", commonInfo.cdnUserIp);
        properties.put("cdnip", commonInfo.cdnIp);
        properties.put("longitude", String.valueOf(commonInfo.longitude));
        properties.put("latitude", String.valueOf(commonInfo.latitude));
        properties.put("vip", commonInfo.vip);
        properties.put("downloadkit", commonInfo.downloadKit);
        properties.put("online", commonInfo.online);
        properties.put("p2p", commonInfo.p2p);
        properties.put("freetype", commonInfo.freeType);
        properties.put("sstrength", commonInfo.signalStrength);
        properties.put("network", getNetworkType(context));
        properties.put("speed", commonInfo.speed);
        properties.put("device", commonInfo.device);
        properties.put("resolution", commonInfo.resolution);
        properties.put("osver", commonInfo.osVersion);
        properties.put("testid", commonInfo.testId);
        properties.put("p2pver", commonInfo.p2pVersion);
        properties.put("appver", commonInfo.appVersion);
        properties.put("playerver", commonInfo.playerVersion);
        properties.put("playertype", commonInfo.playerType);
        properties.put("confid", commonInfo.configId);
        properties.put("cdnid", commonInfo.cdnId);
        properties.put("proto", commonInfo.protocol);
        properties.put("protover", commonInfo.protocolVersion);
        properties.put("bizid", commonInfo.bizId);
        properties.put("hevclv", commonInfo.hevcLevel);
        properties.put("flowid", playInfo.flowId);
        properties.put("platform", VersionInfo.getBuildNumber());
        properties.put("dltype", playInfo.downloadType);
        properties.put("vid", playInfo.vid);
        properties.put("fmt", playInfo.format);
        properties.put("rate", playInfo.rate);
        properties.put("clip", playInfo.clipCount);
        properties.put("status", playInfo.status);
        properties.put("type", playInfo.type);
        properties.put("duration", String.valueOf(playInfo.duration));
        properties.put("effecttype", String.valueOf(playInfo.effectType));
        properties.put("multitrack", playInfo.multiTrack);
        properties.put("cid", extraInfo.cid);
        properties.put("subtitles", extraInfo.subtitles);
        properties.put("selsubtitles", extraInfo.selectedSubtitles);
        properties.put("baseid", getBaseStationInfo(context));
        // Properties keeps one value per key, so this put decides the sstrength that reaches the
        // report.
        properties.put("sstrength", String.valueOf(signalStrength));
    }

    /**
     * Fills device, version, user and video fields for a new play. The flow id, which groups every
     * report of this play and keys the disk cache, is taken from the session's errorMessage field.
     * A positive enter_detail_page_timestamp in the config map triggers the step 0 report with
     * that time.
     */
    private void onOpenMedia(PlaybackSession info) {
        initDeviceInfo();
        initVersionInfo();
        updateUserInfo(info.userInfo);
        updatePlayerVideoInfo(info.videoInfo);
        playInfo.flowId = info.errorMessage;
        // A positive createTime stamps lastEvent 1 on the first buffers of the play.
        if (info.createTime > 0L) {
            lastEvent = 1;
        }
        String configMapValue = playerVideoInfo == null ? ""
                : playerVideoInfo.getConfigMapValue("enter_detail_page_timestamp", "");
        if (!TextUtils.isEmpty(configMapValue) && ParseUtils.optLong(configMapValue, 0L) > 0L) {
            reportEnterDetailPage(context, ParseUtils.optLong(configMapValue, 0L));
        }
    }

    /**
     * Closes every open stage in a fixed order and sends each report, ending with step 50. With
     * toDisk false each stage is reset after its report; with toDisk true every report goes to
     * diskEvents and the stages stay as they are, so the same sequence can run again live. The
     * error code comes only from a PlayFinishInfo in the event.
     */
    private void reportPlayFinish(ReportEvent event, boolean toDisk) {
        Object data = event.data;
        String errorCode;
        if (data != null && data instanceof PlayFinishInfo) {
            errorCode = ((PlayFinishInfo) data).errorCode;
        } else {
            errorCode = null;
        }
        long time = event.time;
        reportClipLoad(context, event, errorCode, toDisk);
        // The clip state is reset here because reportClipLoad never resets it itself.
        if (!toDisk) {
            resetClipLoadState();
        }
        reportLoading(context, event, errorCode, toDisk);
        reportFirstFrame(context, event, errorCode, toDisk);
        PLAYER_STATUS status = playerStatus;
        // A pending subtitle load is reported as cancelled only once playback got past PREPARING
        // and PREPARED and the load has run for at least 3000 ms; one started 2500 ms before the
        // finish stays open.
        if (status != PLAYER_STATUS.PREPARING && status != PLAYER_STATUS.PREPARED && subtitleLoading
                && time - subtitleLoadState.startTime >= 3000L) {
            TVKLog.info("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]",
                    "playVideoFinish , cancel load subtitle and report");
            reportSubtitleLoad(event, getSubtitleCancelCode());
        }
        // Seek and second buffer are closed before their reports, so an open seek or stall is
        // counted with the finish error code.
        onSeekEnd(event, errorCode);
        reportSeek(context, event, toDisk);
        onSecondBufferEnd(time, errorCode);
        reportSecondBuffer(context, event, toDisk);
        reportSwitchLoading(context, event, errorCode, toDisk);
        reportSwitchDefinition(context, event, errorCode, toDisk);
        reportPlayEnd(context, event, toDisk);
    }

    /**
     * Sends step 50 with the play time and jump counts; reason is 2 in disk mode and 1 live. With
     * a PlayFinishInfo the code is module.code, so module 104 and code 5 give "104.5", which
     * fixErrorCode turns into "10104.5". The finish state is reset only in live mode.
     */
    private void reportPlayEnd(Context context, ReportEvent event, boolean toDisk) {
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 50);
        playFinishState.reason = toDisk ? 2 : 1;
        Object data = event.data;
        PlayFinishInfo finishInfo = null;
        if (data != null && data instanceof PlayFinishInfo) {
            finishInfo = (PlayFinishInfo) data;
            playFinishState.errorCode = finishInfo.errorModule + "." + finishInfo.errorCode;
            if (!TextUtils.isEmpty(playFinishState.errorCode)) {
                playFinishState.errorCode = fixErrorCode(playFinishState.errorCode);
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("reason", playFinishState.reason);
            object.put("etime", System.currentTimeMillis());
            // playDuration is summed in milliseconds by updatePlayDuration and sent in seconds:
            // 1500 becomes "1.5".
            object.put("playduration", String.valueOf(playFinishState.playDuration / 1000.0F));
            object.put("code", TextUtils.isEmpty(playFinishState.errorCode) ? "0" : playFinishState.errorCode);
            object.put("videojump", String.valueOf(playFinishState.videoJumpCount));
            object.put("audiojump", String.valueOf(playFinishState.audioJumpCount));
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        JSONObject privateJson = buildPrivateData();
        // The disk cache stores plain strings, so ext is serialized there; sendCacheEvents parses
        // it back into a JSONObject before sending.
        if (toDisk) {
            properties.put("ext", privateJson.toString());
        } else {
            properties.put("ext", privateJson);
        }
        sendOrCache(properties, context, object, toDisk);
        reportStatistics.setVideoJumpCount(playFinishState.videoJumpCount);
        reportStatistics.setAudioJumpCount(playFinishState.audioJumpCount);
        // Statistics get the part of the finish error code before the first dot, so "1104.2"
        // becomes "1104"; a code that starts with a dot leaves nothing and is only logged.
        if (finishInfo != null && !TextUtils.isEmpty(finishInfo.errorCode)) {
            String code = finishInfo.errorCode;
            int indexOf = code.indexOf(".");
            if (indexOf >= 0) {
                code = code.substring(0, indexOf);
            }
            if (!TextUtils.isEmpty(code)) {
                reportStatistics.setErrorCode(code, "hd");
            } else {
                TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]",
                        "log report error code:" + finishInfo.errorCode + "is invalid");
            }
        }
        if (!toDisk) {
            resetPlayFinishState();
        }
    }

    private void resetOpenPlayerStage() {
        openPlayerStage.startTime = 0L;
        openPlayerStage.endTime = 0L;
        openPlayerStage.errorCode = "";
    }

    /**
     * Closes the open player stage and sends step 5. The DefinitionInfo's name is used as the
     * error code and its definition as the player kind: 1 sets playerType 0 and statistics type 1,
     * 2 sets playerType 1, anything else leaves both unchanged.
     */
    private void reportOpenPlayer(Context context, ReportEvent event) {
        openPlayerStage.endTime = event.time;
        Object data = event.data;
        if (data instanceof DefinitionInfo) {
            DefinitionInfo result = (DefinitionInfo) data;
            openPlayerStage.errorCode = result.name;
            if (!TextUtils.isEmpty(openPlayerStage.errorCode)) {
                openPlayerStage.errorCode = fixErrorCode(openPlayerStage.errorCode);
            }
            int openPlayerType = result.definition;
            if (openPlayerType == 1) {
                commonInfo.playerType = 0;
                reportStatistics.setPlayerType(1);
            } else if (openPlayerType == 2) {
                commonInfo.playerType = 1;
            }
        }
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 5);
        JSONObject object = new JSONObject();
        try {
            object.put("stime", openPlayerStage.startTime);
            object.put("etime", openPlayerStage.endTime);
            object.put("code", TextUtils.isEmpty(openPlayerStage.errorCode) ? "0" : openPlayerStage.errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, false);
        resetOpenPlayerStage();
    }

    private void resetPlayerType() {
        commonInfo.playerType = -1;
    }

    /**
     * Builds the ext object for step 50. An empty decodeMode is stored back as "0", so a later
     * append from 14196 continues after it, for example "0.1".
     */
    private JSONObject buildPrivateData() {
        JSONObject object = new JSONObject();
        try {
            object.put("fastopen", String.valueOf(privateData.fastOpen));
            if (TextUtils.isEmpty(privateData.decodeMode)) {
                privateData.decodeMode = "0";
            }
            object.put("decode_mode", String.valueOf(privateData.decodeMode));
            if (privateData.reportInfo != null) {
                // omgid is copied from the video info's report properties only when they were
                // supplied at open.
                object.put("omgid", privateData.reportInfo.getProperties().get("omgid"));
            }
            object.put("offline", String.valueOf(extraInfo.offline));
            TVKLog.info("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "privateDataLoading ==> " + object.toString());
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        return object;
    }

    /**
     * Called only from resetAll, so decodeMode and fastopen carry over between a disk snapshot and
     * the live finish of the same play.
     */
    private void resetPrivateData() {
        privateData.reportInfo = null;
        privateData.decodeMode = "";
        privateData.fastOpen = 0;
    }

    /**
     * release blocks on join and, on old API levels, on a wait loop. Running it on the pool keeps
     * onPlayerEvent, and the caller that delivered event 11000, from blocking. Failing to start a pool
     * thread with OutOfMemoryError is logged and the release is skipped.
     */
    private void releaseAsync() {
        try {
            ExecutorUtils.THREAD_POOL.execute(new Runnable() {
                @Override
                public void run() {
                    TVKFeiTianQualityReportImpl.this.release();
                }
            });
        } catch (OutOfMemoryError e) {
            TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "reportRelease:" + e.toString());
        }
    }

    private void resetEnterForegroundState() {
        enterForegroundState.reason = 0;
        enterForegroundState.operateTime = 0L;
        enterForegroundState.playPosition = 0L;
    }

    private void resetCdnDispatchStage() {
        cdnDispatchStage.startTime = 0L;
        cdnDispatchStage.endTime = 0L;
        cdnDispatchStage.ip = "";
        cdnDispatchStage.errorCode = "";
    }

    /**
     * Runs the finish sequence in disk mode and stores the gathered reports under the flow id.
     * Without a flow id nothing runs, since sendOrCache would keep none of the reports anyway. An
     * empty list is not written.
     */
    private void saveFinishToDisk(ReportEvent event, String flowId) {
        if (TextUtils.isEmpty(flowId)) {
            return;
        }
        reportPlayFinish(event, true);
        ArrayList<Properties> events = diskEvents;
        if (events != null && events.size() > 0) {
            sDiskEventCache.save(flowId, diskEvents);
        }
        // Dropping the list makes the next disk write start from an empty list.
        diskEvents = null;
    }

    /**
     * Closes the dispatch stage with the result's IP and code, records the clips for later clip
     * reports, and sends step 10. The event data must be a CdnDispatchResult; any other type fails
     * on the first cast.
     */
    private void reportCdnDispatch(Context context, ReportEvent event) {
        cdnDispatchStage.ip = ((CdnDispatchResult) event.data).ip;
        cdnDispatchStage.errorCode = ((CdnDispatchResult) event.data).errorCode;
        cdnDispatchStage.endTime = event.time;
        collectClipInfo(context, event);
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 10);
        JSONObject object = new JSONObject();
        try {
            object.put("stime", cdnDispatchStage.startTime);
            object.put("etime", cdnDispatchStage.endTime);
            object.put("ip", TextUtils.isEmpty(cdnDispatchStage.ip) ? "" : cdnDispatchStage.ip);
            object.put("code", TextUtils.isEmpty(cdnDispatchStage.errorCode) ? "0" : cdnDispatchStage.errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, false);
        resetCdnDispatchStage();
    }

    /**
     * Dropping the array lets onSecondBufferStart recreate it and restart count and totalDuration
     * on the next stall.
     */
    private void resetSecondBufferState() {
        if (secondBufferState.records != null) {
            secondBufferState.records.clear();
            secondBufferState.records = null;
        }
        secondBufferState.count = 0;
        secondBufferState.totalDuration = 0L;
        secondBufferState.startTime = 0L;
        secondBufferState.buffering = false;
    }

    /**
     * Moves the current clip from state 3 to 4 and stamps its load end. Returns -1 in any other
     * state, or when the time is earlier than the last stamped time, so an out-of-order event
     * leaves the record unchanged.
     */
    private int onClipLoadEnd(long time) {
        if (clipLoadState.clips != null && clipLoadState.state == 3) {
            if (time < clipLoadState.lastTime) {
                return -1;
            }
            ClipRecord record = clipLoadState.clips.get(clipLoadState.clips.size() - 1);
            if (record == null) {
                return -1;
            }
            record.loadEndTime = time;
            clipLoadState.lastTime = time;
            clipLoadState.state = 4;
            return 0;
        }
        return -1;
    }

    /**
     * Closes a seek buffer. Without a start, loadEndTime stays 0. A start later than now, or a
     * stall shorter than report_second_buffer_min_interval_ms, sets the end equal to the start and
     * is not counted. Otherwise, with start 1000, end 1700 and a 500 ms minimum, bufferCount rises
     * by one and 700 is added to bufferDuration.
     */
    private void onSeekBufferEnd(ReportEvent event) {
        if (seekState.loadStartTime == 0L) {
            seekState.loadEndTime = 0L;
            return;
        }
        long loadStartTime = seekState.loadStartTime;
        long time = event.time;
        if (loadStartTime > time) {
            seekState.loadEndTime = seekState.loadStartTime;
            return;
        }
        if (time - seekState.loadStartTime < TVKMediaPlayerConfig.PlayerConfig.report_second_buffer_min_interval_ms.getValue().intValue()) {
            TVKLog.info("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]",
                    "return ,coz buffer time: " + (event.time - seekState.loadStartTime) + " less than "
                    + String.valueOf(TVKMediaPlayerConfig.PlayerConfig.report_second_buffer_min_interval_ms.getValue()));
            seekState.loadEndTime = seekState.loadStartTime;
            return;
        }
        seekState.loadEndTime = event.time;
        seekState.bufferCount++;
        seekState.bufferDuration += event.time - seekState.loadStartTime;
    }

    /**
     * Sends step 25 with one entry per dispatched clip and returns 0, or -1 when nothing is sent.
     * It needs a started clip (state other than 2) and at least one dispatched clip. The play
     * duration comes from the durationInfo of a PlayStopInfo or PlayFinishInfo with the passed
     * code, or from a PlayDurationInfo with its own code.
     */
    private int reportClipLoad(Context context, ReportEvent event, String errorCode, boolean toDisk) {
        if (clipLoadState.clips != null && clipLoadState.state != 2) {
            if (clipRecords.size() <= 0) {
                return -1;
            }
            float playDuration = 0.0F;
            Object data = event.data;
            PlayDurationInfo durationInfo;
            String code;
            if (data instanceof PlayStopInfo) {
                durationInfo = ((PlayStopInfo) data).durationInfo;
                if (durationInfo != null) {
                    playDuration = durationInfo.playDuration;
                }
                code = errorCode;
            } else if (!(data instanceof PlayFinishInfo)) {
                if (data instanceof PlayDurationInfo) {
                    playDuration = ((PlayDurationInfo) data).playDuration;
                    code = ((PlayDurationInfo) data).errorCode;
                } else {
                    code = errorCode;
                }
            } else {
                durationInfo = ((PlayFinishInfo) data).durationInfo;
                if (durationInfo != null) {
                    playDuration = durationInfo.playDuration;
                }
                code = errorCode;
            }
            if (!TextUtils.isEmpty(code)) {
                code = fixErrorCode(code);
            }
            long time = event.time;
            // An event earlier than the last clip step is dropped, so timing stays in order.
            if (time < clipLoadState.lastTime) {
                return -1;
            }
            ClipRecord lastRecord = clipLoadState.clips.get(clipLoadState.clips.size() - 1);
            if (lastRecord == null) {
                return -1;
            }
            lastRecord.playEndTime = time;
            lastRecord.errorCode = code;
            lastRecord.playDuration = playDuration;
            TVKProperties properties = new TVKProperties();
            fillCommonProperties(properties, 25);
            JSONObject object = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                // i is used as a SparseArray key, so keys 0 to size-1 are visited and a missing
                // key is skipped. Entry 0 takes its times from the current timing record; other
                // entries carry only what collectClipInfo set, so their times stay 0 and their
                // code "0".
                for (int i = 0; i < clipRecords.size(); i++) {
                    JSONObject clipObject = new JSONObject();
                    ClipRecord record = clipRecords.get(i);
                    if (record != null) {
                        clipObject.put("vid", record.vid);
                        clipObject.put("format", record.format);
                        clipObject.put("duration", record.duration);
                        String clipCode = "0";
                        if (i == 0) {
                            clipObject.put("stime", lastRecord.startTime);
                            clipObject.put("letime", lastRecord.loadEndTime);
                            clipObject.put("pstime", lastRecord.playStartTime);
                            clipObject.put("petime", lastRecord.playEndTime);
                            clipObject.put("playduration", lastRecord.playDuration);
                            if (!TextUtils.isEmpty(lastRecord.errorCode)) {
                                clipCode = lastRecord.errorCode;
                            }
                        } else {
                            clipObject.put("stime", record.startTime);
                            clipObject.put("letime", record.loadEndTime);
                            clipObject.put("pstime", record.playStartTime);
                            clipObject.put("petime", record.playEndTime);
                            clipObject.put("playduration", record.playDuration);
                            if (!TextUtils.isEmpty(record.errorCode)) {
                                clipCode = record.errorCode;
                            }
                        }
                        clipObject.put("code", clipCode);
                        array.put(clipObject);
                    }
                }
                // An exception while building the array is logged and the report is still sent
                // with whatever was added.
                object.put("val", array);
            } catch (Exception e) {
                TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
            }
            sendOrCache(properties, context, object, toDisk);
            return 0;
        }
        return -1;
    }

    /**
     * Closes the open seek, if any, into a SeekRecord; an open seek buffer is closed first at the
     * event time. Only the first 20 seeks get records, but count keeps rising, so tcount can
     * exceed the list length. Positions and times are cleared for the next seek, while counts and
     * records stay until reportSeek.
     */
    private void onSeekEnd(ReportEvent event, String errorCode) {
        seeking = false;
        if (seekState.records != null && !seekState.finished) {
            if (!TextUtils.isEmpty(errorCode)) {
                errorCode = fixErrorCode(errorCode);
            }
            seekState.finished = true;
            if (seekState.loadEndTime == 0L) {
                onSeekBufferEnd(event);
            }
            ++seekState.count;
            if (seekState.count <= 20) {
                SeekRecord record = new SeekRecord();
                record.format = playInfo.format;
                record.errorCode = TextUtils.isEmpty(errorCode) ? "0" : errorCode;
                record.playStartPosition = seekState.playStartPosition;
                record.playEndPosition = seekState.playEndPosition;
                record.loadStartTime = seekState.loadStartTime;
                record.loadEndTime = seekState.loadEndTime;
                // A seek with no buffer reports 0 for both load times.
                if (seekState.loadStartTime == 0L) {
                    record.loadEndTime = 0L;
                }
                seekState.records.put(seekState.records.size(), record);
            }
            seekState.startTime = 0L;
            seekState.playStartPosition = 0L;
            seekState.loadStartTime = 0L;
            seekState.loadEndTime = 0L;
        }
    }

    /**
     * Appends a timing record and moves to state 3. clips must not be null here;
     * resetClipLoadState, which 5137 runs first, leaves a fresh array.
     */
    private void onClipLoadStart(long time) {
        ClipRecord record = new ClipRecord();
        record.startTime = time;
        clipLoadState.lastTime = record.startTime;
        clipLoadState.clips.put(clipLoadState.clips.size(), record);
        clipLoadState.state = 3;
    }

    /**
     * finished goes back to true so the next onSeekStart records its positions.
     */
    private void resetSeekState() {
        if (seekState.records != null) {
            seekState.records.clear();
            seekState.records = null;
        }
        seekState.count = 0;
        seekState.bufferCount = 0;
        seekState.bufferDuration = 0L;
        seekState.finished = true;
        seekState.startTime = 0L;
        seekState.playStartPosition = 0L;
        seekState.loadStartTime = 0L;
        seekState.loadEndTime = 0L;
    }

    /**
     * Turns each ClipInfo into a ClipRecord keyed by its index; negative indexes are skipped, a
     * repeated index keeps the later clip, and a format string that does not parse becomes 0. Data
     * of any other type adds nothing.
     */
    private void collectClipInfo(Context context, ReportEvent event) {
        Object data = event.data;
        if (data instanceof CdnDispatchResult) {
            ArrayList<ClipInfo> clips = ((CdnDispatchResult) data).clipInfoList;
            if (clips == null) {
                return;
            }
            for (ClipInfo clip : clips) {
                ClipRecord record = new ClipRecord();
                record.format = ParseUtils.optInt(clip.format, 0);
                record.duration = clip.duration;
                record.vid = clip.vid;
                int index = clip.index;
                if (index >= 0) {
                    clipRecords.put(index, record);
                }
            }
        }
    }

    /**
     * Sends step 40 with total seeks, buffered seeks, summed seek buffer time and up to 20 seek
     * records. Nothing is sent while no seek was counted; only live mode resets the seek state.
     */
    private void reportSeek(Context context, ReportEvent event, boolean toDisk) {
        if (seekState.count != 0 && seekState.records != null) {
            TVKProperties properties = new TVKProperties();
            fillCommonProperties(properties, 40);
            JSONObject object = new JSONObject();
            try {
                object.put("tcount", String.valueOf(seekState.count));
                object.put("tbcount", String.valueOf(seekState.bufferCount));
                object.put("tbduration", String.valueOf(seekState.bufferDuration));
                JSONArray array = new JSONArray();
                for (int i = 0; i < seekState.records.size(); i++) {
                    JSONObject recordObject = new JSONObject();
                    SeekRecord record = seekState.records.get(i);
                    if (record != null) {
                        recordObject.put("format", record.format);
                        recordObject.put("pstime", record.playStartPosition);
                        recordObject.put("petime", record.playEndPosition);
                        recordObject.put("lstime", record.loadStartTime);
                        recordObject.put("letime", record.loadEndTime);
                        recordObject.put("code", TextUtils.isEmpty(record.errorCode) ? "0" : record.errorCode);
                        array.put(recordObject);
                    }
                }
                object.put("val", array);
            } catch (Exception e) {
                TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
            }
            sendOrCache(properties, context, object, toDisk);
            if (!toDisk) {
                resetSeekState();
            }
        }
    }

    /**
     * Moves the current clip from state 4 to 5 and stamps its play start, under the same ordering
     * checks as onClipLoadEnd.
     */
    private int onClipPlayStart(long time) {
        if (clipLoadState.clips != null && clipLoadState.state == 4) {
            if (time < clipLoadState.lastTime) {
                return -1;
            }
            ClipRecord record = clipLoadState.clips.get(clipLoadState.clips.size() - 1);
            if (record == null) {
                return -1;
            }
            clipLoadState.state = 5;
            record.playStartTime = time;
            clipLoadState.lastTime = time;
            return 0;
        }
        return -1;
    }

    /**
     * Positions arrive in milliseconds and are kept in seconds, for example 65400 becomes 65. A
     * seek that starts while another is open keeps the first seek's positions and only sets
     * seeking again. The data must be a TimeRange.
     */
    private void onSeekStart(ReportEvent event) {
        seeking = true;
        if (!seekState.finished) {
            return;
        }
        seekState.playStartPosition = ((TimeRange) event.data).startMs / 1000L;
        seekState.playEndPosition = ((TimeRange) event.data).endMs / 1000L;
        seekState.startTime = event.time;
        seekState.finished = false;
        // The list and counters are created only on the first seek after a reset, so counts build
        // up across seeks until reportSeek resets them.
        if (seekState.records == null) {
            seekState.records = new SparseArray<>();
            seekState.count = 0;
            seekState.bufferCount = 0;
            seekState.bufferDuration = 0L;
        }
        seekState.startTime = event.time;
        int count = seekState.count;
    }

    /**
     * Clears all per-play state for a new open. seq restarts at 0 and cdnId becomes -2, so
     * updateUrlIndexAndVt takes the first vt it looks up. Device and version fields, the flow id,
     * playUrl, urlIndex and vt are left for the next open and response to overwrite.
     */
    private void resetAll() {
        finishReported = false;
        reportStatistics.reset();
        commonInfo.seq = 0;
        commonInfo.cdnId = -2;
        bufferScene = 0;
        lastEvent = 0;
        resetPlayFinishState();
        resetSwitchDefinitionStage();
        resetSwitchLoadingStage();
        resetSecondBufferState();
        resetSeekState();
        resetLoadingStage();
        resetFirstFrameStage();
        resetClipLoadState();
        resetPrepareStage();
        resetGetVInfoStage();
        resetSubtitleLoadState();
        resetAudioSwitchState();
        resetCdnDispatchStage();
        resetOpenPlayerStage();
        resetDetailPageState();
        resetPlayInfo();
        resetPlayerType();
        resetVideoInfo();
        resetUserInfo();
        resetCdnInfo();
        resetEnterForegroundState();
        resetEnterBackgroundState();
        resetPrivateData();
        playPosition = 0L;
        clipRecords.clear();
        resetExtraInfo();
    }

    /**
     * A second start before an end simply moves the start time forward.
     */
    private void onSeekBufferStart(ReportEvent event) {
        seekState.loadStartTime = event.time;
    }

    /**
     * Closes the stall opened by onSecondBufferStart. A stall shorter than
     * report_second_buffer_min_interval_ms, or one ending before it started, is not counted and
     * its record stays in the list without an end time. For start 2000 and end 3200, 1200 is added
     * to totalDuration and count rises. Past 20 counted stalls the time is still summed but no
     * record is filled.
     */
    private void onSecondBufferEnd(long time, String errorCode) {
        if (secondBufferState.records != null && secondBufferState.buffering) {
            secondBufferState.buffering = false;
            if (!TextUtils.isEmpty(errorCode)) {
                errorCode = fixErrorCode(errorCode);
            }
            if (time < secondBufferState.startTime) {
                return;
            }
            if (time - secondBufferState.startTime < TVKMediaPlayerConfig.PlayerConfig.report_second_buffer_min_interval_ms.getValue().intValue()) {
                TVKLog.info("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]",
                        "return ,coz buffer time: " + (time - secondBufferState.startTime) + " less than "
                        + String.valueOf(TVKMediaPlayerConfig.PlayerConfig.report_second_buffer_min_interval_ms.getValue()));
                return;
            }
            // This is the record the stall opened; once 20 stalls are counted no record is opened,
            // and the count check below stops before an older record is touched.
            BufferRecord record = secondBufferState.records.get(secondBufferState.records.size() - 1);
            if (record == null) {
                return;
            }
            secondBufferState.totalDuration += time - secondBufferState.startTime;
            secondBufferState.buffering = false;
            // While a definition switch is open, the stall bounds are also kept on the switch
            // stage.
            if (switchDefinitionStarted) {
                switchDefinitionStage.bufferEndTime = time;
            }
            ++secondBufferState.count;
            if (secondBufferState.count > 20) {
                return;
            }
            record.endTime = time;
            record.format = playInfo.format;
            record.url = switchDefinitionStage.url;
            record.errorCode = TextUtils.isEmpty(errorCode) ? "0" : errorCode;
            reportStatistics.addSecondBufferDuration(time - secondBufferState.startTime);
        }
    }

    /**
     * Live reports go straight to sendReport with the JSON object as data. In disk mode data is
     * stored as a string and the property set is kept only when a flow id exists, since the cache
     * is keyed by it.
     */
    private void sendOrCache(TVKProperties properties, Context context, JSONObject object, boolean toDisk) {
        if (toDisk) {
            properties.put("data", object.toString());
            if (diskEvents == null) {
                diskEvents = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(playInfo.flowId)) {
                diskEvents.add(properties.getProperties());
                TVKLog.info("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]",
                        "Write Disk Event Msg ==> (" + properties.toString() + ")");
            }
        } else {
            properties.put("data", object);
            sendReport(this.context, "boss_cmd_player_quality_feitian_sdk", properties);
        }
    }

    /**
     * Sends step 35 with the counted stalls, their total time and the records. A record's URL is
     * included only when it has a non-empty error code, otherwise url is empty and code "0".
     * Statistics receive the count before a live reset.
     */
    private void reportSecondBuffer(Context context, ReportEvent event, boolean toDisk) {
        if (secondBufferState.count != 0 && secondBufferState.records != null) {
            TVKProperties properties = new TVKProperties();
            fillCommonProperties(properties, 35);
            JSONObject object = new JSONObject();
            try {
                object.put("tcount", String.valueOf(secondBufferState.count));
                object.put("tduration", String.valueOf(secondBufferState.totalDuration));
                JSONArray array = new JSONArray();
                for (int i = 0; i < secondBufferState.records.size(); i++) {
                    JSONObject recordObject = new JSONObject();
                    BufferRecord record = secondBufferState.records.get(i);
                    if (record != null) {
                        recordObject.put("reason", record.reason);
                        recordObject.put("format", record.format);
                        recordObject.put("ptime", record.playPosition);
                        recordObject.put("stime", record.startTime);
                        recordObject.put("etime", record.endTime);
                        recordObject.put("scene", record.scene);
                        recordObject.put("levent", record.lastEvent);
                        boolean empty = TextUtils.isEmpty(record.errorCode);
                        String url = "";
                        String code;
                        if (empty) {
                            recordObject.put("url", "");
                            code = "0";
                        } else {
                            if (!TextUtils.isEmpty(record.url)) {
                                url = record.url;
                            }
                            recordObject.put("url", url);
                            code = record.errorCode;
                        }
                        recordObject.put("code", code);
                        array.put(recordObject);
                    }
                }
                object.put("val", array);
            } catch (Exception e) {
                TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
            }
            reportStatistics.setSecondBufferCount(secondBufferState.count);
            sendOrCache(properties, context, object, toDisk);
            if (!toDisk) {
                resetSecondBufferState();
            }
        }
    }

    /**
     * Any positive value counts as 1, so the field only tells whether the kit is in use.
     */
    private void updateDownloadKit(int value) {
        commonInfo.downloadKit = value > 0 ? 1 : 0;
    }

    /**
     * Opens a stall and returns 0, or returns -1 to refuse it. With buffer_report_compact_enable
     * on and playerType 0, a stall within no_buffering_interval_to_end of the duration is ignored.
     * An open stall refuses a second one. Once 20 stalls are counted the start time is kept but no
     * record is made. Positions are stored divided by 1000, so 65400 becomes 65.
     */
    private int onSecondBufferStart(ReportEvent event) {
        if (event == null) {
            return -1;
        }
        long position = event.playPosition;
        long duration = (long) playInfo.duration;
        if (TVKMediaPlayerConfig.PlayerConfig.buffer_report_compact_enable.getValue().booleanValue() && commonInfo.playerType == 0
                && duration - position <= TVKMediaPlayerConfig.PlayerConfig.no_buffering_interval_to_end.getValue().intValue()) {
            return -1;
        }
        if (secondBufferState.buffering) {
            return -1;
        }
        secondBufferState.buffering = true;
        if (secondBufferState.records == null) {
            secondBufferState.records = new SparseArray<>();
            secondBufferState.count = 0;
            secondBufferState.totalDuration = 0L;
        }
        if (switchDefinitionStarted) {
            switchDefinitionStage.bufferStartTime = event.time;
        }
        secondBufferState.startTime = event.time;
        if (secondBufferState.count >= 20) {
            return 0;
        }
        BufferRecord record = new BufferRecord();
        record.startTime = event.time;
        record.scene = bufferScene;
        record.lastEvent = lastEvent;
        record.reason = bufferReason;
        record.playPosition = position / 1000L;
        secondBufferState.records.put(secondBufferState.records.size(), record);
        return 0;
    }

    private void resetSubtitleLoadState() {
        subtitleLoadState.startTime = 0L;
        subtitleLoadState.endTime = 0L;
        subtitleLoadState.bufferDuration = 0L;
        subtitleLoadState.url = "";
        subtitleLoadState.vt = 0;
        subtitleLoadState.urlIndex = 0;
        subtitleLoadState.errorCode = "";
        subtitleLoading = false;
    }

    /**
     * Deletes the stored reports of one flow; an empty flow id does nothing and a cache failure is
     * only logged.
     */
    private void clearDiskCache(String flowId) {
        if (TextUtils.isEmpty(flowId)) {
            return;
        }
        try {
            sDiskEventCache.delete(flowId);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
    }

    private void resetAudioSwitchState() {
        audioSwitchState.auto = 0;
        audioSwitchState.format = 0;
        audioSwitchState.playStartPosition = 0L;
        audioSwitchState.playEndPosition = 0L;
        audioSwitchState.loadStartTime = 0L;
        audioSwitchState.loadEndTime = 0L;
        audioSwitchState.url = "";
        audioSwitchState.vt = 0;
        audioSwitchState.urlIndex = 0;
        audioSwitchState.errorCode = "";
        audioSwitching = false;
    }

    /**
     * Called from resetAll; the CDN IPs and p2p flag come back with the next CDN info and video
     * info response.
     */
    private void resetCdnInfo() {
        commonInfo.cdnUserIp = "";
        commonInfo.cdnIp = "";
        commonInfo.p2p = -1;
        commonInfo.speed = 0;
        bufferReason = 0;
    }

    /**
     * Closes the audio switch and sends step 46. A switch with format other than 1 and no error
     * marks the play as multitrack; anything else clears it. For format 1 the URL falls back to
     * the current play URL and the index to urlIndex; vt follows the current URL whenever urlIndex
     * is not negative.
     */
    private void reportAudioSwitch(ReportEvent event, String errorCode) {
        if (!audioSwitching) {
            TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "switchAudioReport state err.");
            return;
        }
        audioSwitchState.playEndPosition = event.playPosition;
        audioSwitchState.loadEndTime = event.time;
        audioSwitchState.errorCode = errorCode;
        if (audioSwitchState.format != 1 && TextUtils.isEmpty(audioSwitchState.errorCode)) {
            playInfo.multiTrack = 1;
        } else {
            playInfo.multiTrack = 0;
        }
        if (!TextUtils.isEmpty(audioSwitchState.errorCode)) {
            audioSwitchState.errorCode = String.valueOf(10200) + "." + subtitleLoadState.errorCode;
        }
        if (TextUtils.isEmpty(audioSwitchState.url) && audioSwitchState.format == 1) {
            audioSwitchState.url = TextUtils.isEmpty(playUrl) ? "" : playUrl;
        }
        if (audioSwitchState.format == 1) {
            audioSwitchState.urlIndex = urlIndex;
        } else {
            audioSwitchState.urlIndex = 0;
        }
        if (urlIndex >= 0) {
            audioSwitchState.vt = vt;
        } else {
            audioSwitchState.vt = 0;
        }
        audioSwitching = false;
        JSONObject object = new JSONObject();
        try {
            object.put("auto", audioSwitchState.auto);
            object.put("format", audioSwitchState.format);
            object.put("pstime", audioSwitchState.playStartPosition);
            object.put("petime", audioSwitchState.playEndPosition);
            object.put("lstime", audioSwitchState.loadStartTime);
            object.put("letime", audioSwitchState.loadEndTime);
            object.put("url", audioSwitchState.url);
            object.put("vt", audioSwitchState.vt);
            object.put("urlindex", audioSwitchState.urlIndex);
            object.put("code", TextUtils.isEmpty(audioSwitchState.errorCode) ? "0" : audioSwitchState.errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        TVKLog.info("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "switchAudioReport, resultJson:" + object.toString());
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 46);
        sendOrCache(properties, context, object, false);
        resetAudioSwitchState();
    }

    private void resetEnterBackgroundState() {
        enterBackgroundState.reason = 0;
        enterBackgroundState.operateTime = 0L;
        enterBackgroundState.playPosition = 0L;
    }

    /**
     * Takes the URL of the current audio track from the video info and sets format 0; without a
     * track the earlier URL and format stay. 14798 and 14799 then supply the load start and end.
     */
    private void startAudioSwitch(ReportEvent event) {
        TVKNetVideoInfo netVideoInfo = videoInfo;
        if (netVideoInfo != null && netVideoInfo.getCurAudioTrack() != null) {
            audioSwitchState.url = videoInfo.getCurAudioTrack().getAudioPlayUrl();
            audioSwitchState.format = 0;
        }
        audioSwitching = true;
    }

    private void resetDetailPageState() {
        detailPageState.enterTime = 0L;
        detailPageState.errorCode = "";
    }

    /**
     * Sends step 47 after a URL change; start and end share the event time. A UrlInfo error string
     * replaces the argument, and semicolons become dots before fixErrorCode, so "104;2" becomes
     * "10104.2". An empty code stays empty in the report instead of becoming "0".
     */
    private void reportCdnSwitch(ReportEvent event, String errorCode) {
        if (!urlChanged) {
            return;
        }
        String startTime = String.valueOf(event.time);
        String endTime = String.valueOf(event.time);
        if (event.data instanceof UrlInfo) {
            UrlInfo cdnInfo = (UrlInfo) event.data;
            if (!TextUtils.isEmpty(cdnInfo.errorStr)) {
                errorCode = cdnInfo.errorStr;
            }
        }
        if (errorCode != null) {
            try {
                errorCode = fixErrorCode(errorCode.replace(";", "."));
            } catch (Exception e) {
                TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "switchCdnReport:" + e.toString());
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("stime", startTime);
            object.put("etime", endTime);
            object.put("url", playUrl);
            object.put("vt", vt);
            object.put("urlindex", urlIndex);
            object.put("cdnip", commonInfo.cdnIp);
            object.put("code", errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 47);
        sendOrCache(properties, context, object, false);
    }

    /**
     * Sends step 0 with the given entry time and code "0"; it runs during onOpenMedia, so its
     * common fields already hold the new user and video.
     */
    private void reportEnterDetailPage(Context context, long enterTime) {
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 0);
        JSONObject object = new JSONObject();
        try {
            object.put("stime", enterTime);
            object.put("code", "0");
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, false);
        resetDetailPageState();
    }

    private void resetSwitchLoadingStage() {
        switchLoadingStage.type = 0;
        switchLoadingStage.startTime = 0L;
        switchLoadingStage.endTime = 0L;
        switchLoadingStage.bufferDuration = 0;
        switchLoadingStage.errorCode = "";
        switchLoadingStage.url = "";
        switchLoadingStage.vt = 0;
        switchLoadingStage.urlIndex = 0;
        switchLoadingStarted = false;
    }

    /**
     * Sends step 49 with the event's reason, position and time. The event data must be an Integer.
     */
    private void reportEnterForeground(Context context, ReportEvent event) {
        enterForegroundState.reason = (Integer) event.data;
        enterForegroundState.playPosition = event.playPosition;
        enterForegroundState.operateTime = event.time;
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 49);
        JSONObject object = new JSONObject();
        try {
            object.put("reason", String.valueOf(enterForegroundState.reason));
            object.put("ptime", String.valueOf(enterForegroundState.playPosition));
            object.put("optime", String.valueOf(enterForegroundState.operateTime));
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, false);
        resetEnterForegroundState();
    }

    /**
     * Closes the switch loading and sends step 31 with bufferduration 0. A passed code replaces
     * the stored one. vt and urlindex follow the current URL, or both are -1 when it is not in the
     * refer list. Only live mode resets the stage.
     */
    private void reportSwitchLoading(Context context, ReportEvent event, String errorCode, boolean toDisk) {
        if (!switchLoadingStarted) {
            return;
        }
        switchLoadingStage.bufferDuration = 0;
        switchLoadingStage.endTime = event.time;
        if (!TextUtils.isEmpty(errorCode)) {
            switchLoadingStage.errorCode = errorCode;
        }
        if (!TextUtils.isEmpty(switchLoadingStage.errorCode)) {
            switchLoadingStage.errorCode = fixErrorCode(switchLoadingStage.errorCode);
        }
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 31);
        if (urlIndex >= 0) {
            switchLoadingStage.vt = vt;
            switchLoadingStage.urlIndex = urlIndex;
        } else {
            switchLoadingStage.vt = -1;
            switchLoadingStage.urlIndex = -1;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", switchLoadingStage.type);
            object.put("stime", switchLoadingStage.startTime);
            object.put("etime", switchLoadingStage.endTime);
            object.put("bufferduration", switchLoadingStage.bufferDuration);
            object.put("url", TextUtils.isEmpty(playUrl) ? "" : playUrl);
            object.put("vt", switchLoadingStage.vt);
            object.put("urlindex", switchLoadingStage.urlIndex);
            object.put("code", TextUtils.isEmpty(switchLoadingStage.errorCode) ? "0" : switchLoadingStage.errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, toDisk);
        if (!toDisk) {
            resetSwitchLoadingStage();
        }
    }

    // Prefixes three-digit module codes ("xxx.yyy") with "10".
    private String fixErrorCode(String code) {
        // For example "104.5" becomes "10104.5", while "1104.5" and codes without a dot come back
        // unchanged.
        return !TextUtils.isEmpty(code) && code.indexOf(".") == 3 ? String.format("%d%s", Integer.valueOf(10), code) : code;
    }

    /**
     * A start while one is open is ignored; 5156 sends the open one first, which clears the flag,
     * so each start there takes effect.
     */
    private void startSwitchLoading(ReportEvent event) {
        if (switchLoadingStarted) {
            return;
        }
        switchLoadingStarted = true;
        switchLoadingStage.startTime = event.time;
    }

    /**
     * Sends step 48 with the event's reason, position and time; the event data must be an Integer.
     */
    private void reportEnterBackground(Context context, ReportEvent event) {
        enterBackgroundState.reason = (Integer) event.data;
        enterBackgroundState.playPosition = event.playPosition;
        enterBackgroundState.operateTime = event.time;
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 48);
        JSONObject object = new JSONObject();
        try {
            object.put("reason", String.valueOf(enterBackgroundState.reason));
            object.put("ptime", String.valueOf(enterBackgroundState.playPosition));
            object.put("optime", String.valueOf(enterBackgroundState.operateTime));
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, false);
        resetEnterBackgroundState();
    }

    private void resetSwitchDefinitionStage() {
        switchDefinitionStage.reason = 0;
        switchDefinitionStage.auto = 0;
        switchDefinitionStage.format = 0;
        switchDefinitionStage.playStartPosition = 0L;
        switchDefinitionStage.playEndPosition = 0L;
        switchDefinitionStage.errorCode = "";
        switchDefinitionStage.bufferStartTime = 0L;
        switchDefinitionStage.bufferEndTime = 0L;
        switchDefinitionStage.url = "";
        switchDefinitionStage.vt = 0;
        switchDefinitionStage.urlIndex = 0;
        switchDefinitionStarted = false;
    }

    private void resetExtraInfo() {
        extraInfo.cid = "";
        extraInfo.offline = 0;
        extraInfo.selectedSubtitles = 0;
        extraInfo.subtitles = 0;
    }

    /**
     * Sends step 45 with the auto flag and start position set by startSwitchDefinition, the end
     * position from the event and the current format. Both load times are the wall clock at report
     * time. vt and urlindex follow the current URL or are -1.
     */
    private void reportSwitchDefinition(Context context, ReportEvent event, String errorCode, boolean toDisk) {
        if (!switchDefinitionStarted) {
            return;
        }
        switchDefinitionStage.playEndPosition = event.playPosition;
        switchDefinitionStage.errorCode = errorCode;
        if (!TextUtils.isEmpty(switchDefinitionStage.errorCode)) {
            switchDefinitionStage.errorCode = fixErrorCode(switchDefinitionStage.errorCode);
        }
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 45);
        switchDefinitionStage.format = playInfo.format;
        if (urlIndex >= 0) {
            switchDefinitionStage.vt = vt;
            switchDefinitionStage.urlIndex = urlIndex;
        } else {
            switchDefinitionStage.vt = -1;
            switchDefinitionStage.urlIndex = -1;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("reason", switchDefinitionStage.reason);
            object.put("auto", switchDefinitionStage.auto);
            object.put("format", switchDefinitionStage.format);
            object.put("pstime", switchDefinitionStage.playStartPosition);
            object.put("petime", switchDefinitionStage.playEndPosition);
            object.put("lstime", System.currentTimeMillis());
            object.put("letime", System.currentTimeMillis());
            object.put("url", TextUtils.isEmpty(playUrl) ? "" : playUrl);
            object.put("vt", switchDefinitionStage.vt);
            object.put("urlindex", switchDefinitionStage.urlIndex);
            object.put("code", "0");
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, toDisk);
        if (!toDisk) {
            resetSwitchDefinitionStage();
        }
    }

    private void resetPlayFinishState() {
        playFinishState.reason = 0;
        playFinishState.playDuration = 0.0F;
        playFinishState.errorCode = "";
        playFinishState.endTime = 0L;
        playFinishState.videoJumpCount = 0;
        playFinishState.audioJumpCount = 0;
    }

    /**
     * Opens a definition switch; the event data must be a SwitchDefinitionInfo. auto is 1 when the
     * switch was not made by the user. switchType 2 sets the loading type 0; otherwise it is 1, or
     * 2 when the video's download type is 8.
     */
    private void startSwitchDefinition(ReportEvent event) {
        if (switchDefinitionStarted) {
            return;
        }
        int type = 1;
        switchDefinitionStarted = true;
        switchDefinitionStage.auto = !((SwitchDefinitionInfo) event.data).byUser ? 1 : 0;
        switchDefinitionStage.playStartPosition = event.playPosition;
        SwitchLoadingStage loading;
        if (((SwitchDefinitionInfo) event.data).switchType == 2) {
            loading = switchLoadingStage;
            type = 0;
        } else {
            TVKVideoInfo info = videoInfo;
            if (info != null && info.getDownloadType() == 8) {
                switchLoadingStage.type = 2;
                return;
            }
            loading = switchLoadingStage;
        }
        loading.type = type;
    }

    private void resetLoadingStage() {
        loadingStage.startTime = 0L;
        loadingStage.endTime = 0L;
        loadingStage.bufferDuration = 0;
        loadingStage.errorCode = "";
        loadingStage.url = "";
        loadingStage.vt = 0;
        loadingStage.urlIndex = 0;
        loadingStarted = false;
    }

    /**
     * Null IPs are stored as empty strings; data of any other type changes nothing.
     */
    private void updateCdnInfo(ReportEvent event) {
        Object data = event.data;
        if (data instanceof UrlInfo) {
            UrlInfo cdnInfo = (UrlInfo) data;
            TVKLog.info("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "cdnInfo:" + cdnInfo);
            String cdnIp = cdnInfo.cdnIp;
            commonInfo.cdnIp = cdnIp == null ? "" : cdnIp;
            String userIp = cdnInfo.uIp;
            commonInfo.userIp = userIp != null ? userIp : "";
        }
    }

    private void resetFirstFrameStage() {
        firstFrameStarted = false;
        firstFrameStage.startTime = 0L;
        firstFrameStage.endTime = 0L;
        firstFrameStage.errorCode = "";
    }

    /**
     * Maps the header value to a free type: 0 and 3 give 10, 1 gives 11, 2 gives 12, and anything
     * else, including text that does not parse, gives 0.
     */
    private int getUnicomFreeType(String unicomType) {
        int type = ParseUtils.optInt(unicomType, -1);
        if (type != 0) {
            if (type == 1) {
                return 11;
            }
            if (type == 2) {
                return 12;
            }
            if (type != 3) {
                return 0;
            }
        }
        return 10;
    }

    /**
     * Fills device, OS, resolution and guid only while empty, so each is read once per instance;
     * configId and hevcLevel are refreshed on every call. Resolution is width*height, for example
     * "1080*1920", and hevcLevel is the higher of the two levels from getMaxLevel.
     */
    private void initDeviceInfo() {
        if (TextUtils.isEmpty(commonInfo.device)) {
            commonInfo.device = DeviceUtils.getDeviceModel();
        }
        if (TextUtils.isEmpty(commonInfo.osVersion)) {
            commonInfo.osVersion = String.format("android %s", Build.VERSION.RELEASE);
        }
        if (TextUtils.isEmpty(commonInfo.resolution)) {
            commonInfo.resolution = DeviceUtils.getScreenWidth(context) + "*" + DeviceUtils.getScreenHeight(context);
        }
        if (TextUtils.isEmpty(commonInfo.guid)) {
            commonInfo.guid = SdkConfigHelper.getGuid();
        }
        commonInfo.configId = SdkConfigHelper.getNetworkType();
        int level102 = TVKCodecCapability.getMaxLevel(102);
        int level101 = TVKCodecCapability.getMaxLevel(101);
        commonInfo.hevcLevel = level102 <= level101 ? level101 : level102;
    }

    /**
     * Checks three header keys in order and the first non-empty one decides: the first through
     * getUnicomFreeType, the second gives 20 and the third 30. Without headers or a match the
     * result is 0.
     */
    private int getFreeType() {
        Map<String, String> params = SdkConfigHelper.headers;
        if (params != null) {
            String unicomType = params.get("unicomtype");
            if (unicomType != null && !TextUtils.isEmpty(unicomType)) {
                return getUnicomFreeType(unicomType);
            }
            String telcom = SdkConfigHelper.headers.get("telcom");
            if (telcom != null && !TextUtils.isEmpty(telcom)) {
                return 20;
            }
            String cmcc = SdkConfigHelper.headers.get("cmcc");
            if (cmcc != null && !TextUtils.isEmpty(cmcc)) {
                return 30;
            }
        }
        return 0;
    }

    private void updateDownloadSpeed(ReportEvent event) {
        Object data = event.data;
        if (data instanceof SpeedStats) {
            commonInfo.speed = ((SpeedStats) data).downloadSpeedKBps;
        }
    }

    /**
     * Leaves state 2 with a fresh empty array, so onClipLoadStart can append without a null check
     * and reportClipLoad skips until a load starts.
     */
    private void resetClipLoadState() {
        if (clipLoadState.clips != null) {
            clipLoadState.clips.clear();
            clipLoadState.clips = null;
        }
        clipLoadState.state = 2;
        clipLoadState.lastTime = 0L;
        clipLoadState.count = 0;
        clipLoadState.clips = new SparseArray<>();
    }

    private String getBaseStationInfo(Context context) {
        try {
            TelephonyManager manager = telephonyManager;
            String mcc = "";
            if (manager == null) {
                return "";
            }
            String networkOperator = manager.getNetworkOperator();
            String mnc;
            if (!TextUtils.isEmpty(networkOperator)) {
                mcc = networkOperator.substring(0, 3);
                mnc = networkOperator.substring(3);
            } else {
                mnc = "";
            }
            CellLocation cellLocation = telephonyManager.getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                int lac = ((GsmCellLocation) cellLocation).getLac();
                int cid = DeviceInfoFacade.getCid((GsmCellLocation) cellLocation,
                        "com.tencent.qqlive.tvkplayer.plugin.report.quality.TVKFeiTianQualityReportImpl.getPhoneInfo");
                return String.format("%s.%s.%d.%d", mcc, mnc, Integer.valueOf(lac), Integer.valueOf(cid));
            }
            if (cellLocation instanceof CdmaCellLocation) {
                int baseStationId = DeviceInfoFacade.getBaseStationId((CdmaCellLocation) cellLocation,
                        "com.tencent.qqlive.tvkplayer.plugin.report.quality.TVKFeiTianQualityReportImpl.getPhoneInfo");
                int systemId = ((CdmaCellLocation) cellLocation).getSystemId();
                int networkId = ((CdmaCellLocation) cellLocation).getNetworkId();
                return String.format("%s.%s.%d.%d.%d", mcc, mnc, Integer.valueOf(baseStationId), Integer.valueOf(systemId),
                        Integer.valueOf(networkId));
            }
            TVKLog.error("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "getPhoneInfo, unknown celllocation.");
            return String.format("%s.%s.%d.%d", mcc, mnc, Integer.valueOf(0), Integer.valueOf(0));
        } catch (Exception e) {
            TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "getPhoneInfo exception, unknown celllocation.");
            return "0.0.0.0";
        }
    }

    /**
     * Copies play fields from a TVKVideoInfo response; any other response type changes nothing.
     * Format and rate keep earlier positive values. The play URL becomes the response's URL with
     * urlIndex 0 and urlChanged false. An exception is logged and leaves the fields set before it.
     */
    private void onGetVInfoResponse(NetVideoHolder response) {
        try {
            TVKNetVideoInfo netVideoInfo = response.netVideoInfo;
            if (netVideoInfo instanceof TVKVideoInfo) {
                videoInfo = (TVKVideoInfo) netVideoInfo;
                TVKVideoInfo info = (TVKVideoInfo) netVideoInfo;
                playInfo.status = info.getVst();
                playInfo.type = info.getVideoType();
                playInfo.duration = info.getDuration();
                playInfo.clipCount = info.getClipCount();
                playInfo.downloadType = info.getDownloadType();
                commonInfo.testId = info.getTestId();
                int p2pFlag = info.getP2pFlag();
                commonInfo.p2p = p2pFlag > 0 ? 1 : 0;
                if (!TextUtils.isEmpty(info.getVid())) {
                    playInfo.vid = info.getVid();
                }
                // effectType is 4 for hdr10 with a codec other than 3 and enhancement 1, 1 for
                // other effect videos, and 0 otherwise.
                if (info.getCurDefinition() != null && info.getCurDefinition().getDefn().equals("hdr10")
                        && info.getCurDefinition().getVideoCodec() != 3
                        && info.getCurDefinition().getHdr10EnHance() == 1) {
                    playInfo.effectType = 4;
                } else if (VideoUtils.isEffectVideo(info)) {
                    playInfo.effectType = 1;
                } else {
                    playInfo.effectType = 0;
                }
                if (playInfo.format <= 0 && info.getCurDefinition() != null) {
                    playInfo.format = info.getCurDefinition().getDefnId();
                }
                if (playInfo.rate <= 0) {
                    playInfo.rate = ParseUtils.optInt(info.getBitrate(), 0);
                }
                playUrl = info.getPlayUrl();
                vt = info.getVt();
                urlIndex = 0;
                urlChanged = false;
                reportStatistics.setTestId(info.getTestId());
                if (info.getCurDefinition() != null) {
                    reportStatistics.setDefinition(info.getCurDefinition().getDefnId());
                }
                reportStatistics.setVideoCodec(info.isHevc() ? 2 : 1);
            }
        } catch (Exception e) {
            TVKLog.error("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "getvinfo response ==> (" + response + ")");
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
    }

    /**
     * Runs on the report thread for every message except the two markers. An open-media message
     * first resets everything and takes the new play type; with play type 1 every message is
     * dropped until another open changes it. Ids without a processor are ignored.
     */
    private void handleReportMessage(Message message) {
        if (message.what == 4104) {
            resetAll();
            // For 4104 the event data must be a PlaybackSession; null data fails here on the report
            // thread.
            TVKPlayerVideoInfo info = ((PlaybackSession) ((ReportEvent) message.obj).data).videoInfo;
            if (info != null) {
                playType = info.getPlayType();
            }
        }
        if (playType == 1) {
            return;
        }
        EventProcessor processor = sEventProcessors.get(message.what);
        if (processor != null) {
            processor.process(message);
        }
    }

    /**
     * Code used when the finish cancels a pending subtitle load, built as "10204.115004".
     */
    private String getSubtitleCancelCode() {
        return String.valueOf(10204) + "." + String.valueOf(115004);
    }

    /**
     * Mobile types 2, 3 and 4 are passed through; otherwise network type 1 gives 1, 5 gives 10 and
     * anything else 0.
     */
    private int getNetworkType(Context context) {
        int mobileType = DeviceUtils.getMobileNetworkType(context);
        int netType = DeviceUtils.getNetworkType(context);
        int type = 1;
        if (4 == mobileType) {
            type = 4;
        } else if (3 == mobileType) {
            type = 3;
        } else if (2 == mobileType) {
            type = 2;
        } else if (netType != 1) {
            type = netType == 5 ? 10 : 0;
        }
        return type;
    }

    /**
     * Hands the properties to StatReporter and logs them; each step catches its own failure, so
     * one bad report does not stop the ones after it.
     */
    private void sendReport(Context context, String cmd, TVKProperties properties) {
        try {
            StatReporter.report(context, cmd, properties.getProperties());
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        try {
            TVKLog.info("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]",
                    "Cmd:" + cmd + ", Msg Content =>" + properties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetGetVInfoStage() {
        getVInfoStage.startTime = 0L;
        getVInfoStage.endTime = 0L;
        getVInfoStage.ip = "";
        getVInfoStage.errorCode = "";
    }

    /**
     * Play time grows by arg1 only when the position moved since the last tick, so ticks while
     * paused add nothing. For example, with arg1 500 and positions 1000, 1000, 2000 after a start
     * at 0, the total is 1000. playPosition also stamps every later event in onPlayerEvent.
     */
    private void updatePlayDuration(ReportEvent event) {
        Object data = event.data;
        if (data instanceof Long) {
            long position = (Long) data;
            if (position != playPosition) {
                playFinishState.playDuration += (float) event.arg1;
            }
            playPosition = position;
        }
    }

    /**
     * effectType and downloadKit start at -1 until a response or event sets them; format and rate
     * at 0 let the next response fill them.
     */
    private void resetPlayInfo() {
        commonInfo.userIp = "";
        commonInfo.testId = 0;
        playInfo.format = 0;
        playInfo.rate = 0;
        playInfo.downloadType = 0;
        playInfo.duration = 0.0F;
        playInfo.effectType = -1;
        playInfo.type = 0;
        playInfo.status = 0;
        playInfo.clipCount = 0;
        switchDefinitionStage.format = 0;
        switchLoadingStage.vt = 0;
        switchLoadingStage.urlIndex = 0;
        switchDefinitionStage.vt = 0;
        switchDefinitionStage.urlIndex = 0;
        loadingStage.vt = 0;
        loadingStage.urlIndex = 0;
        commonInfo.configId = 0;
        commonInfo.downloadKit = -1;
        commonInfo.hevcLevel = 0;
        playInfo.multiTrack = 0;
    }

    /**
     * On a URL that differs ignoring case, marks urlChanged and looks the URL up in the refer
     * list; the last match sets urlIndex and vt, and no match leaves both at -1. cdnId takes this
     * vt only while negative, so after resetAll sets -2 the first lookup sets it, unless that
     * lookup also found nothing.
     */
    private void updateUrlIndexAndVt(String url) {
        if (TextUtils.isEmpty(url)) {
            TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "updateUrlIndexAndVt, url is null ,return");
            return;
        }
        if (!url.equalsIgnoreCase(playUrl)) {
            urlChanged = true;
            playUrl = url;
            urlIndex = -1;
            vt = -1;
            TVKVideoInfo info = videoInfo;
            if (info != null && info.getReferUrlList() != null) {
                for (int i = 0; i < videoInfo.getReferUrlList().size(); i++) {
                    TVKVideoInfo.ReferUrl referUrl = (TVKVideoInfo.ReferUrl) videoInfo.getReferUrlList().get(i);
                    if (url.equalsIgnoreCase(referUrl.getUrl())) {
                        urlIndex = i;
                        vt = referUrl.getVt();
                    }
                }
            }
            if (commonInfo.cdnId < 0) {
                commonInfo.cdnId = vt;
            }
        }
    }

    /**
     * Sends step 15 from the start stamped by 5116. The response's source field is used as the
     * error code, and a null response keeps the previous code.
     */
    private void reportGetVInfo(Context context, ReportEvent event) {
        NetVideoHolder response = (NetVideoHolder) event.data;
        if (response != null) {
            getVInfoStage.errorCode = response.source;
        }
        if (!TextUtils.isEmpty(getVInfoStage.errorCode)) {
            getVInfoStage.errorCode = fixErrorCode(getVInfoStage.errorCode);
        }
        getVInfoStage.endTime = event.time;
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 15);
        JSONObject object = new JSONObject();
        try {
            object.put("stime", getVInfoStage.startTime);
            object.put("etime", getVInfoStage.endTime);
            object.put("ip", TextUtils.isEmpty(getVInfoStage.ip) ? "" : getVInfoStage.ip);
            object.put("code", TextUtils.isEmpty(getVInfoStage.errorCode) ? "0" : getVInfoStage.errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, false);
        resetGetVInfoStage();
    }

    /**
     * Player and app versions are read once and every "V" in them is removed; the download proxy
     * version is read on each call and is empty when the read throws.
     */
    private void initVersionInfo() {
        if (TextUtils.isEmpty(commonInfo.playerVersion)) {
            commonInfo.playerVersion = VersionInfo.getVersionString();
            if (!TextUtils.isEmpty(commonInfo.playerVersion) && commonInfo.playerVersion.contains("V")) {
                commonInfo.playerVersion = commonInfo.playerVersion.replace("V", "");
            }
        }
        if (TextUtils.isEmpty(commonInfo.appVersion)) {
            commonInfo.appVersion = TVKVersionUtils.getAppVersion(context);
            if (!TextUtils.isEmpty(commonInfo.appVersion) && commonInfo.appVersion.contains("V")) {
                commonInfo.appVersion = commonInfo.appVersion.replace("V", "");
            }
        }
        try {
            commonInfo.p2pVersion = TPPlayerMgr.getLibVersion("DownloadProxy");
        } catch (Exception e) {
            commonInfo.p2pVersion = "";
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
    }

    private void onGetVInfoStart(ReportEvent event) {
        getVInfoStage.startTime = event.time;
    }

    /**
     * Takes vid, play type, cid, biz id and report properties from the video info and derives
     * online and offline. Play type 2 stays online, with offline 2 when file_type is 1; type 3
     * sets offline 1 for file_type 2; type 4 sets offline 3 for file_type 3; type 8 stays online;
     * every other type gets online 0. A file_type that does not parse counts as 0.
     */
    private void updatePlayerVideoInfo(TVKPlayerVideoInfo info) {
        if (info == null) {
            return;
        }
        playerVideoInfo = info;
        playInfo.vid = info.getVid();
        playType = info.getPlayType();
        extraInfo.cid = info.getCid();
        commonInfo.bizId = info.getBizId();
        privateData.reportInfo = info.getReportInfoProperties();
        int offline = 0;
        int fileType;
        try {
            fileType = Integer.parseInt(info.getConfigMapValue("file_type", "0"));
        } catch (Exception e) {
            TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e.toString());
            fileType = 0;
        }
        boolean empty = TextUtils.isEmpty(info.getVid());
        int online = 1;
        // An empty vid with play type 2 sets fastopen, which reaches the step 50 ext object.
        if (empty && info.getPlayType() == 2) {
            privateData.fastOpen = 1;
        }
        int type = info.getPlayType();
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type == 5 || type != 8) {
                        online = 0;
                    }
                } else if (fileType == 3) {
                    online = 0;
                    offline = 3;
                } else {
                    online = 0;
                }
            } else if (fileType == 2) {
                online = 0;
                offline = 1;
            } else {
                online = 0;
            }
        } else if (fileType == 1) {
            offline = 2;
        }
        extraInfo.offline = offline;
        commonInfo.online = online;
    }

    private void resetPrepareStage() {
        prepareStage.startTime = 0L;
        prepareStage.endTime = 0L;
        prepareStage.ip = "";
        prepareStage.errorCode = "";
    }

    private void resetUserInfo() {
        commonInfo.loginType = 0;
        commonInfo.loginId = "";
        commonInfo.loginEx = "";
        commonInfo.vip = 0;
        commonInfo.freeType = 0;
    }

    /**
     * Sends step 20; the end time is the wall clock when this runs.
     */
    private void reportPrepare(Context context) {
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 20);
        JSONObject object = new JSONObject();
        try {
            object.put("stime", prepareStage.startTime);
            object.put("etime", System.currentTimeMillis());
            object.put("ip", TextUtils.isEmpty(prepareStage.ip) ? "" : prepareStage.ip);
            object.put("code", TextUtils.isEmpty(prepareStage.errorCode) ? "0" : prepareStage.errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, false);
        resetPrepareStage();
    }

    /**
     * Closes the first frame stage opened by 14396 and sends step 32; an empty code is sent as
     * "0". In disk mode the stage stays open so the live finish can send it again.
     */
    private void reportFirstFrame(Context context, ReportEvent event, String errorCode, boolean toDisk) {
        if (!firstFrameStarted) {
            TVKLog.warn("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", "video first frame state err.");
            return;
        }
        firstFrameStage.endTime = event.time;
        firstFrameStage.errorCode = errorCode;
        boolean empty = TextUtils.isEmpty(firstFrameStage.errorCode);
        String defaultCode = "0";
        if (!empty) {
            firstFrameStage.errorCode = fixErrorCode(firstFrameStage.errorCode);
        } else {
            firstFrameStage.errorCode = "0";
        }
        if (!toDisk) {
            firstFrameStarted = false;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("stime", firstFrameStage.startTime);
            object.put("etime", firstFrameStage.endTime);
            object.put("code", !TextUtils.isEmpty(firstFrameStage.errorCode) ? firstFrameStage.errorCode : defaultCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 32);
        sendOrCache(properties, context, object, toDisk);
        if (!toDisk) {
            resetFirstFrameStage();
        }
    }

    /**
     * Sends every report stored in the disk cache, one list per flow. Stored data and ext are
     * strings and are parsed back into JSONObject; an event whose JSON fails to parse is skipped
     * and the rest still go out. A load failure sends nothing.
     */
    private void sendCacheEvents(Context context, String cmd) {
        ArrayList list;
        try {
            list = (ArrayList) sDiskEventCache.loadAll();
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
            return;
        }
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ArrayList events = (ArrayList) list.get(i);
            if (events != null) {
                for (int j = 0; j < events.size(); j++) {
                    Properties properties = (Properties) events.get(j);
                    if (properties != null) {
                        try {
                            String data = (String) properties.remove("data");
                            properties.put("data", new JSONObject(data));
                            String ext = (String) properties.remove("ext");
                            if (!TextUtils.isEmpty(ext)) {
                                properties.put("ext", new JSONObject(ext));
                            }
                        } catch (JSONException e) {
                            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
                            continue;
                        }
                        sendReport(context, cmd, new TVKProperties(properties));
                    }
                }
            }
        }
    }

    private void onFirstFrameStart(long time) {
        firstFrameStage.startTime = time;
        firstFrameStarted = true;
    }

    /**
     * A null user info leaves the user fields as resetAll left them.
     */
    private void updateUserInfo(TVKUserInfo info) {
        if (info == null) {
            return;
        }
        userInfo = info;
        updateLoginInfo(info);
        commonInfo.vip = info.isVip() ? 1 : 0;
        commonInfo.freeType = getFreeType();
    }

    /**
     * For the two named login types, loginId holds one id and loginEx the other. For any other
     * type loginId stays as reset and loginEx joins the two ids with ";", so both give "a;b", only
     * the second gives "b", and only the first gives "a;".
     */
    private void updateLoginInfo(TVKUserInfo info) {
        if (TVKUserInfo.LoginType.LOGIN_QQ == info.getLoginType()) {
            commonInfo.loginType = 1;
            commonInfo.loginId = info.getUin();
            commonInfo.loginEx = info.getWxOpenID();
        } else if (TVKUserInfo.LoginType.LOGIN_WX == info.getLoginType()) {
            commonInfo.loginType = 3;
            commonInfo.loginId = info.getWxOpenID();
            commonInfo.loginEx = info.getUin();
        } else {
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(info.getWxOpenID())) {
                buffer.append(info.getWxOpenID());
            }
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(";");
            }
            if (!TextUtils.isEmpty(info.getUin())) {
                buffer.append(info.getUin());
            }
            commonInfo.loginType = 0;
            commonInfo.loginEx = buffer.toString();
        }
    }

    private void resetVideoInfo() {
        playInfo.vid = "";
        commonInfo.online = 0;
        commonInfo.protocol = "";
        commonInfo.protocolVersion = "";
        commonInfo.bizId = 0;
        playType = -1;
    }

    /**
     * Only what 2 with Integer data matters: value 1 sets bufferScene 1, and values 2 and 3 set
     * lastEvent 3.
     */
    private void onPlayerInfo(int what, Object extra) {
        if (what == 2 && extra != null && extra instanceof Integer) {
            int value = (Integer) extra;
            if (value == 1) {
                bufferScene = 1;
            } else if (value == 2 || value == 3) {
                lastEvent = 3;
            }
        }
    }

    /**
     * Closes the loading stage and sends step 30 with bufferduration fixed at 800. A known URL
     * index sets cdnId to its vt; otherwise urlindex is 0 and cdnId is the vt of the first refer
     * URL. The report lists vt0 up to the urlindex, so urlIndex 2 gives vt0, vt1 and vt2.
     */
    private void reportLoading(Context context, ReportEvent event, String errorCode, boolean toDisk) {
        if (!loadingStarted) {
            return;
        }
        loadingStage.bufferDuration = 800;
        loadingStage.endTime = event.time;
        loadingStage.errorCode = errorCode;
        if (!TextUtils.isEmpty(loadingStage.errorCode)) {
            loadingStage.errorCode = fixErrorCode(loadingStage.errorCode);
        }
        int index = urlIndex;
        int i = 0;
        if (index >= 0) {
            loadingStage.urlIndex = index;
            commonInfo.cdnId = vt;
        } else {
            loadingStage.urlIndex = 0;
            TVKVideoInfo info = videoInfo;
            if (info != null && info.getReferUrlList() != null) {
                commonInfo.cdnId = ((TVKVideoInfo.ReferUrl) videoInfo.getReferUrlList().get(0)).getVt();
            }
        }
        TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties, 30);
        JSONObject object = new JSONObject();
        try {
            object.put("stime", loadingStage.startTime);
            object.put("etime", loadingStage.endTime);
            object.put("bufferduration", loadingStage.bufferDuration);
            object.put("url", TextUtils.isEmpty(playUrl) ? "" : playUrl);
            object.put("urlindex", loadingStage.urlIndex);
            object.put("vt", commonInfo.cdnId);
            if (loadingStage.urlIndex >= 0) {
                if (videoInfo != null) {
                    // If the refer list is shorter than the index needs, the exception is caught
                    // below and the report goes out with the fields put so far.
                    for (; i <= loadingStage.urlIndex; i++) {
                        object.put("vt" + String.valueOf(i), ((TVKVideoInfo.ReferUrl) videoInfo.getReferUrlList().get(i)).getVt());
                    }
                }
            } else {
                object.put("vt" + String.valueOf(0), -1);
            }
            object.put("code", TextUtils.isEmpty(loadingStage.errorCode) ? "0" : loadingStage.errorCode);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
        }
        sendOrCache(properties, context, object, toDisk);
        // Statistics get the loading time, for example 1200 for a start at 1000 and an end at
        // 2200.
        reportStatistics.setLoadingDuration(loadingStage.endTime - loadingStage.startTime);
        if (!toDisk) {
            resetLoadingStage();
        }
    }

    /**
     * Any speed more than 0.0001 away from 1 sets bufferScene 2, so 1.25 does and 1.00005 does
     * not; a return to 1 does not clear it.
     */
    private void updatePlaySpeed(float speed) {
        if (Math.abs(speed - 1.0F) > 0.0001F) {
            bufferScene = 2;
        }
    }

    /**
     * Only the first start counts until the loading is reported and reset.
     */
    private void onLoadingStart(ReportEvent event) {
        if (loadingStarted) {
            return;
        }
        loadingStage.startTime = event.time;
        loadingStarted = true;
    }

    /**
     * Runs on the caller's thread and only builds and posts the event. Event 11000 starts
     * releaseAsync and is not posted; ids missing from sEventIdMap are dropped. Time and position
     * are captured here, so processors see when the event arrived, not when the report thread
     * handled it.
     */
    @Override
    public void onPlayerEvent(int eventId, int arg1, int arg2, String extra, Object data) {
        int reportEventId;
        if (eventId == 11000) {
            releaseAsync();
            reportEventId = -1;
        } else {
            Integer mapped = sEventIdMap.get(eventId);
            if (mapped != null) {
                reportEventId = mapped;
            } else {
                reportEventId = -1;
            }
        }
        if (reportEventId > 0) {
            ReportEvent event = new ReportEvent();
            event.time = System.currentTimeMillis();
            event.playPosition = playPosition;
            event.arg1 = arg1;
            event.arg2 = arg2;
            event.extra = extra;
            event.data = data;
            postEvent(reportEventId, event);
        }
    }

    /**
     * Marks the instance released so postEvent drops events, then stops the report thread. From
     * API 18 quitSafely lets queued messages run first. Below it, the sync marker is queued behind
     * pending messages and this thread waits in 5000 ms slices until the handler sets syncDone,
     * then quits. join blocks until the thread ends.
     */
    public void release() {
        released = true;
        HandlerThread thread = this.reportThread;
        if (thread != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                thread.quitSafely();
            } else {
                synchronized (syncLock) {
                    syncDone = false;
                    Message message = Message.obtain();
                    message.what = 2147483645;
                    reportHandler.sendMessage(message);
                    // wait gives up syncLock, which lets the handler enter its synchronized block
                    // and set syncDone.
                    while (!syncDone) {
                        try {
                            syncLock.wait(5000L, 0);
                        } catch (InterruptedException e) {
                            TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
                        }
                    }
                }
                this.reportThread.quit();
            }
            try {
                this.reportThread.join();
            } catch (InterruptedException e) {
                TVKLog.printException("TVKReport-feitian[TVKFeiTianQualityReportImpl.java]", e);
            }
            this.reportThread = null;
        }
    }

    public void postEvent(int what, Object obj) {
        if (released) {
            return;
        }
        // reportHandler is null before init, so a call before init fails here; the report id
        // travels in what and the event in obj.
        reportHandler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * The disk cache is shared by all instances and created once under the class lock. The
     * cached-event flush is posted only by the first instance to init in the process. init must
     * run before postEvent or onPlayerEvent, because reportHandler is created here.
     */
    public void init() {
        synchronized (TVKFeiTianQualityReportImpl.class) {
            if (sDiskEventCache == null) {
                sDiskEventCache = new DiskEventCache(context, "TVKFeiTianQualityReportImpl");
            }
        }
        // The thread comes from HandlerThreadPool and is started here; release quits and joins it.
        reportThread = HandlerThreadPool.getInstance().obtain("TVK-ReportsyncThread");
        reportThread.start();
        reportHandler = new ReportHandler(reportThread.getLooper());
        synchronized (TVKFeiTianQualityReportImpl.class) {
            if (!sCacheEventScheduled) {
                sCacheEventScheduled = true;
                postEvent(2147483644, null);
            }
        }
    }

    /**
     * Handler on the report thread that handles the two marker messages itself and passes all
     * others to handleReportMessage.
     */
    private class ReportHandler extends Handler {
        /**
         * Limits the cache flush to one run for this handler.
         */
        private boolean needSendCache = true;

        ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // A second flush marker on the same handler falls through to handleReportMessage,
            // which has no processor for it.
            if (what == 2147483644 && needSendCache) {
                sendCacheEvents(context, "boss_cmd_player_quality_feitian_sdk");
                needSendCache = false;
                return;
            }
            // The sync marker posted by release; setting syncDone under the lock lets the waiting
            // release return.
            if (what == 2147483645) {
                synchronized (syncLock) {
                    syncLock.notify();
                    syncDone = true;
                    return;
                }
            }
            handleReportMessage(message);
        }
    }

    /**
     * format 1 makes reportAudioSwitch fall back to the play URL and index; auto is 1 only after
     * 14796.
     */
    private static class AudioSwitchState {
        private int auto = 0;
        private int format = 0;
        private long playStartPosition = 0L;
        private long playEndPosition = 0L;
        private long loadStartTime = 0L;
        private long loadEndTime = 0L;
        private String url = "";
        private int vt = 0;
        private int urlIndex = 0;
        private String errorCode = "";
    }

    private static class SubtitleLoadState {
        private int vt;
        private long startTime = 0L;
        private long endTime = 0L;
        private long bufferDuration = 0L;
        private String url = "";
        private int urlIndex = 0;
        private String errorCode = "";
    }

    /**
     * Feeds the ext object of step 50; decodeMode is a dot-joined list of decoder types.
     */
    private static class PrivateData {
        private TVKProperties reportInfo;
        private String decodeMode = "";
        private int fastOpen = 0;
    }

    private static class EnterForegroundState {
        private int reason;
        private long playPosition;
        private long operateTime;
    }

    private static class EnterBackgroundState {
        private int reason;
        private long playPosition;
        private long operateTime;
    }

    /**
     * playDuration is in milliseconds; the jump counts grow with each 14496 or 14597 event.
     */
    private static class PlayFinishState {
        private int reason;
        private long endTime;
        private float playDuration;
        private String errorCode;
        private int videoJumpCount;
        private int audioJumpCount;
    }

    /**
     * The buffer times are set only while a switch is open, by onSecondBufferStart and
     * onSecondBufferEnd.
     */
    private static class SwitchDefinitionStage {
        private int reason;
        private int auto;
        private int format;
        private long playStartPosition;
        private long playEndPosition;
        private long bufferStartTime;
        private long bufferEndTime;
        private int vt;
        private int urlIndex;
        private String errorCode;
        private String url = "";
    }

    /**
     * Positions are in seconds and times in wall-clock milliseconds; finished starts true so the
     * first onSeekStart opens a seek.
     */
    private static class SeekState {
        private int count;
        private int bufferCount;
        private long bufferDuration;
        private SparseArray<SeekRecord> records;
        private long startTime;
        private long playStartPosition;
        private long playEndPosition;
        private long loadStartTime;
        private long loadEndTime;
        private boolean finished = true;
    }

    private static class SeekRecord {
        private int format;
        private String errorCode;
        private long playStartPosition = 0L;
        private long playEndPosition = 0L;
        private long loadStartTime = 0L;
        private long loadEndTime = 0L;
    }

    /**
     * records is created on the first stall after a reset; count holds only stalls that met the
     * minimum length.
     */
    private static class SecondBufferState {
        private int count;
        private long totalDuration;
        private SparseArray<BufferRecord> records;
        private boolean buffering;
        private long startTime;
    }

    /**
     * playPosition is in seconds; scene, lastEvent and reason are copied from the outer fields
     * when the stall starts.
     */
    private static class BufferRecord {
        private int scene;
        private int lastEvent;
        private int reason;
        private int format;
        private long playPosition;
        private long startTime;
        private long endTime;
        private String errorCode;
        private String url = "";
    }

    private static class SwitchLoadingStage {
        private int type;
        private long startTime;
        private long endTime;
        private int bufferDuration;
        private int vt;
        private int urlIndex;
        private String errorCode;
        private String url = "";
    }

    private static class FirstFrameStage {
        private long startTime;
        private long endTime;
        private String errorCode = "";
    }

    private static class LoadingStage {
        private long startTime;
        private long endTime;
        private int bufferDuration;
        private int vt;
        private int urlIndex;
        private String errorCode;
        private String url = "";
    }

    /**
     * state moves from 2 to 3, 4 and 5 through resetClipLoadState, onClipLoadStart, onClipLoadEnd
     * and onClipPlayStart; lastTime keeps those steps in time order.
     */
    private static class ClipLoadState {
        private long lastTime;
        private int count;
        private int state;
        private SparseArray<ClipRecord> clips;
    }

    /**
     * Serves two roles: timing records in clipLoadState and dispatch metadata in clipRecords.
     */
    private static class ClipRecord {
        private int format;
        private long startTime;
        private long loadEndTime;
        private long playStartTime;
        private long playEndTime;
        private float playDuration;
        private float duration;
        private String errorCode;
        private String vid = "";
    }

    private static class PrepareStage {
        private long startTime;
        private long endTime;
        private String errorCode;
        private String ip = "";
    }

    private static class GetVInfoStage {
        private long startTime;
        private long endTime;
        private String errorCode;
        private String ip = "";
    }

    private static class CdnDispatchStage {
        private long startTime;
        private long endTime;
        private String errorCode;
        private String ip = "";
    }

    private static class OpenPlayerStage {
        private long startTime;
        private long endTime;
        private String errorCode;
    }

    private static class DetailPageState {
        private long enterTime;
        private String errorCode;
    }

    private static class ExtraInfo {
        private String reservedId = "";
        private String reservedKey = "";
        private String reservedTag = "";
        private String reservedName = "";
        private String cid = "";
        private int offline = 0;
        private int subtitles = 0;
        private int selectedSubtitles = 0;
    }

    /**
     * format and rate keep the first positive value from a response until resetPlayInfo.
     */
    private static class PlayInfo {
        private int downloadType;
        private int format;
        private int rate;
        private int clipCount;
        private int status;
        private int type;
        private float duration;
        private int effectType;
        private String flowId = "";
        private String vid = "";
        private int multiTrack = 0;
    }

    /**
     * seq numbers the reports of one play; cdnId starts at -1 here and is -2 after resetAll.
     */
    private static class CommonInfo {
        private int loginType;
        private float longitude;
        private float latitude;
        private int vip;
        private int online;
        private int freeType;
        private int signalStrength;
        private int speed;
        private int testId;
        private int configId;
        private int seq = 0;
        private String loginId = "";
        private String loginEx = "";
        private String guid = "";
        private String userIp = "";
        private String cdnUserIp = "";
        private String cdnIp = "";
        private int downloadKit = -1;
        private int p2p = -1;
        private String device = "";
        private String resolution = "";
        private String osVersion = "";
        private String p2pVersion = "";
        private String appVersion = "";
        private String playerVersion = "";
        private int playerType = -1;
        private int cdnId = -1;
        private String protocol = "";
        private String protocolVersion = "";
        private int bizId = 0;
        private int hevcLevel = 0;
    }

    /**
     * time is the wall clock in milliseconds at arrival in onPlayerEvent; playPosition is the last
     * position reported through 4102.
     */
    private static class ReportEvent {
        long playPosition;
        long time;
        int arg1;
        int arg2;
        String extra;
        Object data;
    }

    /**
     * reportPlayFinish reads this only to tell whether playback got past PREPARING and PREPARED.
     */
    enum PLAYER_STATUS {
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSE,
        BUFFERING,
        STOP
    }

    /**
     * One handler per report event id; message.obj holds the ReportEvent built in onPlayerEvent.
     */
    interface EventProcessor {
        void process(Message message);
    }
}
