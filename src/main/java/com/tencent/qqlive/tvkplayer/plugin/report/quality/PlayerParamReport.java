/*
 * Turns player events into one quality report per playback session, sent through StatReporter
 * under a fixed command key. onPlayerEvent looks up each incoming event id in eventMappers to get
 * an internal message code. When that code is positive, postMessage queues it on a pooled handler
 * thread, where ReportHandler runs the matching MessageCallback. The callbacks share the instance
 * fields: they set nanoTime marks, derive millisecond intervals, note codec, logo, ad and decoder
 * details, and on the report codes call collectParams and then reportPlayerParams. The first
 * positive-code event starts the thread, and nothing is sent until the open-media callback has
 * filled flowId. After release every later message is dropped.
 */
package com.tencent.qqlive.tvkplayer.plugin.report.quality;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.player.model.DefinitionInfo;
import app.player.model.PlayState;
import app.player.model.PlayerEventListener;
import app.player.model.PlaybackSession;
import app.player.model.PlaylistInfo;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.DecoderType;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.capability.HevcLevelHelper;
import com.tencent.qqlive.tvkplayer.tools.utils.DeviceUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.HandlerThreadPool;
import com.tencent.qqlive.tvkplayer.tools.utils.ParseUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKVersionUtils;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.thumbplayer.api.TPPlayerMgr;
import com.tencent.thumbplayer.api.capability.TPCapability;

import c.e.e.a.e.x.beacon.StatReporter;
import player.sdk.config.SdkConfigHelper;
import player.sdk.config.VersionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Player events arrive on the caller's thread. Every report field is changed on the handler
 * thread, except decMode and subDecMode, which the decoder mappers store before posting.
 */
