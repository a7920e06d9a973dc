/*
 * Collects quality statistics for live playback and sends them as numbered reports, including one
 * every 60 seconds while playing. Player events enter through onPlayerEvent. It drops them unless
 * the session's play type is 1, except event 11000, which always passes. It records a few timings
 * on the caller's thread and forwards each event to a dedicated handler thread as message
 * BASE_EVENT_ID plus the event id. There, ReportHandler looks up a ReportAction in the actions
 * map, which updates the shared ReportState and the load, pause and play-duration timers.
 * reportCmd turns that state into a property set and hands it to StatReporter.
 */
package com.tencent.qqlive.tvkplayer.plugin.report.quality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.player.model.DefinitionInfo;
import app.player.model.EmptyPayload;
import app.player.model.ErrorInfo;
import app.player.model.NetVideoHolder;
import app.player.model.PlayState;
import app.player.model.PlayerEventListener;
import app.player.model.PlaybackSession;
import app.player.model.SpeedStats;

import c.e.e.a.e.x.report.CommonProperties;
import c.e.e.a.e.x.report.HlsDelayCalculator;
import c.e.e.a.e.x.beacon.StatReporter;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.DeviceUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.ParseUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayQualityStats;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKVersionUtils;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.thumbplayer.api.TPPlayerMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import player.sdk.config.SdkConfigHelper;
import player.sdk.config.VersionInfo;

public class LivePeriodQualityReport implements PlayerEventListener {

    /**
     * Borrowed from HandlerThreadPool in initHandler and handed back to the pool in release.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Receives the loading, stall and error totals whenever reportError runs, and is reset with
     * each new session by resetState.
     */
    private PlayQualityStats statReporter;
    /**
     * Set once by release. After that, onMsg stops queuing and ReportHandler ignores anything
     * already queued.
     */
    private boolean released;
    private Context context;
    private TVKLiveVideoInfo liveVideoInfo;
    private TVKPlayerVideoInfo playerVideoInfo;

    /**
     * 1 while a load is being timed, 2 otherwise. Starting at 2 lets the first load-start event be
     * accepted.
     */
    private int playStatus = 2;
    private long loadStartTime = 0;

    /**
     * 1 while playback is interrupted, 2 otherwise. pauseStartTime and resumeTime are written on
     * the caller's thread in onPlayerEvent and read on the handler thread in endStall.
     */
    private int pauseStatus = 2;
    private long pauseStartTime = 0;
    private long resumeTime = 0;
    /**
     * 1 while the timer that adds to playDuration is running, 2 while it is stopped.
     */
    private int stallStatus = 2;
    private long stallStartTime = 0;
    /**
     * Taken from the session's video info on event 10005. Only the value 1 lets events other than
     * 11000 reach the handler.
     */
    private int playType = 0;
    /**
     * These three totals live outside ReportState, so resetLoadStats and heartbeats never clear
     * them. resetState clears the first two, and each finished load overwrites loadingDuration.
     */
    private int interruptCount = 0;
    private int stallDuration = 0;
    private int loadingDuration = 0;

    /**
     * Keyed by the handler message's what value: MESSAGE_HEARTBEAT, or BASE_EVENT_ID plus a player
     * event id.
     */
    private Map<Integer, ReportAction> actions = new HashMap<Integer, ReportAction>();

    /**
     * Written on the caller's thread at event 10200 and subtracted at event 10201 to get the URL
     * fetch time.
     */
    private long requestTime = 0;

    /**
     * Replaced wholesale by resetState at each new session, which also restarts the report
     * sequence number at 0.
     */
    private ReportState reportState = new ReportState();

    /**
     * One implementation per message type. Every call runs on the handler thread, so ReportState
     * is only changed from there, apart from the fields onPlayerEvent touches directly.
     */
    interface ReportAction {
        void handle(EventData msg);
    }

    /**
     * Makes sure the play-start report (cmd 205) goes out once per session. resetState clears it.
     */
    private boolean started = false;

    /**
     * Runs when a new session's info arrives (event 10005). The load, pause and timer status flags
     * are left unchanged.
     */
    private void resetState() {
        reportState = new ReportState();
        started = false;
        statReporter.reset();
        stallDuration = 0;
        interruptCount = 0;
        liveVideoInfo = null;
   }

