package com.tencent.qqlive.tvkplayer.api;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.bridge.ITVKProxyFactory;
import com.tencent.qqlive.tvkplayer.bridge.TVKSDKMgrWrapper;

import app.player.proxy.PlayerProxyFactory;
import player.sdk.config.SdkConfigHelper;

import java.util.Map;

/**
 * Entry point of the player SDK: its debug switch, its log listeners and its initialisation with
 * the app key.
 */
public class TVKSDKMgr {

    public static volatile boolean isInit = false;

    private static boolean debugEnable = false;
    private static OnLogListener onLogListener;
    private static OnLogReportListener onLogReportListener;
    private static Context appContext;
    private static String appKey;

    public interface OnLogListener {
        int e(String module, String log);

        int w(String module, String log);

        int i(String module, String log);

        int d(String module, String log);

        int v(String module, String log);
    }

    /**
     * Told about network changes; SdkConfigHelper keeps the one the app sets.
     */
    public interface NetworkUtilsListener {
    }

    public interface OnLogReportListener {
        void onLogReport(Map<String, String> params);
    }

    private static final ITVKProxyFactory proxyFactory = new PlayerProxyFactory();

    /**
     * The factory of the SDK's video views and media players.
     */
    public static ITVKProxyFactory getProxyFactory() {
        return proxyFactory;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
        TVKSDKMgrWrapper.isDebug = enable;
    }

    public static void setOnLogListener(OnLogListener listener) {
        onLogListener = listener;
    }

    public static OnLogListener getOnLogListener() {
        return onLogListener;
    }

    public static void setOnLogReportListener(OnLogReportListener listener) {
        onLogReportListener = listener;
    }

    /**
     * Initialises the SDK once with the application context and the app key (and its configuration
     * with the context, which the reports read); a later call does nothing.
     */
    public static synchronized void initSdk(Context context, String key, String guid) {
        if (isInit) {
            return;
        }
        appContext = context.getApplicationContext();
        appKey = key;
        SdkConfigHelper.init(appContext, "");
        isInit = true;
    }
}