public class PlayerParamReport implements PlayerEventListener, ITVKQualityReport {
    private static final String TAG = "TVKReport-playerParam[TVKPlayerParamReport.java]";
    /**
     * Static, so this one monitor serializes registerEventMappers across all instances, even
     * though each instance fills its own map.
     */
    private static final Object LOCK = new Object();
    /**
     * Filled once in the constructor and afterwards only read by onPlayerEvent.
     */
    private Map<Integer, EventMapper> eventMappers = new HashMap<>(); // <event id, event mapper>
    /**
     * Keyed by internal message code and read on the handler thread by ReportHandler; a code with
     * no entry is ignored.
     */
    private Map<Integer, MessageCallback> messageHandlers = new HashMap<>();
    /**
     * Both are created lazily by the first accepted postMessage, under this instance's monitor.
     * release returns the thread to HandlerThreadPool, and since released then stays true, no new
     * thread is obtained.
     */
    private HandlerThread handlerThread;
    private ReportHandler handler;
    private Context context;
    /**
     * Command key passed to StatReporter.report; REPORT_CMD puts the same key in front of the log
     * line written after each send.
     */
    private static final String CMD_KEY = "boss_cmd_player_quality_feitian_player";
    private static final String REPORT_CMD = "Cmd:" + CMD_KEY + ", Msg Content =>";
    // 获取vinfo用时
    private long getVinfoResMs = 0;
    // 首画正常时，开始加载到出首画间隔
    private long firstPicMs = 0;
    // startplay-onprepared 间隔
    private long openUrlToPremsMs = 0;
    // 读取头部耗时
    private long readHeadMs = 0;
    // onVideoInfo-UIStateStart 间隔
    private long vinfoToPlayerMs = 0;
    // 创建播放器耗时
    private long createPlayerMs = 0;
    // ads-request 间隔
    private long adCgiMs = 0;
    // 准备播放状态回调耗时
    private long prepareToStartMs = 0;
    // 是否播放广告
    private boolean isPlayAd = false;
    // 广告错误码
    private int adErrCode = 0;
    // 广告播放错误码
    private int adPlayErr = 0;
    // 播放清晰度
    private String curDefinition = "";
    // 播放器内核类型，0-主播放器内核，1-系统内核, -1表示非法值
    private int playerType = -1;
    // 播放器内核类型为系统内核时的原因
    private String sysRea = "";
    // 视频编码类型： 1-avc， 2-hevc，-1标识未知
    private int vencType = -1;
    // 发生音视频不同步的频率。
    private int audioNoSync = 0;
    private int videoNoSync = 0;
    private int eventCount = 0;
    // 解码模式
    private int decMode = -1;
    // 子解码模式
    private int subDecMode = -1;
    // 渲染模式，-1 未知或默认
    private int renderMode = -1;
    // 本次播放cgi信息
    private String flowId = "";
    /**
     * Copied from session.cdnUrl by the open-media callback and read only when noHevcReason is
     * chosen.
     */
    private String openUrl = "";
    private boolean isOffline = false; // 是否是离线下载缓存视频播放，本地请求
    private long noHevcReason = -1; // "-1表示未知，0表示hevc播放" , "1/2/3表示非hevc播放的原因"
    // logo类型
    private int logoType = -1; // 标识logo类型：0-无，1-动态，2-静态
    private int downloadKit = -1;
    private int playType = -1;
    private String vid = "";
    private int type = -1;
    /**
     * Milliseconds from startNanos to the 4102 message; -1 before that message and 0 after
     * resetState.
     */
    private long totalMs = -1;
    /**
     * Set to nanoTime by the open-media callback and again by 4107; it is the base for totalMs and
     * adCgiMs.
     */
    private long startNanos = -1;
    /**
     * Most interval callbacks move this to now after measuring, so each interval covers only the
     * time since the previous mark.
     */
    private long lastNanos = -1;// 上一个打点的时刻
    /**
     * Used as seq = seqCounter++, so the first report of a session has seq 0 and the counter
     * becomes 1; resetState sets it back to 0.
     */
    private int seqCounter = 0; // 数据请求标识符
    private int step = 0; // 根据seq用来标记视频播放顺序,0为第一次播放
    private ReportData data = new ReportData();
    /**
     * Once true, postMessage drops every message; only release sets it and nothing clears it.
     */
    private boolean released = false;
    /**
     * Armed by 4107; the next 4117 clears it and returns without reporting or resetting, so
     * exactly one session-end report is skipped.
     */
    private boolean skipReport = false;
    private boolean skipFrame = false;
    private String definitionName = "";

    /**
     * Both maps are filled before any event can arrive, so onPlayerEvent and ReportHandler always
     * find the registered entries.
     */
    public PlayerParamReport(Context context) {
        this.context = context;
        this.seqCounter = 0;
        this.step = 0;
        registerMessageHandlers();
        registerEventMappers();
    }


