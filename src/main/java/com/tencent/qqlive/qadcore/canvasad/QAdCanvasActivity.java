/*
 * Full-screen screen that shows a canvas ad and sends one statistics report when it closes.
 * onCreate reads the ad ids, orientation, canvas URL and mute default from the launching intent,
 * fills an AdCanvasMonitor and starts a CanvasView with three listener objects. Video state
 * updates come back through callHandleVideoInfo and are merged into one record per video id. When
 * finish is called, the stay time and video records are moved into the monitor and a JSON report
 * is posted to the configured URL or a default one. buildCanvasUrl adds the channel and ad ids as
 * query parameters.
 */
package com.tencent.qqlive.qadcore.canvasad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import ad.sdk.common.config.manager.ConfigManager;
import ad.sdk.common.config.model.DpConfig;
import ad.sdk.common.config.service.AppContextHolder;
import ad.sdk.common.data.channel.ChannelInfo;
import ad.sdk.common.data.extra.ExtraDataHelper;
import ad.sdk.common.utils.QAdLog;
import ad.sdk.common.utils.ui.WindowUtils;

import com.tencent.qqlive.qadcore.canvasad.core.CanvasListeners;
import com.tencent.qqlive.qadcore.canvasad.core.CanvasView;
import com.tencent.qqlive.qadcore.canvasad.core.util.AdCanvasLogger;
import com.tencent.qqlive.qadcore.canvasad.core.util.CanvasDataProvider;
import com.tencent.qqlive.qadcore.canvasad.core.video.VideoStateInfo;
import com.tencent.qqlive.qadcore.service.QADServiceHandler;
import com.tencent.qqlive.qadcore.view.AdBaseActivity;
import com.tencent.qqlive.qadreport.core.DpReporter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QAdCanvasActivity extends AdBaseActivity
{
    static final String TAG = "QAdCanvasActivity";
    boolean isVertical;
    CanvasView canvasView;
    String oid;
    private String soid;
    private String adType;
    QADServiceHandler serviceHandler;
    long startTime;
    boolean isLoaded;
    AdCanvasMonitor monitor = new AdCanvasMonitor();
    /**
     * Keyed by video id so repeated updates for the same video refine one record instead of adding
     * new ones.
     */
    private Map<String, AdCanvasMonitor.VideoItem> videoItems = new HashMap<String, AdCanvasMonitor.VideoItem>();

    private CanvasListeners.OnPagerStateChangedListener pagerStateListener = new PagerStateHandler(this);
    private CanvasListeners.OnTitleClickListener titleClickListener = new TitleClickHandler(this);
    private CanvasListeners.OnVideoStateChangedListener videoStateListener = new VideoStateHandler(this);

    // 供同包的监听器调用私有方法
    static String callBuildCanvasUrl(QAdCanvasActivity activity, String defCanvasUrl)
    {
        return activity.buildCanvasUrl(defCanvasUrl);
    }

    static void callHandleVideoInfo(QAdCanvasActivity activity, Object info)
    {
        activity.handleVideoInfo(info);
    }

    private void initWindowFlags()
    {
        if (!WindowUtils.skipFullScreen(this))
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The report goes out after super.finish, and the monitor's ping flag makes only the first
     * call actually send, even if finish runs more than once.
     */
    @Override
    public void finish()
    {
        super.finish();
        reportCanvasStat();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initWindowFlags();

        serviceHandler = AppContextHolder.getServiceHandler();
        oid = getIntent().getStringExtra("oid");
        soid = getIntent().getStringExtra("soid");
        adType = getIntent().getStringExtra("adtype");
        String reqId = getIntent().getStringExtra("reqid");
        AdCanvasLogger.info(TAG, "onCreate -> oid: " + oid);
        AdCanvasLogger.info(TAG, "onCreate -> soid: " + soid);
        AdCanvasLogger.info(TAG, "onCreate -> adtype: " + adType);
        // After recreation the saved value wins, so a rotation is not undone by the intent; the
        // first launch defaults to vertical.
        isVertical = (null != savedInstanceState) ? savedInstanceState.getBoolean("isVertical") : getIntent().getBooleanExtra("isVertical", true);
        AdCanvasLogger.info(TAG, "onCreate -> isVertical: " + isVertical);

        String canvasUrl = getIntent().getStringExtra("canvasUrl");
        AdCanvasLogger.info(TAG, "onCreate -> canvasUrl: " + canvasUrl);
        boolean isVideoDefaultMute = getIntent().getBooleanExtra("isVideoDefaultMute", true);
        AdCanvasLogger.info(TAG, "onCreate -> isVideoDefaultMute: " + isVideoDefaultMute);

        monitor.setOid(oid);
        monitor.setSoid(soid);
        monitor.setAdType(adType);
        monitor.setViewHeight(CanvasDataProvider.getViewHeight());
        monitor.setLoadDuration(-1);
        // Stored as 0 for vertical and 1 for landscape; load duration starts at -1.
        monitor.setLandScape(isVertical ? 0 : 1);
        monitor.setExtraData(ExtraDataHelper.buildExtraData(reqId));

        canvasView = new CanvasView(this);
        canvasView.setIsVideoDefaultMute(isVideoDefaultMute);
        canvasView.setOnTitleClickListener(titleClickListener);
        canvasView.setOnPagerStateChangedListener(pagerStateListener);
        canvasView.setOnVideoStateChangedListener(videoStateListener);

        canvasView.loadCanvas(canvasUrl, isVertical);
        setContentView(canvasView);

        // Timing starts after the canvas is loaded and set as content, and reportCanvasStat
        // subtracts this value to get the stay duration in milliseconds.
        startTime = System.currentTimeMillis();
        canvasView.start();
    }

    @Override
    protected void onDestroy()
    {
        canvasView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        canvasView.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        canvasView.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isVertical", isVertical);
    }

    private void handleVideoInfo(Object arg0)
    {
        AdCanvasLogger.info(TAG, "handlerVideoInfo: " + arg0);
        // Ignores anything that is not a video item, as well as items without an id, because the
        // id is the map key.
        if(arg0 instanceof VideoStateInfo.VideoItemInfo == false)
        {
            return;
        }
        VideoStateInfo.VideoItemInfo videoInfo = (VideoStateInfo.VideoItemInfo)arg0;
        if(TextUtils.isEmpty(videoInfo.videoId))
        {
            return;
        }

        AdCanvasMonitor.VideoItem videoItem = videoItems.get(videoInfo.videoId);
        if(videoItem == null)
        {
            videoItem = new AdCanvasMonitor.VideoItem();
            videoItems.put(videoInfo.videoId, videoItem);
        }
        videoItem.setVideoId(videoInfo.videoId);
        String vType = videoInfo.videoType;
        // An empty type leaves the earlier value; "short" maps to 0 and any other non-empty text
        // maps to 1.
        if(TextUtils.isEmpty(vType) == false)
        {
            videoItem.setVideoType("short".equals(vType) ? 0 : 1);
        }

        int viewed = videoInfo.maxViewed;
        // Max viewed only ever rises: updates of 30 and then 20 keep 30, and the first real value
        // replaces the initial -1. Duration and load time, by contrast, are overwritten on every
        // update.
        if(viewed > videoItem.getMaxViewed())
        {
            videoItem.setMaxViewed(viewed);
        }
        videoItem.setVideoDuration(videoInfo.duration);
        videoItem.setVideoLoad(videoInfo.loadDuration);
    }

    private String encodeUrl(String originStr) throws UnsupportedEncodingException
    {
        return URLEncoder.encode(originStr, "UTF-8");
    }

    private void reportCanvasStat()
    {
        if(monitor == null)
        {
            return;
        }
        AdCanvasLogger.info(TAG, "handlerDp3DataBeforeClose");

        // Measured from the time set in onCreate up to this call.
        long stayDuration = System.currentTimeMillis() - startTime;
        monitor.setStayDuration(stayDuration);

        // The records are copied before the ping check, so they are added to the monitor on every
        // call; only the first call's report is sent.
        for (AdCanvasMonitor.VideoItem item : videoItems.values())
        {
            monitor.addVideoItem(item);
        }
        QAdLog.debug(TAG, "doCanvasPing");
        if(monitor.getAndSetPingSent(true))
        {
            return;
        }
        JSONObject jsonObject = monitor.toJson();
        if(jsonObject == null)
        {
            return;
        }
        DpConfig config = ConfigManager.getInstance().getDpConfig();
        String destUrl = "http://dp3.example/stdlog";
        // The configured report URL is used only when it is present and not empty; otherwise the
        // default stays in place.
        if(config != null && config.reportUrl != null && config.reportUrl.length() != 0)
        {
            destUrl = config.reportUrl;
        }
        DpReporter.report(destUrl, jsonObject.toString());
    }

    /*
     * 在链接后追加参数：&chid=xxx&oid=xxx&soid=xxx&adtype=xxx
     */
    private String buildCanvasUrl(String defCanvasUrl)
    {
        final String PARAM_CHID = "chid";
        final String PARAM_OID = "oid";
        final String PARAM_SOID = "soid";
        final String PARAM_ADTYPE = "adtype";
        String fullUrl = null;
        try
        {
            // For "page?a=1" the result is "page?a=1&chid=<channel>&oid=...&soid=...&adtype=...".
            // Null ids are sent as empty values, and each id is URL-encoded as UTF-8. The channel
            // id is appended without encoding.
            StringBuilder sb = new StringBuilder(defCanvasUrl);
            // 链接里是否已经有“?”
            if(defCanvasUrl.contains("?") == false)
            {
                sb.append("?");
            }
            // 渠道id
            sb.append("&").append(PARAM_CHID).append("=").append(ChannelInfo.getInstance().getChannelId());
            // oid
            sb.append("&").append(PARAM_OID).append("=").append(encodeUrl(oid == null ? "" : oid));
            // soid
            sb.append("&").append(PARAM_SOID).append("=").append(encodeUrl(soid == null ? "" : soid));
            // adtype
            sb.append("&").append(PARAM_ADTYPE).append("=").append(encodeUrl(adType == null ? "" : adType));
            fullUrl = sb.toString();
        }catch(Throwable exp)
        {

        }
        // Stays null if anything in the block throws, for example when defCanvasUrl is null.
        return fullUrl;
    }
}
