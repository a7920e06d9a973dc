/*
 * Preloads video data either by video id or by HTTP URL, and returns a request id that the caller
 * later passes to stopPreloadById. By id, preLoadVideoById configures the video info and fires an
 * asynchronous video-info request. It stores a new CachePreloader, the definition and the cache
 * parameters in three maps keyed by that request's id. vinfoCallback later looks them up and, if
 * permission has not timed out, hands the fetched info to the preloader. By URL, the preloader
 * starts at once and is stored under the id it returns. The public methods and the success
 * callback all lock this instance.
 */
package player.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.LogConfig;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapperUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.b.IVodInfoRequester;
import player.sdk.config.VersionInfo;

import java.util.HashMap;

public class CacheManagerImpl implements ITVKCacheMgr {

    /**
     * Keys are video-info request ids for the id path and proxy preload ids for the URL path, both
     * in this one map; stopPreloadById removes entries only from here.
     */
    private HashMap<Integer, CachePreloader> preloaders = new HashMap<Integer, CachePreloader>();
    private HashMap<Integer, String> definitions = new HashMap<Integer, String>();
    private HashMap<Integer, CacheParam> cacheParams = new HashMap<Integer, CacheParam>();


    /**
     * Shared by all instances; each constructor pre-increments it, so the first instance gets
     * 1001.
     */
    private static volatile int idCounter = 1000;

    /**
     * Used only to tag the preload request's log config.
     */
    private int instanceId = 0;

    /**
     * Shared by every requester this instance creates.
     */
    IVodInfoRequester.Callback vinfoCallback = new IVodInfoRequester.Callback() {
        @Override
        public void onSuccess(int identifier, TVKVideoInfo vi) {
            // Because preLoadVideoById holds the same lock, a callback arriving on another thread
            // waits until the maps hold the entries for its id.
            synchronized (CacheManagerImpl.this) {
                if (vi != null) {
                    TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                            "preload getvinfob success ,vid=" + vi.getVid() + ",requestId="
                                    + identifier);
                    // A missing entry, for example after stopPreloadById removed it, means the
                    // fetched info is dropped and nothing is preloaded.
                    CachePreloader preloader = preloaders.get(identifier);
                    if (preloader != null) {
                        // 获取视频信息成功，交预加载模块预加载
                        String definition = definitions.get(identifier);
                        CacheParam cacheParam = cacheParams.get(identifier);

                        // This object exists only to feed the permission-timeout check below; the
                        // preload itself uses vi.
                        TVKPlayerVideoInfo playerVideoInfo = new TVKPlayerVideoInfo();
                        playerVideoInfo.setPlayType(2);
                        if (!PlayerWrapperUtils.PlayerSourceFactory
                                .isPermissionTimeout(playerVideoInfo, vi)) {
                            TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                                    "cig back, start preload");
                            preloader.preloadVideo(vi, definition, cacheParam);
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(int identifier, String err, int category, int errCode, String source) {
            TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                    "preload getvinfo failed, err=" + err + ",errCode=" + errCode + ",requestId="
                            + identifier);
        }
    };


    public CacheManagerImpl() {
        instanceId = ++idCounter;
    }

    @Override
    public synchronized int preLoadVideoById(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo vid, String def, CacheParam cacheParam, ICacheListener listener) {
        // Both early exits return -1 before any configuration or request is made; -1 is the
        // failure value callers see.
        if (!TVKSDKMgr.isInit) {
            TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                    "preload by vid , not init . ");
            return -1;
        }
        if (vid == null) {
            TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                    "preload by vid , video info is null . ");
            return -1;
        }
        // A missing user is replaced by a default TVKUserInfo so the request below always has one.
        if (userInfo == null) {
            userInfo = new TVKUserInfo();
        }

        TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                "preload by vid , vid:" + vid.getVid() + ", def:" + def);
        TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                "preload by vid , vid:" + vid.getVid() + ", cacheParam : " + (cacheParam != null ? cacheParam.toString() : "null"));

        // Proxy-cache, multi-audio, HDR and DRM settings are applied to vid before the request is
        // built from it.
        PlayerWrapperUtils.VideoInfoConfigurer.configProxyCache(vid, def, false);
        PlayerWrapperUtils.VideoInfoConfigurer.configMultiAudio(vid, null, 0L);
        PlayerWrapperUtils.VideoInfoConfigurer.configHdrVideo(context.getApplicationContext(), vid, null, false, false);
        PlayerWrapperUtils.VideoInfoConfigurer.configDrm(vid, true);

        //vinfo
        com.tencent.qqlive.tvkplayer.vinfo.vod.VodInfoRequester vodVinfoRequester = new com.tencent.qqlive.tvkplayer.vinfo.vod.VodInfoRequester(context.getApplicationContext());

        vodVinfoRequester.setLogConfig(new LogConfig("TVKPlayer_PreLoad", String.valueOf(instanceId), vid.getVid()));
        vodVinfoRequester.setCallback(vinfoCallback);

        // The id comes back at once, while the video info arrives later through vinfoCallback.
        int requestId = vodVinfoRequester.request(userInfo, vid, def,
                PlayerWrapperUtils.VideoInfoConfigurer.getPlayerType(vid), 0);


        // The preloader is created now but only starts once the callback fires; storing it under
        // requestId is what lets the callback find it.
        CachePreloader preloader = new CachePreloader(context.getApplicationContext(), VersionInfo.getBuildCode());
        preloader.setCacheListener(listener);
        preloaders.put(requestId, preloader);
        definitions.put(requestId, def);
        cacheParams.put(requestId, cacheParam);

        TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                "preload by vid , vid:" + vid.getVid() + ", requestId:" + requestId);

        return requestId;
    }

    @Override
    public synchronized int preLoadVideoByUrl(Context context, String url, int dlType, String fmt, CacheParam cacheParam, ICacheListener listener) {
        // The URL must be non-empty and pass SdkUtils.isHttpUrl, otherwise -1 is returned and
        // nothing is stored.
        if (!TextUtils.isEmpty(url) && SdkUtils.isHttpUrl(url)) {
            TVKLog.error("TVKPlayer[TVKCacheMgr.java]",
                    "preload by url ,url=" + url);
            CachePreloader preloader = new CachePreloader(context.getApplicationContext(), VersionInfo.getBuildCode());

            preloader.setCacheListener(listener);
            // fmt is passed through as the preloader's file id, and the returned preload id
            // becomes the key.
            int requestId = preloader.preloadUrl(url, dlType, fmt, cacheParam);
            preloaders.put(requestId, preloader);

            TVKLog.error("TVKPlayer[TVKCacheMgr.java]",
                    "preload by url ,url=" + url + ", requestId:" + requestId);

            return requestId;
        }

        TVKLog.error("TVKPlayer[TVKCacheMgr.java]",
                "preload by url,url is invalid");
        return -1;
    }

    @Override
    public synchronized void stopPreloadById(int requestId) {
        TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                "stopPreloadById start,requestId=" + requestId);
        // An unknown id is ignored; for a known one, the preloader stops only the last preload it
        // started.
        if (preloaders != null && preloaders.get(requestId) != null) {
            preloaders.get(requestId).stopPreload();
            preloaders.remove(requestId);
        }
        TVKLog.info("TVKPlayer[TVKCacheMgr.java]",
                "stopPreloadById end，requestId=" + requestId);
    }
}