    /**
     * Sends nothing while flowId is empty. Most values come from data, which collectParams has
     * just filled, and from the measured fields. The guid, ABI list, HDR capability, TPCore
     * version, HEVC levels and Dolby support are read live here instead.
     */
    private void reportPlayerParams() {
        if (TextUtils.isEmpty(flowId)) {
            return;
        }
        TVKProperties properties = new TVKProperties();
        properties.put("vid", data.vid);
        properties.put("seq", data.seq);
        properties.put("guid", SdkConfigHelper.getGuid());
        int sdkVersion = Build.VERSION.SDK_INT;
        try {
            // SUPPORTED_ABIS exists from API 21. For {"arm64-v8a", "armeabi-v7a"} the value starts
            // "arm64-v8a|armeabi-v7a|**", followed by CPU_ABI, "|" and CPU_ABI2; older releases
            // get only the part from "**" on.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                String[] abis = Build.SUPPORTED_ABIS;
                StringBuffer stringBuffer = new StringBuffer();
                for (String abi : abis) {
                    stringBuffer.append(abi).append("|");
                }
                stringBuffer.append("**").append(Build.CPU_ABI).append("|").append(Build.CPU_ABI2);
                properties.put("playerver", stringBuffer.toString());
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("**").append(Build.CPU_ABI).append("|").append(Build.CPU_ABI2);
                properties.put("playerver", stringBuffer.toString());
            }
        } catch (Exception e) {
            TVKLog.printException(TAG, e);
        }
        properties.put("uip", data.uip);
        try {
            // downloadKit becomes 1 or 0 from this capability query. If the query throws, it keeps
            // the value it already had (-1 after a reset).
            if (TPCapability.isHDRsupport(0, 0, 0)) {
                downloadKit = 1;
            } else {
                downloadKit = 0;
            }
        } catch (Exception e) {
            TVKLog.printException(TAG, e);
        }
        properties.put("downloadkit", downloadKit);
        properties.put("confid", data.confId);
        properties.put("appver", data.appVersion);
        properties.put("device", data.device);
        properties.put("freetype", data.freeType);
        properties.put("platform", data.platform);
        properties.put("playtype", data.playType);
        String tplayerVer = "";
        try {
            // If this query throws, tplayerVer stays empty and "osver" is sent as an empty string.
            tplayerVer = TPPlayerMgr.getLibVersion("TPCore");
        } catch (Exception e) {
            TVKLog.printException(TAG, e);
        }
        properties.put("osver", tplayerVer);
        properties.put("resolution", data.resolution);
        properties.put("network", data.network);
        properties.put("type", data.videoType);
        properties.put("getvinforesms", getVinfoResMs);
        properties.put("starttofirstpic", firstPicMs);
        properties.put("openurltoprems", openUrlToPremsMs);
        properties.put("readheadtms", readHeadMs);
        properties.put("vinfotoplayer", vinfoToPlayerMs);
        properties.put("createplayerms", createPlayerMs);
        properties.put("adcgims", adCgiMs);
        properties.put("preparetostart", prepareToStartMs);
        properties.put("isplayad", String.valueOf(isPlayAd));
        properties.put("aderrcode", adErrCode);
        properties.put("adplayerr", adPlayErr);
        properties.put("defn", curDefinition);
        properties.put("softhevclv", HevcLevelHelper.getLevel(101));
        properties.put("hwhevclv", HevcLevelHelper.getLevel(102));
        properties.put("playertype", playerType);
        properties.put("sysrea", sysRea);
        properties.put("venctype", vencType);
        properties.put("audionosync", audioNoSync);
        properties.put("videonosync", videoNoSync);
        properties.put("skipframe", skipFrame ? 1 : 0);
        properties.put("decmode", decMode);
        properties.put("subdecmode", subDecMode);
        properties.put("decmoderea", -1);
        properties.put("rendermode", renderMode);
        properties.put("dobly", String.valueOf(TPCapability.isDDPlusSupported()));
        properties.put("logotype", logoType);
        properties.put("flowid", flowId);
        // collectParams has already incremented step, so the first report of a session sends step
        // 1.
        properties.put("step", step);
        properties.put("totle", totalMs);
        properties.put("nohevcrea", noHevcReason);
        sendReport(this.context, properties);
    }


    /**
     * Each mapper returns a message code for postMessage, and a code of 0 or less makes
     * onPlayerEvent drop the event. Most mappers return a fixed code; the two decoder mappers also
     * store a value first.
     */
    private void registerEventMappers() {
        synchronized (LOCK) {
            // The map is the instance's own and is filled once under LOCK; any later call returns
            // here and keeps the mappers already stored.
            if (!eventMappers.isEmpty()) {
                return;
            }
            // Maps to the open-media callback, which expects a PlaybackSession as obj.
            eventMappers.put(10005, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4099;
                }
            });

            eventMappers.put(10102, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4102;
                }
            });

            eventMappers.put(10201, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4104;
                }
            });

            eventMappers.put(10101, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4105;
                }
            });

            eventMappers.put(10100, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4106;
                }
            });

            eventMappers.put(10800, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4107;
                }
            });

            eventMappers.put(10103, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4108;
                }
            });

            eventMappers.put(10302, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4109;
                }
            });

            eventMappers.put(10503, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4110;
                }
            });

            eventMappers.put(15301, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4111;
                }
            });

            eventMappers.put(15300, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    // obj is unboxed and stored as the decoder mode before posting. A 4098
                    // mid-session report is queued only when the mode differs from
                    // DecoderType.DEFAULT_DEC_MODE; otherwise the 0 return drops the event.
                    decMode = (int) obj;
                    if (DecoderType.DEFAULT_DEC_MODE != decMode) {
                        TVKLog.info(TAG, "TVKPlayerParamReport:report1" + what);
                        return 4098;
                    }
                    return 0;
                }
            });

            eventMappers.put(15302, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    // Stores arg1 as the sub mode and always queues a 4098 report, which then
                    // carries the new value.
                    subDecMode = arg1;
                    TVKLog.info(TAG, "TVKPlayerParamReport:report2" + what);
                    return 4098;
                }
            });

            eventMappers.put(10502, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    // The flag is set on the report thread, in order with the other messages.
                    return 4120;
                }
            });

            // Maps to 4117, the session-end report that is followed by resetState.
            eventMappers.put(12001, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4117;
                }
            });

            // Maps to 4118, whose callback calls release from the handler thread.
            eventMappers.put(11000, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4118;
                }
            });
            eventMappers.put(10107, new EventMapper() {
                @Override
                public int mapEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
                    return 4119;
                }
            });
        }
    }

    @Override
    public void onPlayerEvent(int what, int arg1, int arg2, String dataStr, Object obj) {
        // Runs on the caller's thread, and unknown ids return at once. obj is forwarded unchanged
        // as Message.obj, so the cast in each callback must match what the player sends for that
        // event.
        EventMapper eventMapper = eventMappers.get(what);
        if (eventMapper == null) {
            return;
        }
        int msg = eventMapper.mapEvent(what, arg1, arg2, dataStr, obj);
        if (msg > 0) {
            postMessage(msg, obj);
        }
    }


    /**
     * Snapshots device, network and session values into data just before reportPlayerParams reads
     * them. Each call advances seq and step: two 4098 reports in one session send seq 0 then 1,
     * and step 1 then 2.
     */
    private void collectParams() {
        data.seq = seqCounter++; // seq累加
        step++; // step累加
        data.guid = SdkConfigHelper.getGuid();
        data.uip = "";
        data.downloadKit = downloadKit;
        Map<String, String> headers = SdkConfigHelper.headers;
        if (headers != null) {
            String unicomNetType = headers.get("unicomtype");
            int netId = 0;
            if (unicomNetType != null && !TextUtils.isEmpty(unicomNetType)) {
                // Header "1" parses to 1 and becomes freeType 11. An unparseable value parses to
                // -1 and falls to the default of 0.
                netId = ParseUtils.parseInt(unicomNetType, -1);
                switch (netId) {
                    case 0:
                        netId = 10;
                        break;
                    case 1:
                        netId = 11;
                        break;
                    case 2:
                        netId = 12;
                        break;
                    default:
                        netId = 0;
                        break;
                }
                data.freeType = netId;
            } else {
                // Without a unicomtype value, a non-empty telcom header gives 20. If both are
                // absent, freeType keeps its previous value.
                unicomNetType = headers.get("telcom");
                if (unicomNetType != null && !TextUtils.isEmpty(unicomNetType)) {
                    data.freeType = 20;
                }
            }
        } else {
            // A null header map gives freeType 0.
            data.freeType = 0;
        }
        data.network = DeviceUtils.getNetworkType(this.context); // 网络类型
        data.device = DeviceUtils.getDeviceModel();
        data.resolution = String.valueOf(DeviceUtils.getScreenWidth(this.context)) + "*"
                + String.valueOf(DeviceUtils.getScreenHeight(this.context)); // 分辨率
        data.osVersion = Build.VERSION.RELEASE; // OS版本
        data.appVersion = TVKVersionUtils.getAppVersion(this.context); // app版本
        data.playerVersion = "V8.4.000.1023"; // player版本
        data.playType = playType;
        data.confId = SdkConfigHelper.getNetworkType();
        data.platform = ParseUtils.parseInt(VersionInfo.getBuildNumber(), 0);
        data.vid = vid;
        data.videoType = type;
    }

    private void registerMessageHandlers() {
        // Every callback runs on the single handler thread in posting order, so the shared fields
        // are read and written there without further locking. Intervals are (now - mark) /
        // 1,000,000 in milliseconds; a mark taken 250,000,000 ns earlier gives 250.
        messageHandlers.put(4099, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                Object obj = msg.obj;
                // A null obj is logged and ignored, leaving flowId empty, so reports stay blocked.
                if (obj == null) {
                    TVKLog.warn(TAG, "OPEN_MEDIA, obj is null, return");
                    return;
                }
                PlaybackSession session = (PlaybackSession) obj;
                openUrl = session.cdnUrl;
                flowId = session.errorMessage;
                // Both marks start here; later intervals and the total are measured from this
                // moment.
                startNanos = Long.valueOf(System.nanoTime());
                lastNanos = Long.valueOf(System.nanoTime());
                TVKPlayerVideoInfo vinfo = session.videoInfo;
                if (vinfo != null) {
                    playType = vinfo.getPlayType();
                    vid = vinfo.getVid();
                }
            }
        });

        messageHandlers.put(4102, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                readHeadMs = 0;
                // Measured from lastNanos without moving it, so the next interval still counts
                // from the previous mark.
                openUrlToPremsMs = (Long.valueOf(System.nanoTime()) - lastNanos) / 1000000L;
                totalMs = (Long.valueOf(System.nanoTime()) - startNanos) / 1000000L;
            }
        });

        messageHandlers.put(4104, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                // The interval and the new mark are taken before the cast. They are recorded even
                // when obj is null or is not a TVKVideoInfo, and in that case the callback then
                // returns early.
                getVinfoResMs = (Long.valueOf(System.nanoTime()) - lastNanos) / 1000000L;
                lastNanos = Long.valueOf(System.nanoTime());
                TVKVideoInfo vinfo = null;
                try {
                    vinfo = (TVKVideoInfo) msg.obj;
                } catch (Exception e) {
                }
                if (vinfo == null) {
                    return;
                }

                // A static logo takes precedence over a non-empty dynamic list; with neither,
                // logoType is 0.
                if (!TextUtils.isEmpty(vinfo.getStaticLogo())) {
                    logoType = 2; // 静态logo
                } else if (vinfo.getDynamicLogoList() != null && vinfo.getDynamicLogoList().size() > 0) {
                    logoType = 1; // 动态logo
                } else {
                    logoType = 0; // 无logo
                }
                if (vinfo.getCurDefinition() != null) {
                    curDefinition = vinfo.getCurDefinition().getDefn();
                    try {
                        // renderMode changes only for "hdr10": a codec other than 3 with enhance 1
                        // gives 2, and every other hdr10 case gives 1. Other definitions keep the
                        // current value, and a null definition name throws here and is logged.
                        if (vinfo.getCurDefinition().getDefn().equals("hdr10")) {
                            if (vinfo.getCurDefinition().getVideoCodec() != 3) {
                                if (vinfo.getCurDefinition().getHdr10EnHance() == 1) {
                                    renderMode = 2;
                                } else {
                                    renderMode = 1;
                                }
                            } else {
                                renderMode = 1;
                            }
                        }
                    } catch (Throwable ignored) {
                        TVKLog.printException(TAG, ignored);
                    }
                }
                // 0 for HEVC. Otherwise: 3 when offline, 2 when openUrl parses to a positive
                // integer, else 1. A non-numeric URL string falls back to 0 and gives 1.
                if (vinfo.isHevc()) {
                    vencType = 2; // hevc
                    noHevcReason = 0;
                } else {
                    vencType = 1; // h264
                    if (isOffline) {
                        noHevcReason = 3;
                    } else {
                        if (ParseUtils.parseInt(openUrl, 0) > 0) {
                            noHevcReason = 2;
                        } else {
                            noHevcReason = 1;
                        }
                    }
                }
                type = vinfo.getVideoType();
            }
        });

        messageHandlers.put(4105, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                createPlayerMs = (Long.valueOf(System.nanoTime()) - lastNanos) / 1000000L;
                lastNanos = Long.valueOf(System.nanoTime());
                // obj must be a DefinitionInfo; its definition field becomes playerType, and its
                // key is kept as sysRea only when that value is 1.
                playerType = ((DefinitionInfo) msg.obj).definition;
                if (playerType == 1) {
                    sysRea = ((DefinitionInfo) msg.obj).key;
                }
            }
        });

        messageHandlers.put(4106, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                vinfoToPlayerMs = (Long.valueOf(System.nanoTime()) - lastNanos) / 1000000L;
                lastNanos = Long.valueOf(System.nanoTime());
            }
        });

        messageHandlers.put(4107, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                // Restarts the base for totalMs and adCgiMs and arms skipReport; lastNanos is left
                // unchanged.
                startNanos = Long.valueOf(System.nanoTime());
                skipReport = true;
            }
        });

        messageHandlers.put(4108, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                prepareToStartMs = (Long.valueOf(System.nanoTime()) - lastNanos) / 1000000L;
                lastNanos = Long.valueOf(System.nanoTime());
            }
        });

        messageHandlers.put(4109, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                // Counted from startNanos, not lastNanos. The playlist title is parsed as the ad
                // error code, with 0 when it doesn't parse.
                adCgiMs = (Long.valueOf(System.nanoTime()) - startNanos) / 1000000L;
                String obj = ((PlaylistInfo) msg.obj).title;
                adErrCode = ParseUtils.parseInt(obj, 0);
            }
        });

        messageHandlers.put(4110, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                try {
                    // An unparseable reason gives 0. A failed cast is logged and keeps the
                    // previous adPlayErr.
                    String reason = ((PlayState) msg.obj).reason;
                    adPlayErr = ParseUtils.parseInt(reason, 0);
                } catch (Exception e) {
                    TVKLog.printException(TAG, e);
                }
            }
        });

        messageHandlers.put(4111, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                eventCount++;
            }
        });

        messageHandlers.put(4120, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                isPlayAd = true;
            }
        });


        messageHandlers.put(4117, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                // resetState runs only after an actual report. A skipped end, or one with an empty
                // flowId, leaves the measured fields in place for the next session.
                if (skipReport) {
                    skipReport = false;
                    return;
                }
                if (TextUtils.isEmpty(flowId)) {
                    return;
                }
                collectParams();
                reportPlayerParams();
                resetState();
            }
        });

        messageHandlers.put(4118, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                // Runs on the very handler thread that release hands back to the pool.
                release();
            }
        });

        messageHandlers.put(4098, new MessageCallback() {
            @Override
            public void handle(Message msg) {
                // Reports mid-session without resetState, so timings, seq and step carry on into
                // later reports.
                if (TextUtils.isEmpty(flowId)) {
                    return;
                }
                collectParams();
                reportPlayerParams();
            }
        });
    }

    /**
     * Clears data and the per-session fields after a session-end report. seqCounter and step
     * return to 0, so the next session again starts at seq 0, step 1. Some reset values differ
     * from the field initializers: adErrCode and the no-sync counts become -1, and totalMs becomes
     * 0.
     */
    private void resetState() {
        data.seq = 0;
        data.guid = "";
        data.uip = "";
        data.downloadKit = -1;
        data.freeType = -1;
        data.network = -1;
        data.device = "";
        data.resolution = "";
        data.osVersion = "";
        data.appVersion = "";
        data.playerVersion = "";
        data.playType = -1;
        data.confId = -1;
        data.platform = 0;
        data.vid = "";
        data.videoType = -1;
        getVinfoResMs = 0;
        firstPicMs = 0;
        openUrlToPremsMs = 0;
        readHeadMs = 0;
        vinfoToPlayerMs = 0;
        createPlayerMs = 0;
        adCgiMs = 0;
        prepareToStartMs = 0;
        isPlayAd = false;
        adErrCode = -1;
        adPlayErr = 0;
        decMode = -1;
        subDecMode = -1;
        renderMode = -1;
        logoType = -1;
        curDefinition = "";
        playerType = -1;
        sysRea = "";
        vencType = -1;
        audioNoSync = -1;
        videoNoSync = -1;
        downloadKit = -1;
        playerType = -1;
        vid = "";
        type = -1;
        startNanos = -1;
        lastNanos = -1;
        step = 0;
        seqCounter = 0;
        totalMs = 0;
        flowId = "";
        openUrl = "";
        isOffline = false;
        noHevcReason = -1;
        skipFrame = false;
        definitionName = "";
    }

    /**
     * Skips the send when properties or its map is null. Exceptions from reporting or logging are
     * logged and not rethrown.
     */
    private void sendReport(Context context, TVKProperties properties) {
        try {
            if (properties == null || properties.getProperties() == null) {
                TVKLog.info(TAG, "TVKPlayerParamReport:report params is null");
                return;
            }
            StatReporter.report(context, CMD_KEY, properties.getProperties());
            TVKLog.info(TAG, REPORT_CMD + properties.toString());
        } catch (Exception e) {
            TVKLog.printException(TAG, e);
        }
    }

    /**
     * Callable from any thread. Synchronizing on this orders the released check and the lazy
     * thread creation against release. If obtaining the thread or creating the handler throws,
     * this message is dropped.
     */
    public void postMessage(int what, Object obj) {
        synchronized (this) {
            if (released) {
                return;
            }
            if (handlerThread == null) {
                try {
                    handlerThread = HandlerThreadPool.getInstance().obtainHandlerThread("TVK-PRSync");
                    handler = new ReportHandler(handlerThread.getLooper());
                } catch (Exception e) {
                    TVKLog.printException(TAG, e);
                    return;
                }
            }
            // Message.obtain takes a pooled Message. Only what and obj are set, so the callbacks
            // never see the event's arg1, arg2 or data string.
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * Snapshot filled by collectParams, read by reportPlayerParams and emptied by resetState.
     */
    private static class ReportData {
        private int seq = 0;
        private String guid = "";
        private String uip = "";
        private int downloadKit = -1;
        private int freeType = -1;
        private int network = -1;
        private String device = "";
        private String resolution = "";
        private String osVersion = "";
        private String appVersion = "";
        private String playerVersion = "";
        private int playType = -1;
        private int confId;
        private int platform = 0;
        private String vid = "";
        private int videoType = 0;
    }

    /**
     * released is set first, so any postMessage that gets the monitor afterwards drops its
     * message. handler keeps its reference, but its thread goes back to the pool.
     */
    public void release() {
        synchronized (this) {
            released = true;
            if (handlerThread != null) {
                HandlerThreadPool.getInstance().recycle(handlerThread, handler);
                handlerThread = null;
            }
        }
    }

    /**
     * Dispatches by msg.what through its report's own messageHandlers map and ignores unknown
     * codes.
     */
    private class ReportHandler extends Handler {
        ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the pooled thread's looper, one message at a time in the order posted.
            MessageCallback callback = messageHandlers.get(msg.what);
            if (callback != null) {
                callback.handle(msg);
            }
        }
    }

    /**
     * Receives the event's raw arguments in the same order as onPlayerEvent; a return of 0 or less
     * means nothing is posted.
     */
    interface EventMapper {
        int mapEvent(int what, int arg1, int arg2, String obj, Object data);
    }

    /**
     * Runs on the handler thread with the posted Message, whose obj is the event's original obj.
     */
    interface MessageCallback {
        void handle(Message msg);
    }
}