    /**
     * registerActions runs before initHandler, so the action map is complete before any message
     * can reach the new handler.
     */
    public LivePeriodQualityReport(Context context) {
        this.context = context;
        statReporter = new PlayQualityStats();
        released = false;
        registerActions();
        initHandler();
    }

    /**
     * time holds the wall-clock time when the event was forwarded. onLoadStart and onLoadEnd
     * subtract these values to get loading time.
     */
    private static class EventData {
        long time;
        int arg1;
        int arg2;
        String message;
        Object obj;
    }

    private void setStallStatus(int status) {
        stallStatus = status;
    }

    /**
     * Sends the periodic cmd 263 report and queues the next heartbeat 60 s later. It needs no
     * removeMessages, because it runs while handling the heartbeat that was queued.
     */
    private void scheduleHeartbeat() {
        reportCmd(263, "0");
        handler.sendEmptyMessageDelayed(3, 60 * 1000);
    }

    /**
     * Prefixes the code with "10". For example, "1234" becomes "101234", which is sent as
     * fullecode and passed to statReporter.
     */
    private String formatErrorCode(String errorCode) {
        return String.format("%s%s", 10, errorCode);
    }

    /**
     * Runs right after the play-start report, so the first heartbeat counts block time, block
     * count and load figures only from that point on.
     */
    private void resetPlayStats() {
        resetLoadStats();
        reportState.playAd = 0;
        reportState.blockTime = 0;
        reportState.blockCount = 0;
        reportState.errorCode = "0";
    }

    /**
     * Stores the position from PlayState. buildProperties reports it as playad, multiplied by 1000
     * and truncated to int.
     */
    private void setPlaySpeed(EventData msg) {
        reportState.playAd = ((PlayState) msg.obj).positionMs;
    }

    /**
     * The pauseStatus guard counts repeated interruptions only once until endStall runs. Both the
     * per-report blockCount and the session-wide interruptCount go up.
     */
    private void onPlayInterrupt(EmptyPayload payload) {
        if (pauseStatus == 1) return;
        reportState.blockCount++;
        interruptCount++;
        pauseStatus = 1;
    }

    /**
     * Sends cmd 205 and restarts the 60 s heartbeat from now, replacing any heartbeat already
     * queued.
     */
    private void reportPlayStart() {
        reportCmd(205, "0");

        // 启动心跳
        handler.removeMessages(MESSAGE_HEARTBEAT);
        handler.sendEmptyMessageDelayed(MESSAGE_HEARTBEAT, 60 * 1000);
    }

    /**
     * Closes the running play interval into playDuration before the final cmd 263 report. No
     * further heartbeats are queued after this.
     */
    private void reportPlayEnd(EventData msg) {
        stopStallTimer();
        reportCmd(263, "0");

        // 停止心跳
        handler.removeMessages(MESSAGE_HEARTBEAT);
    }

    /**
     * Adds the interruption's length to both blockTime and stallDuration. For example, a pause at
     * 10000 ms and a resume at 12500 ms adds 2500. If no resume time was recorded, the current
     * elapsed time is used.
     */
    private void endStall() {
        if (pauseStatus == 2) return;
        pauseStatus = 2;
        if(0 == resumeTime) {
            resumeTime = SystemClock.elapsedRealtime();
        }
        reportState.blockTime += resumeTime - pauseStartTime;
        stallDuration += resumeTime - pauseStartTime;
    }

    /**
     * Clears the per-load figures, starts timing play and restarts the heartbeat, so the next
     * report covers only the time after this event.
     */
    private void onLoadReady(EventData msg) {
        resetLoadStats();
        startStallTimer();
        // 启动心跳
        handler.removeMessages(MESSAGE_HEARTBEAT);
        handler.sendEmptyMessageDelayed(MESSAGE_HEARTBEAT, 60 * 1000);
    }

    /**
     * Ignored unless a load is being timed. For example, a start at 1000 and an end at 1450 gives
     * loadingTime 450, which is also kept in loadingDuration for statReporter.
     */
    private void onLoadEnd(EventData msg) {
        if (playStatus == 2) return;
        long now = msg.time;
        playStatus = 2;
        reportState.loadingTime = now - loadStartTime;
        loadingDuration = (int) reportState.loadingTime;
    }

    /**
     * A second start while a load is already being timed is ignored, so the earliest start time is
     * kept.
     */
    private void onLoadStart(EventData msg) {
        if (playStatus == 1) return;
        loadStartTime = msg.time;
        playStatus = 1;
    }

