/*
 * Collects playback statistics for one player and sends them as a single stat event per playback.
 * Player events reach onPlayerEvent, which looks up a handler by event code in a map filled at
 * construction; the handlers update a ReportState plus timing fields and flags. A session event
 * resets that state and builds the key under which a snapshot can be written to a disk cache
 * shared by all instances. Ending events delete that snapshot and send the report once on a pool
 * thread, and on first construction snapshots left in the cache are read back and sent.
 */
package app.report.vv;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.player.model.NetVideoHolder;
import app.player.model.PlaybackSession;
import app.player.model.PlayerEventListener;
import app.player.model.PlaylistInfo;

import c.e.e.a.e.x.beacon.StatReporter;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.DiskEventCache;
import com.tencent.qqlive.tvkplayer.tools.utils.ExecutorUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.SystemInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;

import player.sdk.config.SdkConfigHelper;
import player.sdk.config.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 播放事件上报功能抽象类
 */
public abstract class BossCmdReportBase implements PlayerEventListener {
    /**
     * Event code to handler, filled once by registerHandlers in the constructor; codes with no
     * entry are ignored by onPlayerEvent.
     */
    private Map<Integer, EventHandler> handlers = new HashMap();
    /**
     * Static and guarded by the class lock: set after the first replay of cached messages so that
     * later instances skip the replay.
     */
    private static boolean cacheChecked = false;
    /**
     * One disk cache shared by every instance, created lazily by the first constructor under the
     * class lock.
     */
    private static DiskEventCache reporter = null;
    /**
     * Built in setVideoInfo as the session's errorMessage, "_" and eventId; until then it is null,
     * and both save and removal stop at their empty-key check.
     */
    private String reportKey;
    private TVKPlayerVideoInfo videoInfo;
    /**
     * Together with paused, gates play-time counting for play types 1 and 8 in the 16000 handler.
     */
    private boolean playing;
    private boolean paused;
    /**
     * Last position seen by the 16000 handler, seeded from the session's createTime; a change in
     * position is what lets other play types count time.
     */
    protected long lastPosition = 0;
    /**
     * Set false in the constructor and only read by the 10016 handler, so no snapshot is saved
     * while it stays false.
     */
    protected boolean ready = false;
    private Context context = null;
    /**
     * Makes reportPlayEvent send at most once per session; only resetState clears it.
     */
    private boolean reported = false;
    private ReportState info = new ReportState();
    /**
     * Report properties taken from the video info in setVideoInfo and merged into every outgoing
     * property set after the fixed fields.
     */
    private TVKProperties reportProperties = null;
    private String eventId = null;
    /**
     * Set when a snapshot save starts and cleared only by the 10901 handler, so further 10016
     * events do not save again; resetState leaves it untouched.
     */
    private boolean pendingSave = false;
    /**
     * elapsedRealtime mark from the 10502 handler; 0 means no ad interval is open.
     */
    private long bufferStartTime = 0;
    private long startTime = 0;

