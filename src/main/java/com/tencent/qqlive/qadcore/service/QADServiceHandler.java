/*
 * Declares the services a host app supplies to the ad code: app identity, event sending, URL
 * support checks and scheme launching, binding to the current Activity or Fragment, ad view
 * creation, JSON and JCE requests, sharing, downloads, click reporting, and stored preferences. It
 * extends AdSchemeHandler and redeclares isSchemeSupported, so one implementation answers scheme
 * checks for both types. The attach and detach methods for Activity and Fragment are paired, and
 * each detach undoes the matching attach for the same object.
 */
package com.tencent.qqlive.qadcore.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.protocol.jce.AdReport;
import com.tencent.qqlive.qadcommon.split_page.web.AdWebDataSource;
import com.tencent.qqlive.qadcommon.split_page.video.AdVideoPlayerConfig;
import com.tencent.qqlive.qadcore.view.AdSchemeHandler;
import com.tencent.qqlive.qadcore.view.AdView;
import com.tencent.qqlive.qadreport.adaction.downloadaction.DownloadTask;
import qad.sdk.core.service.request.JsonRequestCallback;
import qad.sdk.core.service.request.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告服务处理接口,包含广告建立以及广告请求时的一些业务回调服务
 */
public interface QADServiceHandler extends AdSchemeHandler {

    /**
     * 获得APP ID
     */
    @Nullable
    String getAppId();

    /**
     * 发送事件
     */
    void sendEvent(@NonNull String eventCode, @Nullable String... keyVales);

    /**
     * 检测是否支持该地址
     */
    @Override
    boolean isSchemeSupported(@NonNull Context context, @NonNull String url);

    /**
     * 检测能否打开该地址
     */
    boolean canOpenUrl(@NonNull Context context, @NonNull String url);

    /**
     * 启动内部跳转
     */
    void openScheme(@NonNull String url, @NonNull HashMap<String, String> extraMap);

    /**
     * 与当前的Activity相关联
     */
    void attachActivity(@NonNull Activity activity);

    /**
     * 取消与当前的Activity相关联,取消由 {@link #attachActivity(Activity)}产生的关联
     */
    void detachActivity(@NonNull Activity activity);

    /**
     * 与当前的Fragment相关联
     */
    void attachFragment(@NonNull Fragment fragment);

    /**
     * 取消与当前Fragment的关联
     */
    void detachFragment(@NonNull Fragment fragment);

    /**
     * 广告应用配置
     */
    AdVideoPlayerConfig getAdConfig();

    @SuppressWarnings("unused")
    enum Data {
        action,
        scanUri
    }

    /**
     * May return null, so callers must check the result before using the view.
     */
    @Nullable
    AdView createAdView(Activity activity);

    /**
     * Sends url with paramsMap as its parameters and reports the outcome through callback.
     */
    int sendJsonRequest(String url,HashMap<String, String> paramsMap, JsonRequestCallback callback);

    /**
     * Unlike sendJsonRequest, the request is a JCE struct rather than a URL. The callback may be
     * null when the caller needs no answer.
     */
    int sendRequest(@NonNull JceStruct request, @Nullable RequestCallback callback);

    /**
     * Every text field may be null, shareBitmap carries no nullability mark, and isVideo and
     * thirdApp are plain primitives passed through to the implementation.
     */
    void shareContent(@Nullable String shareTitle,
                      @Nullable String shareText,
                      @Nullable String shareUrl,
                      @Nullable String shareIcon,
                      @Nullable String shareVid,
                      Bitmap shareBitmap,
                      boolean isVideo,
                      int thirdApp);

    /**
     * The task, preload string and report must all be non-null, and pushType is a plain int.
     */
    void startDownload(@NonNull DownloadTask task, @NonNull String preload, int pushType, @NonNull AdReport adReport);

    /**
     * Only context and url are required. The report, coordinate, mid, openUrl, oid and extra map
     * may each be null.
     */
    void reportClick(@NonNull Context context,
                     @NonNull String url,
                     @Nullable AdReport adReport,
                     @Nullable String coordinate,
                     @Nullable String mid,
                     @Nullable String openUrl,
                     @Nullable String oid,
                     @Nullable Map<String, String> reportExt);

    boolean isAdEnabled();

    String getTraceId();

    AdWebDataSource getAdStorage();

    /**
     * Resolves an Android resource id to its string through the host.
     */
    String getResString(int resId);

    /**
     * Opens the named preferences file through the host, so every preference read or write goes
     * through the same implementation.
     */
    SharedPreferences getPreferences(String fileName);

    /**
     * Takes a SharedPreferences object, such as one returned by getPreferences, and returns its
     * keys as a String array.
     */
    String[] getStoredKeys(SharedPreferences preferences);
}