    @SuppressLint("HandlerLeak")
private class ReportHandler extends android.os.Handler {
    ReportHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (released) {
            return;
        }
        // For heartbeats, obj is null, because sendEmptyMessageDelayed attaches no object. The
        // heartbeat action never reads its argument.
        EventData data = (EventData) msg.obj;
        ReportAction action = actions.get(msg.what);
        if (action != null) {
            action.handle(data);
        }
    }
}

/**
 * Player event ids are offset by BASE_EVENT_ID before being queued. For any non-negative id, the
 * result is well above 3, so events cannot collide with the heartbeat.
 */
private static final int MESSAGE_HEARTBEAT = 3;
private static final int BASE_EVENT_ID = 0x10000000;

private void initHandler() {
    // The handler is bound to the pooled thread's looper, so every action and posted lambda runs
    // in queue order on that one thread.
    handlerThread = HandlerThreadPool.getInstance().obtainHandlerThread("TVK-LPQReport");
    handler = new ReportHandler(handlerThread.getLooper());
}

private void registerActions() {
    // Order matters. Stopping the timer first adds the current interval to playDuration before the
    // report. Resetting afterwards starts the next 60 s window from zero.
    actions.put(MESSAGE_HEARTBEAT, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            stopStallTimer();
            scheduleHeartbeat();
            resetLoadStats();
            startStallTimer();
        }
    });
    // Play time is timed from here. The start report and the stats reset happen only on the first
    // such event of the session.
    actions.put(10103 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            startStallTimer();
            if (!started) {
                started = true;
                reportPlayStart();
                resetPlayStats();
            }
        }
    });
    // Only live video info is taken. Any other kind of net video info leaves the stored URL and
    // program fields unchanged.
    actions.put(10201 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            TVKNetVideoInfo netVideoInfo = ((NetVideoHolder) msg.obj).netVideoInfo;
            if (netVideoInfo instanceof TVKLiveVideoInfo) {
                setLiveVideoInfo((TVKLiveVideoInfo) netVideoInfo);
            }
        }
    });
    // This event and the next two share one handling. The running play interval is closed before
    // the report, and an event without a payload does nothing.
    actions.put(10107 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            if (msg.obj != null) {
                stopStallTimer();
                reportError(msg.obj);
            }
        }
    });
    actions.put(10108 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            if (msg.obj != null) {
                stopStallTimer();
                reportError(msg.obj);
            }
        }
    });
    actions.put(10113 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            if (msg.obj != null) {
                stopStallTimer();
                reportError(msg.obj);
            }
        }
    });
    // An event without a payload leaves the pause counters untouched. The pause start time was
    // already recorded on the caller's thread.
    actions.put(10111 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            EmptyPayload payload = (EmptyPayload) msg.obj;
            if (payload != null) {
                onPlayInterrupt(payload);
            }
        }
    });
    actions.put(10112 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            endStall();
        }
    });
    // This event and those down to 15308 only stop or restart the play timer. A stop followed by a
    // start leaves the time in between out of playDuration.
    actions.put(10104 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            stopStallTimer();
        }
    });
    actions.put(10900 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            stopStallTimer();
        }
    });
    actions.put(10901 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            startStallTimer();
        }
    });
    actions.put(15303 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            stopStallTimer();
        }
    });
    actions.put(15401 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            stopStallTimer();
        }
    });
    actions.put(15304 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            startStallTimer();
        }
    });
    actions.put(15402 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            startStallTimer();
        }
    });
    actions.put(15308 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            stopStallTimer();
        }
    });
    // Registered with an empty action, so this event is queued and then has no effect.
    actions.put(10502 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
        }
    });
    actions.put(10503 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            setPlaySpeed(msg);
        }
    });
    actions.put(10600 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            onLoadStart(msg);
        }
    });
    actions.put(10102 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            onLoadEnd(msg);
        }
    });
    // The current program id is copied into switchProgId before the final report, so that report
    // carries it under "switch".
    actions.put(10800 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            reportState.switchProgId = reportState.progId;
            reportPlayEnd(msg);
        }
    });
    actions.put(10802 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            onLoadReady(msg);
        }
    });
    // A session without a payload is skipped, so the previous session's state stays in place.
    actions.put(10005 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            PlaybackSession session = (PlaybackSession) msg.obj;
            if (session != null) {
                onPlayInfo(session);
            }
        }
    });
    // Runs release on the handler thread. onPlayerEvent lets this event through whatever the play
    // type is.
    actions.put(11000 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            release();
        }
    });
    actions.put(13004 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            setP2pFlag(msg.arg1);
        }
    });
    actions.put(15505 + BASE_EVENT_ID, new ReportAction() {
        @Override
        public void handle(EventData msg) {
            onSpeedInfo(msg);
        }
    });
}

    /**
     * Per-session report fields, read by buildProperties and mostly written from the handler
     * thread.
     */
    private static class ReportState {
        private String qq = "";
        private String progId = "";
        private String switchProgId = "";
        private String livePid = "";
        private String viewId = "";
        private String playNo = "";
        private String playerVersion = "";
        private String appVersion = "";
        private String appPackage = "";
        private String guid = "";
        private String wxOpenId = "";
        private int useP2p = 0;
        /**
         * Increases by one with every report built, starting at 0 for each session.
         */
        private int seq = 0;
        private String dsIp = "";
        private long getUrlTime = 0;
        private int extra = 0;
        private String errorCode = "0";
        private String playUrl = "";
        private long playTime = 0;
        private int needPay = 0;
        private int isUserPay = 0;
        private int connectTime = 0;
        private String cdn = "";
        private String sdtFrom = "";
        private int freeType = 0;
        private int streamDataDuration = 0;
        private int syncFrameDuration = 0;
        private int retryType = 0;
        private boolean lookBack = false;
        /**
         * The default 2 sets the highest bit of the packed live_type value until live video info
         * provides a value.
         */
        private int liveType = 2;
        private int videoType = 0;
        private int blockCount = 0;
        private int blockTime = 0;
        private long playDuration = 0;
        private int downloadSpeed = 0;
        private int maxSpeed = 0;
        private float playAd = 0;
        private long loadingTime = 0;
        private boolean delayLive = false;
        private boolean quasiLive = false;
        private int p2pPlay = 0;
        private String p2pVersion = "";
        private int playerType = -1;
        private long liveDelay = 0;
    }

    /**
     * Each call builds a fresh property set from the current state, and so also advances seq.
     */
    private void reportCmd(int cmd, String errorCode) {
        reportProperties(buildProperties(cmd, errorCode), context);
    }

    /**
     * Splits the string on '&' and compares the text before '=' with the key. For example, in
     * "...?a=1&cdn=zc&sdtfrom=v1", the key "cdn" returns "zc". A missing key, or a null or empty
     * string, returns "".
     */
    private static String getUrlParam(String url, String urlparm) {
        String result = "";
        int index = 0;
        if (url == null || url.length() <= 0) {
            return result;
        }
        String ret = "";
        try {
            ret = url;

            do {
                // When another '&' exists, the segment before it is checked and the rest is kept
                // for the next pass. Otherwise the remaining text is checked last and the loop
                // ends.
                index = ret.indexOf('&', index) + 1;
                String tmp;
                if(index > 0){
                    tmp = ret.substring(0, index - 1);
                    ret = ret.substring(index);
                    index = 0;
                }else{
                    tmp = ret;
                }
                // Only the text between the first and second '=' becomes the value. A segment
                // without '=' yields the empty value.
                String[] keyValue = tmp.split("=");
                String key = keyValue[0];
                String value = keyValue.length == 1 ? "" : keyValue[1];

                String decodeStr = "";
                try {
                    decodeStr = URLDecoder.decode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                if (!TextUtils.isEmpty(key) && key.equals(urlparm)) {
                    return decodeStr;
                }
            } while (index > 0);
        } catch (Exception e) {
            TVKLog.logException("TVKReport-hit_tap[TVKLivePeriodQualityReport.java]", e, "ChangeDomain");
        }
        return result;
    }

    /**
     * Keeps the latest download speed and the highest one seen. Both are reset only when a new
     * ReportState is created.
     */
    private void onSpeedInfo(EventData msg) {
        Object info = msg.obj;
        if (info instanceof SpeedStats) {
            SpeedStats speedStats = (SpeedStats) info;
            reportState.downloadSpeed = speedStats.downloadSpeedKBps;
            if (reportState.downloadSpeed > reportState.maxSpeed) {
                reportState.maxSpeed = reportState.downloadSpeed;
            }
        }
    }

    /**
     * Copies the live info into ReportState. The cdn, sdtfrom, program id and host fields are
     * derived from the play URL only when it is non-empty.
     */
    private void setLiveVideoInfo(TVKLiveVideoInfo info) {
        liveVideoInfo = info;
        reportState.playTime = info.getPlayTime();
        reportState.playUrl = info.getPlayUrl();
        reportState.needPay = info.getNeedPay();
        reportState.isUserPay = info.getIsPay();
        reportState.liveType = info.getLiveType();
        if (info.getDelayLiveStatus() == 1) {
            reportState.delayLive = true;
        } else {
            reportState.delayLive = false;
        }

        if (info.getQuasiLiveStatus() == 2) {
            reportState.quasiLive = true;
        } else {
            reportState.quasiLive = false;
        }
        if (!TextUtils.isEmpty(reportState.playUrl)) {
            reportState.cdn = getUrlParam(reportState.playUrl, "cdn");
            reportState.sdtFrom = getUrlParam(reportState.playUrl, "sdtfrom");
            try {
                // Takes the digits just before "m3u8?". For example, ".../123456.m3u8?x" gives
                // "123456", which replaces the vid that setVideoInfo stored.
                Pattern pattern = Pattern.compile("/([0-9]+).m3u8\\?");
                Matcher matcher = pattern.matcher(reportState.playUrl);
                if (matcher.find()) {
                    reportState.progId = matcher.group(1);
                }

                pattern = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
                matcher = pattern.matcher(reportState.playUrl);
                if (matcher.find()) {
                    reportState.dsIp = matcher.group();
                }
            } catch (Exception e) {
                TVKLog.error("TVKReport-hit_tap[TVKLivePeriodQualityReport.java]", "setLiveProgInfo" + e.toString());
            }
        }
    }

    /**
     * resetState must run first, because it replaces ReportState. The fields filled after it would
     * otherwise be discarded.
     */
    private void onPlayInfo(PlaybackSession session) {
        if (session == null) {
            return;
        }

        resetState();
        fillGuid();
        fillDeviceInfo();
        setVideoInfo(session.videoInfo);

        reportState.playNo = session.playNo;
        updateUserInfo(session.userInfo);
    }

    private void reportError(Object obj) {
        String errorCode;
        int cmd;
        // Only an ErrorInfo with a non-zero code is reported as cmd 150 and recorded in
        // statReporter. Everything else is sent as cmd 263 with code "0".
        if (obj instanceof ErrorInfo && ((ErrorInfo) obj).code != 0) {
            errorCode = String.valueOf(((ErrorInfo) obj).code);
            cmd = 150;
        } else {
            errorCode = "0";
            cmd = 263;
        }

        // The raw code goes into the errorcode field, and the prefixed form is passed on as
        // fullecode. For example, code 1234 is sent as errorcode "1234" and fullecode "101234".
        if (!"0".equalsIgnoreCase(errorCode)) {
            reportState.errorCode = errorCode;
            errorCode = formatErrorCode(errorCode);
        }
        // The session-wide totals are handed to statReporter on every call, whether or not there
        // is an error.
        statReporter.setLoadingTime(loadingDuration);
        statReporter.setStallDuration(stallDuration);
        statReporter.setStallCount(interruptCount);

        // Only an error report records the prefixed code in statReporter.
        if (cmd == 150) {
            statReporter.setError(errorCode, "hd");
        }
        reportCmd(cmd, errorCode);
    }

    /**
     * A positive flag marks P2P use. p2pPlay is set only when the live info also has the hlsp2p
     * flag at 1, and is never cleared here.
     */
    private void setP2pFlag(int cdn_flags) {
        if (cdn_flags > 0) {
            reportState.useP2p = 1;
            if (liveVideoInfo != null && liveVideoInfo.getHlsp2p() == 1) {
                reportState.p2pPlay = 1;
            }
        } else {
            reportState.useP2p = 0;
        }
    }

    /**
     * The login type decides whether the uin or the open ID is stored. The free type comes from
     * the shared SDK headers.
     */
    private void updateUserInfo(TVKUserInfo user) {
        if (TVKUserInfo.LoginType.LOGIN_QQ == user.getLoginType()) {
            reportState.qq = user.getUin();
        } else if (TVKUserInfo.LoginType.LOGIN_WX == user.getLoginType()) {
            reportState.wxOpenId = user.getWxOpenID();
        }

        Map<String, String> headers = SdkConfigHelper.headers;
        if (headers != null) {
            String unicomType = headers.get("unicomtype");
            if (unicomType != null && !TextUtils.isEmpty(unicomType)) {
                int netType = 0;
                // A value that cannot be parsed becomes -1, which falls into the default case and
                // gives freeType 0.
                int type = ParseUtils.optInt(unicomType, -1);
                switch (type) {
                    case 0:
                        netType = 10;
                        break;
                    case 1:
                        netType = 11;
                        break;
                    case 2:
                        netType = 12;
                        break;
                    default:
                        netType = 0;
                        break;
                }
                reportState.freeType = netType;
                // Once a non-empty "unicomtype" header is found, the "telcom" header is not
                // consulted.
                return;
            }

            String telcom = SdkConfigHelper.headers.get("telcom");
            if (telcom != null && !TextUtils.isEmpty(telcom)) {
                reportState.freeType = 20;
            }
        }
    }

    @Override
    public void onPlayerEvent(int eventId, int param1, int param2, String msg, Object obj) {
        if (eventId == 10005) {
            PlaybackSession session = (PlaybackSession) obj;
            if (null != session.videoInfo) {
                playType = session.videoInfo.getPlayType();
            }
        }
        // Events from sessions whose play type is not 1 are dropped, except 11000, so release
        // still happens.
        if (playType != 1 && eventId != 11000) {
            return;
        }
        switch (eventId) {
            // Only the request time is recorded. This event is never forwarded to the handler.
            case 10200:
                requestTime = SystemClock.elapsedRealtime();
                return;
            case 10201:
                // The time from the URL request to its answer, e.g. a request at 5000 and an
                // answer at 5320 gives 320. Like every ReportState write below, it is taken here and
                // written on the handler thread, after the events posted before it.
                final long urlTime = SystemClock.elapsedRealtime() - requestTime;
                handler.post(() -> reportState.getUrlTime = urlTime);
                break;
            case 10101:
                if (obj instanceof DefinitionInfo) {
                    int definition = ((DefinitionInfo) obj).definition;
                    handler.post(() -> {
                        if (1 == definition) {
                            reportState.playerType = 0;
                        } else if (2 == definition) {
                            reportState.playerType = 1;
                        }
                    });
                }
                break;
            case 10111:
                // The pause start is taken on the caller's thread, because the queued action could
                // run later than the event itself.
                pauseStartTime = SystemClock.elapsedRealtime();
                break;
            case 10112:
                resumeTime = SystemClock.elapsedRealtime();
                break;
            case 15602:
                // Posting to the same handler places these writes ahead of the message that onMsg
                // queues for the same event.
                handler.post(() -> reportState.streamDataDuration = param1);
                break;
            case 15601:
                handler.post(() -> reportState.syncFrameDuration = param1);
                break;
            case 15600:
                handler.post(() -> {
                    // Only the first positive connect time is kept. resetLoadStats sets it back to
                    // 0 for the next window.
                    if (reportState.connectTime <= 0) {
                        reportState.connectTime = param1;
                    }
                });
                break;
            case 16100:
                // obj is passed to HlsDelayCalculator as a String.
                handler.post(() -> reportState.liveDelay = HlsDelayCalculator.calcDelay((String) obj));
                break;
        }
        // Each event that reaches this point is forwarded, including those handled above.
        onMsg(eventId, param1, param2, msg, obj);
    }

    private void fillGuid() {
        if (TextUtils.isEmpty(reportState.guid)) {
            reportState.guid = SdkConfigHelper.getGuid();
        }
    }

    /**
     * After release nothing more is queued, and the handler may already be gone.
     */
    private void onMsg(int eventId, int param1, int param2, String msg, Object obj) {
        if (released) {
            return;
        }

        EventData messageObj = new EventData();
        messageObj.time = System.currentTimeMillis();
        messageObj.arg1 = param1;
        messageObj.arg2 = param2;
        messageObj.message = msg;
        messageObj.obj = obj;

        // param1 and param2 travel both as message arguments and inside EventData. The actions
        // read them from EventData.
        handler.obtainMessage(BASE_EVENT_ID + eventId, param1, param2, messageObj).sendToTarget();
    }

    /**
     * A mobile network type of 2, 3 or 4 is passed through as is. Otherwise the network type maps
     * 1 to 1 and 5 to 100, and anything else gives 0.
     */
    private int getNetType(Context context) {
        int netWorkType = DeviceUtils.getMobileNetworkType(context);
        int apnType = DeviceUtils.getNetworkType(context);

        int netType = 1;
        if (4 == netWorkType) {
            netType = 4;
        } else if (3 == netWorkType) {
            netType = 3;
        } else if (2 == netWorkType) {
            netType = 2;
        } else if (1 == apnType) {
            netType = 1;
        } else if (5 == apnType) {
            netType = 100;
        } else {
            netType = 0;
        }
        return netType;
    }

    private void fillDeviceInfo() {
        // These values are fetched only when empty, so repeated sessions do not look them up again
        // unless resetState cleared them.
        if (TextUtils.isEmpty(reportState.playerVersion)) {
            reportState.playerVersion = VersionInfo.getVersionString();
        }

        if (TextUtils.isEmpty(reportState.appVersion)) {
            reportState.appVersion = TVKVersionUtils.getAppVersion(context);
        }

        if (TextUtils.isEmpty(reportState.appPackage)) {
            reportState.appPackage = DeviceUtils.getAppPackageName();
        }

        // Fetched for every session. A failure leaves an empty version instead of stopping the
        // session setup.
        try {
            reportState.p2pVersion = TPPlayerMgr.getLibVersion("DownloadProxy");
        } catch (Exception e) {
            reportState.p2pVersion = "";
            TVKLog.printException("TVKReport-hit_tap[TVKLivePeriodQualityReport.java]", e);
        }
    }

    /**
     * The vid becomes the program id, and a digit id found later in the live play URL replaces it.
     * Only keys actually present in the extra request map change the pid, view id and lookback
     * flag.
     */
    private void setVideoInfo(TVKPlayerVideoInfo videoInfo) {
        playerVideoInfo = videoInfo;
        reportState.progId = videoInfo.getVid();
        if (videoInfo.getExtraRequestParamsMap() != null) {
            Map<String, String> extraRequestParams = videoInfo.getExtraRequestParamsMap();
            if (extraRequestParams.containsKey("livepid")) {
                reportState.livePid = extraRequestParams.get("livepid");
            }
            if (extraRequestParams.containsKey("viewid")) {
                reportState.viewId = extraRequestParams.get("viewid");
            }
            if(extraRequestParams.containsKey("playbacktime")) {
                reportState.lookBack = true;
            }
        }
    }

    /**
     * Clears the figures each heartbeat window reports afresh. The session-wide totals kept
     * outside ReportState are not touched.
     */
    private void resetLoadStats() {
        reportState.playDuration = 0;
        reportState.blockTime = 0;
        reportState.blockCount = 0;
        reportState.errorCode = "0";
        reportState.loadingTime = 0;
        reportState.getUrlTime = 0;
        reportState.connectTime = 0;
        reportState.streamDataDuration = 0;
        reportState.syncFrameDuration = 0;
    }

    /**
     * Adds the running interval to playDuration. For example, a start at 40000 ms and a stop at
     * 55000 ms adds 15000. A stopped timer, or a start time of 0, adds nothing.
     */
    private void stopStallTimer() {
        if (stallStatus == 2) return;
        long now = SystemClock.elapsedRealtime();
        long dt = now - stallStartTime;
        if (dt > 0 && stallStartTime > 0) {
            reportState.playDuration += dt;
        }
        stallStartTime = 0;
        setStallStatus(2);
    }

    private void startStallTimer() {
        // A second start while running is ignored, so the earlier start time is kept.
        if (stallStatus == 1) return;
        stallStartTime = SystemClock.elapsedRealtime();
        setStallStatus(1);
    }

    /**
     * Relies on playerVideoInfo having been set by onPlayInfo, because getReportInfoProperties is
     * called on it without a null check.
     */
    private TVKProperties buildProperties(int cmd, String errorCode) {
        TVKProperties props = new TVKProperties(CommonProperties.create().getProperties());
        props.put("cmd", cmd);
        props.put("seq", reportState.seq++);
        props.put("switch", reportState.switchProgId);
        props.put("livepid", reportState.livePid);
        props.put("viewid", reportState.viewId);
        props.put("playtime", reportState.playTime);
        props.put("isuserpay", reportState.isUserPay);
        props.put("ispay", reportState.needPay);
        props.put("openid", reportState.wxOpenId);
        props.put("devtype", 2);
        props.put("nettype", getNetType(context));
        props.put("freetype", reportState.freeType);
        props.put("fplayerver", reportState.playerVersion);
        props.put("guid", reportState.guid);
        props.put("playno", reportState.playNo);
        props.put("progid", reportState.progId);
        props.put("iqq", reportState.qq);
        props.put("wx_openid", reportState.wxOpenId);
        props.put("sdtfrom", reportState.sdtFrom);
        props.put("cdn", reportState.cdn);
        props.put("dsip", reportState.dsIp);
        props.put("durl", reportState.playUrl);
        props.put("appver", reportState.appVersion);

        props.put("biz", VersionInfo.getChannelCode());
        props.put("use_p2p", reportState.useP2p);
        props.put("blockcount", reportState.blockCount);
        // Block time is capped at 60000 ms in the report. For example, 75000 is sent as 60000.
        props.put("blocktime", reportState.blockTime > 60 * 1000 ? 60 * 1000 : reportState.blockTime);
        props.put("errorcode", reportState.errorCode);
        props.put("recnncount", 0);
        // playDuration is in milliseconds and is sent in whole seconds, so 59999 becomes 59.
        props.put("prdlength", reportState.playDuration / 1000);
        props.put("loadingtime", reportState.loadingTime);
        props.put("playad", (int) (reportState.playAd * 1000));
        props.put("geturltime", reportState.getUrlTime);
        props.put("lookback", reportState.lookBack ? 1 : 0);
        props.put("app_package", reportState.appPackage);
        props.put("retry_type", reportState.retryType);
        props.put("p2p_play", reportState.p2pPlay);
        props.put("p2pver", reportState.p2pVersion);
        props.put("playertype", reportState.playerType);
        // These entries are merged after the fields above, so they can override them. The fields
        // written afterwards still take precedence.
        TVKProperties infoProps = playerVideoInfo.getReportInfoProperties();
        if (infoProps != null) {
            props.putAll(infoProps);
        }
        props.put("downspeed", reportState.downloadSpeed);
        props.put("maxspeed", reportState.maxSpeed);
        props.put("get_stream_data_duration", reportState.streamDataDuration);
        props.put("get_sync_frame_duration", reportState.syncFrameDuration);
        props.put("cnntime", reportState.connectTime);


        // Empty or "0" codes are both sent as "0".
        if (!TextUtils.isEmpty(errorCode) && !"0".equalsIgnoreCase(errorCode)) {
            props.put("fullecode", errorCode);
        } else {
            props.put("fullecode", "0");
        }

        props.put("xserverip", "");
        props.put("clientip", "");
        // Packs five flags, from bit 4 down to bit 0: liveType equal to 2, videoType not 1,
        // videoType 1, delayLive, and quasiLive. For example, liveType 2 and videoType 0 with
        // delay on and quasi off gives 16+8+2 = "26".
        int type = ((reportState.liveType == 2) ? 1 : 0) << 4 | ((reportState.videoType == 1) ? 0 : 1) << 3 | ((reportState.videoType == 1) ? 1 : 0) << 2 | ((reportState.delayLive) ? 1 : 0) << 1 | ((reportState.quasiLive) ? 1 : 0);
        props.put("live_type", String.valueOf(type));
        props.put("live_delay", reportState.liveDelay);

        return props;
    }

    private void reportProperties(TVKProperties props, Context context) {
        sendReport(context, "boss_cmd_player_hit_tap_process", props);
    }

    /**
     * The two steps are wrapped separately, so a failed report is still logged and a logging
     * failure cannot undo the report.
     */
    private void sendReport(Context context, String cmd, TVKProperties prop) {
        try {
            StatReporter.report(context, cmd, prop.getProperties());
        } catch (Exception e) {
            TVKLog.printException("TVKReport-hit_tap[TVKLivePeriodQualityReport.java]", e);
        }

        try {
            TVKLog.info("TVKReport-hit_tap[TVKLivePeriodQualityReport.java]", "Cmd:" + cmd + ", Msg Content =>" + prop.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending messages and posted lambdas are discarded, and the thread goes back to the pool. The
     * released flag guards any message that is already being handled.
     */
    private void release() {
        released = true;
        if (handlerThread != null) {
            HandlerThreadPool.getInstance().recycle(handlerThread, handler);
            handlerThread = null;
        }

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