    /**
     * 构造函数
     *
     * @param context            android上下文
     * @param commonCmd          通用cmd
     */
    public BossCmdReportBase(Context context, String commonCmd) {
        this.context = context;
        // 实例化cache cache，并检查上次遗留还未发送的消息
        synchronized (BossCmdReportBase.class) {
            if (null == reporter) {
                reporter = new DiskEventCache(context, "TVKBossCmdReportBase");
            }
        }

        // Handlers must be in the map before any event is dispatched, so registration happens in
        // the constructor.
        registerHandlers();
        this.eventId = commonCmd;
        this.ready = false;

        // Replay runs on a pool thread while holding the class lock, so a second instance's task
        // waits and then sees cacheChecked already true; the flag is set even when loading the
        // cache fails.
        ExecutorUtils.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (BossCmdReportBase.class) {
                    if (!cacheChecked) {
                        // 获取缓存中还未发送的消息,并发送
                        reportSavedMessages(BossCmdReportBase.this.context);
                        cacheChecked = true;
                    }
                }
            }
        });
    }

    /**
     * Adds the raw param1 of a 16000 event, in whatever unit the event source uses.
     */
    private void addPlayTime(long duration) {
        this.info.playDuration += duration;
    }

    /**
     * Closes an open ad interval: with bufferStartTime 5000 and elapsedRealtime 8200 it adds 3200
     * ms, then zeroes the mark so a second call adds nothing.
     */
    private void addAdPlayTime() {
        if (this.bufferStartTime <= 0) {
            return;
        }
        this.info.adPlayTime += SystemClock.elapsedRealtime() - this.bufferStartTime;
        this.bufferStartTime = 0;
    }

    /**
     * The key is captured when this is called, not when the task runs; a null or empty key skips
     * the delete.
     */
    private void removeSavedReport(final String key) {
        ExecutorUtils.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                TVKLog.info("TVKPlayer[TVKBossCmdReportBase.java]", "remove saved report message, key:" + key);

                // 判断是否savedKey为空，若为空，不进行移除操作并打印日志
                if (TextUtils.isEmpty(key)) {
                    TVKLog.info("TVKPlayer[TVKBossCmdReportBase.java]", "savedkey is empty, return");
                    return;
                }

                reporter.delete(key);
            }
        });
    }

    /**
     * Each cached entry must carry report_event_id, written by saveReport; it is removed before
     * sending so it does not go out as a parameter. A failing load, including a failed cast, is
     * logged and ends the replay.
     */
    private void reportSavedMessages(Context context) {
        ArrayList<Properties> savedList = null;
        try {
            savedList = (ArrayList<Properties>) reporter.loadAll();
        } catch (Exception exception) {
            TVKLog.printException("TVKPlayer[TVKBossCmdReportBase.java]", exception);
            return;
        }

        if (null == savedList) {
            return;
        }

        for (int i = 0; i < savedList.size(); i++) {
            Properties properties = (Properties) savedList.get(i);
            if (null == properties) {
                continue;
            }

            String eventIdTmp = properties.getProperty("report_event_id");
            properties.remove("report_event_id");

            // 判断EventId是否为空，若为空，不进行上报操作并打印日志
            if (TextUtils.isEmpty(eventIdTmp)) {
                TVKLog.error("TVKPlayer[TVKBossCmdReportBase.java]", "report saved report message, event name is empty, return");
                // An entry without an event id ends the loop, so entries after it are not sent in
                // this pass.
                return;
            }

            TVKProperties data = new TVKProperties(properties);
            TVKLog.info("TVKPlayer[TVKBossCmdReportBase.java]", "report saved report message, eventId:" + eventIdTmp + ", params:" + data);
            sendCmd(context, eventIdTmp, data);
        }
    }

    /**
     * Keeps only vid from the old state; a new ReportState brings ad, pay and login fields back to
     * their defaults, with adPlayStep at 50.
     */
    private void resetState() {
        String vid = this.info.vid;
        this.info = new ReportState();
        this.info.vid = vid;
        this.info.playDuration = 0;
        this.paused = false;
        this.playing = false;
        this.reported = false;
        this.reportProperties = null;
        this.bufferStartTime = 0;
        this.startTime = 0;
        this.lastPosition = 0;
    }

    /**
     * Each handler below only touches this object's fields or calls its private helpers;
     * onPlayerEvent passes the event's values through unchanged.
     */
    private void registerHandlers() {
        this.handlers.put(Integer.valueOf(10005), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                // The event object is cast to PlaybackSession, and setVideoInfo ignores a null
                // one.
                setVideoInfo((PlaybackSession) o);
            }
        });

        this.handlers.put(Integer.valueOf(10103), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                // playStatus 2 is recorded here and sent as play_status; playing turns on time
                // counting for play types 1 and 8.
                info.playStatus = 2;
                startTime = SystemClock.elapsedRealtime();
                playing = true;
            }
        });

        this.handlers.put(Integer.valueOf(10300), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                info.adCall = true;
            }
        });

        this.handlers.put(Integer.valueOf(10302), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                PlaylistInfo item = (PlaylistInfo) o;
                // The ad duration is taken from the event's PlaylistInfo object.
                info.adTime = item.duration;
            }
        });

        this.handlers.put(Integer.valueOf(10502), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                // Opens an ad interval that addAdPlayTime later closes.
                bufferStartTime = SystemClock.elapsedRealtime();
            }
        });

        this.handlers.put(Integer.valueOf(10107), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                // This and the two next ending codes run the same steps: stop counting, close any
                // ad interval, drop the saved snapshot because a live report is about to go out,
                // and send once.
                playing = false;
                addAdPlayTime();
                removeSavedReport(reportKey);
                reportPlayEvent();
            }
        });

        this.handlers.put(Integer.valueOf(10108), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                playing = false;
                addAdPlayTime();
                removeSavedReport(reportKey);
                reportPlayEvent();
            }
        });

        this.handlers.put(Integer.valueOf(10113), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                playing = false;
                addAdPlayTime();
                removeSavedReport(reportKey);
                reportPlayEvent();
            }
        });

        this.handlers.put(Integer.valueOf(10503), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                addAdPlayTime();
                // Closes the ad interval before raising adPlayStep from its default 50 to 60.
                info.adPlayStep = 60;
            }
        });

        this.handlers.put(Integer.valueOf(10104), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                playing = false;
            }
        });

        this.handlers.put(Integer.valueOf(10900), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                addAdPlayTime();
            }
        });

        this.handlers.put(Integer.valueOf(10901), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                // Clearing pendingSave lets the next 10016 event save a fresh snapshot; the old
                // one is deleted.
                pendingSave = false;
                removeSavedReport(reportKey);
            }
        });

        this.handlers.put(Integer.valueOf(10016), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                // Saves only when ready and no save is pending.
                if (pendingSave == false && ready) {
                    pendingSave = true;
                    saveReport();
                }
            }
        });

        this.handlers.put(Integer.valueOf(10201), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                NetVideoHolder videoHolder = (NetVideoHolder) o;
                if (videoHolder.netVideoInfo != null) {
                    // Pay type is chosen by the runtime class of netVideoInfo; any other class
                    // leaves payType unchanged.
                    if (videoHolder.netVideoInfo instanceof TVKVideoInfo) {
                        setVodPayType(videoHolder);
                    } else if (videoHolder.netVideoInfo instanceof TVKLiveVideoInfo) {
                        setLivePayType(videoHolder);
                    }
                }
            }
        });

        // 计算播放时间
        this.handlers.put(Integer.valueOf(16000), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                // Play types 1 and 8 count time only while playing and not paused; other types
                // count only when the position moved. With lastPosition 1200, a value of 1200 adds
                // nothing and 1300 adds param1. lastPosition is updated in every branch, even
                // without video info.
                Long curLength = (Long) o;
                if (null == videoInfo) {
                    // 没取到视频信息，啥也不干
                } else if (videoInfo.getPlayType() == 1 || videoInfo.getPlayType() == 8) {
                    if (playing && !paused) {
                        // 播放中，计算播放时间
                        addPlayTime(param1);
                    }
                } else {
                    // 进度有变化时才累加播放时间
                    if (curLength != lastPosition) {
                        addPlayTime(param1);
                    }
                }
                lastPosition = curLength;
            }
        });

        this.handlers.put(Integer.valueOf(10111), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                paused = true;
            }
        });

        this.handlers.put(Integer.valueOf(10112), new EventHandler() {
            @Override
            public void handle(int type, int param1, int param2, String s, Object o) {
                paused = false;
            }
        });
    }

    /**
     * A null session changes nothing; otherwise all per-session state is reset before the new
     * values are read.
     */
    private void setVideoInfo(PlaybackSession session) {
        if (null != session) {
            resetState();

            videoInfo = session.videoInfo;
            info.vid = session.errorMessage;
            this.lastPosition = session.createTime;
            // With errorMessage "abc" and eventId "e1" the key is "abc_e1", so each event name
            // keeps its own cached snapshot for the same session.
            this.reportKey = session.errorMessage + "_" + eventId;
            TVKPlayerVideoInfo iVideoInfo = session.videoInfo;
            int playWindow = 0;
            if (iVideoInfo != null) {
                // 迷你，热播标记，0-正常，1-热播，2-迷你
                if ("hot_video".equalsIgnoreCase(iVideoInfo.getConfigMapValue("play_window", ""))) {
                    playWindow = 1;
                } else if ("mini_video".equalsIgnoreCase(iVideoInfo.getConfigMapValue("play_window", ""))) {
                    playWindow = 2;
                }

                // The album id is set only when cid is non-empty and differs from vid; otherwise
                // it stays null and is left out of the report.
                if (!TextUtils.isEmpty(iVideoInfo.getCid()) && !iVideoInfo.getCid().equals(iVideoInfo.getVid())) {
                    info.albumId = iVideoInfo.getCid();
                }

                TVKProperties properties = iVideoInfo.getReportInfoProperties();
                reportProperties = properties;
            }

            info.hotPlayFlag = playWindow;

            TVKUserInfo userInfo = session.userInfo;
            if (userInfo != null) {
                info.uin = userInfo.getUin();
                info.vuserId = userInfo.getVUserId();
                info.wxOpenId = userInfo.getWxOpenID();
                info.isVip = userInfo.isVip();
                info.qqOpenId = userInfo.getOpenId();
                // wxOpenIdOther holds the same getWxOpenID value as wxOpenId; they are sent under
                // the keys openid and wx_openid.
                info.wxOpenIdOther = userInfo.getWxOpenID();

                int loginType = 0;
                if (TVKUserInfo.LoginType.LOGIN_QQ == userInfo.getLoginType()) {
                    loginType = 1;
                } else if (TVKUserInfo.LoginType.LOGIN_WX == userInfo.getLoginType()) {
                    loginType = 2;
                }
                info.mainLogin = loginType;
            }
        }
    }

    /**
     * Properties are built on the calling thread, so they capture the state at this moment;
     * network fields are added later on the pool thread.
     */
    private void reportPlayEvent() {
        if (!reported) {
            reported = true;
            TVKProperties prop = new TVKProperties();
            fillCommonProperties(prop);
            sendReport(this.context, prop, this.eventId);
        }
    }

    /**
     * isPay 0 with needPay 1 gives 1, isPay 1 with needPay 1 gives 2, and every other pair gives
     * 0.
     */
    private void setLivePayType(NetVideoHolder videoHolder) {
        if (!(videoHolder.netVideoInfo instanceof TVKLiveVideoInfo)) {
            return;
        }
        TVKLiveVideoInfo videoInfo = (TVKLiveVideoInfo) videoHolder.netVideoInfo;
        int isPay = videoInfo.getIsPay();
        int needPay = videoInfo.getNeedPay();
        int payType = 0;
        if (isPay == 0 && 1 == needPay) {
            payType = 1;
        } else if (1 == isPay && 1 == needPay) {
            payType = 2;
        } else {
            payType = 0;
        }
        info.payType = payType;
    }

    /**
     * st 8 gives 1 whatever payCh is; st 2 gives 2 when payCh is positive and 0 when it is zero;
     * anything else, for example st 2 with a negative payCh, gives 9.
     */
    private void setVodPayType(NetVideoHolder videoHolder) {
        if (!(videoHolder.netVideoInfo instanceof TVKVideoInfo)) {
            return;
        }
        TVKVideoInfo videoInfo = (TVKVideoInfo) videoHolder.netVideoInfo;
        int payCh = videoInfo.getPayCh();
        int st = videoInfo.getSt();
        int payType = 0;
        if (8 == st) {
            payType = 1;
        } else if (payCh > 0 && 2 == st) {
            payType = 2;
        } else if (0 == payCh && 2 == st) {
            payType = 0;
        } else {
            payType = 9;
        }
        info.payType = payType;
    }

    /**
     * The common fields are filled on the calling thread; device fields and report_event_id, which
     * replay needs to know the event name, are added on the pool thread. reportKey is read when
     * the task runs, not when it is queued.
     */
    private void saveReport() {
        final TVKProperties properties = new TVKProperties();
        fillCommonProperties(properties);
        ExecutorUtils.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                properties.put("net_type", SystemInfo.getNetworkType(SdkConfigHelper.getAppContext()));
                properties.put("network_type", SystemInfo.getMobileNetworkType(SdkConfigHelper.getAppContext()));
                properties.put("os_ver", Build.VERSION.RELEASE);
                properties.put("dev_model", SystemInfo.getModel());
                properties.put("report_event_id", eventId);
                TVKLog.info("TVKPlayer[TVKBossCmdReportBase.java]", "save report message, key:" + reportKey + ", event id:" + eventId + ", params:" + properties);

                // 判断是否savedKey为空，若为空，不进行保存操作并打印日志
                if (TextUtils.isEmpty(reportKey)) {
                    TVKLog.info("TVKPlayer[TVKBossCmdReportBase.java]", "savedkey is empty, return");
                    return;
                }

                reporter.save(reportKey, properties.getProperties());
            }
        });
    }

    /**
     * Sends asynchronously; the caller's properties object is changed on the pool thread by
     * addNetworkInfo.
     */
    private void sendReport(final Context context, final TVKProperties properties, final String eventId) {
        ExecutorUtils.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                addNetworkInfo(properties);
                sendCmd(context, eventId, properties);
            }
        });
    }

    /**
     * Adds network type, OS release and device model; mcc and mnc are added as strings.
     */
    void addNetworkInfo(TVKProperties properties) {
        properties.put("net_type", SystemInfo.getNetworkType(SdkConfigHelper.getAppContext()));
        properties.put("network_type", SystemInfo.getMobileNetworkType(SdkConfigHelper.getAppContext()));
        properties.put("os_ver", Build.VERSION.RELEASE);
        properties.put("dev_model", SystemInfo.getModel());

        if (!TextUtils.isEmpty(String.valueOf(SystemInfo.getMcc(SdkConfigHelper.getAppContext())))) {
            properties.put("mcc", String.valueOf(SystemInfo.getMcc(SdkConfigHelper.getAppContext())));
        }
        if (!TextUtils.isEmpty(String.valueOf(SystemInfo.getMnc(SdkConfigHelper.getAppContext())))) {
            properties.put("mnc", String.valueOf(SystemInfo.getMnc(SdkConfigHelper.getAppContext())));
        }
    }

    /**
     * Accumulated play time of the current session; resetState sets it back to 0.
     */
    public long getPlayTime() {
        return info.playDuration;
    }

    /**
     * play is added only when some time was counted; reportProperties is merged after the fixed
     * fields. realEventTime and current_time both take wall-clock milliseconds.
     */
    protected void fillCommonProperties(TVKProperties properties) {
        properties.put("qq", this.info.uin);
        properties.put("sta_guid", SdkConfigHelper.getGuid());
        if (!TextUtils.isEmpty(VersionInfo.getChannelCode())) {
            properties.put("biz_type", VersionInfo.getChannelCode());
        }
        properties.put("app_ver", VersionInfo.getVersionString());
        properties.put("th3_app", SystemInfo.getAppVersion(SdkConfigHelper.getAppContext()));
        properties.put("player_ver", VersionInfo.getVersionString());
        properties.put("play_ver", VersionInfo.getVersionString());
        if (!TextUtils.isEmpty(String.valueOf(SystemInfo.getMarketId(SdkConfigHelper.getAppContext())))) {
            properties.put("market_id", String.valueOf(SystemInfo.getMarketId(SdkConfigHelper.getAppContext())));
        }
        properties.put("hot_play_flag", info.hotPlayFlag);
        if (!TextUtils.isEmpty(info.albumId)) {
            properties.put("ablum", info.albumId);
        }
        properties.put("openid", info.wxOpenId);
        if (this.info.playDuration > 0) {
            properties.put("play", info.playDuration);
        }
        properties.put("play_status", info.playStatus);
        properties.put("adcall", info.adCall ? 1 : 0);
        properties.put("ad_time", info.adTime);
        properties.put("ad_play_time", info.adPlayTime);
        properties.put("ad_play_step", info.adPlayStep);
        properties.put("vuserid", info.vuserId);
        properties.put("is_vip", info.isVip ? 1 : 0);
        properties.put("pay_type", info.payType);
        properties.put("realEventTime", System.currentTimeMillis());
        properties.put("main_login", info.mainLogin);
        properties.put("qq_openid", info.qqOpenId);
        properties.put("wx_openid", info.wxOpenIdOther);
        properties.put("current_time", System.currentTimeMillis());
        properties.put("devtype", Integer.toString(2));

        TVKProperties reportInfoProperties = reportProperties;
        if (null != reportInfoProperties) {
            properties.putAll(reportInfoProperties);
        }
    }

    /**
     * Handlers run on whatever thread delivers the event.
     */
    @Override
    public void onPlayerEvent(int what, int extra1, int extra2, String s, Object o) {
        EventHandler handler = handlers.get(what);
        if (null != handler) {
            handler.handle(what, extra1, extra2, s, o);
        }

    }

    /**
     * Exceptions from the stat call are logged and swallowed, and the content log is written
     * whether the send succeeded or not.
     */
    void sendCmd(Context context, String eventId, TVKProperties properties) {
        try {
            StatReporter.report(context, eventId, properties.getProperties());
        } catch (Exception exception) {
            TVKLog.printException("TVKPlayer[TVKBossCmdReportBase.java]", exception);
        }
        TVKLog.info("TVKPlayer[TVKBossCmdReportBase.java]", "Cmd:" + eventId + ", Msg Content =>" + properties.toString());
    }

    /**
     * Handlers receive the event code and the event's values unchanged.
     */
    interface EventHandler {
        void handle(int type, int param1, int param2, String s, Object o);
    }

    /**
     * Per-session values that fillCommonProperties turns into report fields; resetState replaces
     * the whole object between sessions.
     */
    private static class ReportState {
        private String uin;
        private int hotPlayFlag;
        private String albumId;
        private long playDuration;
        private int playStatus;

        private boolean adCall;
        private long adTime;
        private long adPlayTime;
        private int adPlayStep = 50;

        private String vuserId;
        private boolean isVip;

        private int payType;

        private int mainLogin;		//0-匿名登录，1-QQ登录，2-微信登录
        private String qqOpenId;
        private String wxOpenIdOther;

        private String vid;
        private String wxOpenId;
    }
}
