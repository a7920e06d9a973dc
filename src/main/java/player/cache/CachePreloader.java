/*
 * Wraps one preload proxy from TPP2PProxyFactory and remembers the id of its most recent preload
 * so stopPreload can cancel it. preloadVideo derives a file id and a download parameter list from
 * fetched video info and a definition, then overlays the caller's CacheParam onto the first entry.
 * preloadUrl builds the parameters itself from a URL and a given file id. setCacheListener wraps
 * the caller's listener in PreloadListenerAdapter, which logs each proxy event and forwards it.
 */
package player.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerWrapperUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.thumbplayer.api.proxy.ITPPreloadProxy;
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;
import com.tencent.thumbplayer.api.proxy.TPP2PProxyFactory;

import java.util.List;

public class CachePreloader {
    private ITPPreloadProxy preloader = null;
    /**
     * Stays -1 until a preload starts and is overwritten by each start, so stopPreload targets
     * only the latest one; before any start it passes -1 to the proxy.
     */
    private int lastPreloadId = -1;

    public CachePreloader(Context appContext, int buildCode) {
        TVKLog.info(
                "TVKPlayer[TVKCacheIml]", "new TVKCacheIml," + this);

        preloader = TPP2PProxyFactory.createPreloadManager(appContext, buildCode);
    }

    public int preloadVideo(TVKVideoInfo vi, String defn, ITVKCacheMgr.CacheParam cacheParam) {
        TVKLog.info("TVKPlayer[TVKCacheIml]", "preload, vid:" + (vi != null ? vi.getVid() : ""));

        if (vi == null) {
            return -1;
        }

        // With no cacheParam, both times stay 0 when handed to buildDownloadList.
        long startTimeMs = 0;
        long endTimeMs = 0;
        if (cacheParam != null) {
            startTimeMs = cacheParam.getStarTimeMS();
            endTimeMs = cacheParam.getEndTimeMS();
        }

        //生成fileId
        String fileId = PlayerWrapperUtils.PlayerSourceFactory.buildDownloadFileId(
                vi, defn);

        List<TPDownloadParamData> list = PlayerWrapperUtils.PlayerSourceFactory.buildDownloadList(vi,
                defn, startTimeMs, endTimeMs);

        // Only the first entry of the list receives the overrides and is started.
        TPDownloadParamData paramData = list.get(0);
        // Without cacheParam, the entry keeps whatever buildDownloadList set.
        if (cacheParam != null) {
            paramData.setPreloadSize(cacheParam.getPreloadSize());
            paramData.setPreloadDuration(cacheParam.getPreloadDuration());
            paramData.setSavePath(cacheParam.getSavePath());
            paramData.setFileSize(cacheParam.getFileSize());
            paramData.setFileDuration(cacheParam.getFileDuration());
            paramData.setBakUrl(cacheParam.getBakUrl());
            paramData.setFileMD5(cacheParam.getFileMD5());
            paramData.setNeedEncryptCache(cacheParam.isNeedEncryptCache());
        }

        int preLoadId = preloader.startPreload(fileId, paramData);
        lastPreloadId = preLoadId;
        return preLoadId;
    }

    public int preloadUrl(String sourceUrl, int dlType, String fileId, ITVKCacheMgr.CacheParam cacheParam) {
        // Same URL check as CacheManagerImpl; an invalid URL returns -1 without touching
        // lastPreloadId.
        if (!TextUtils.isEmpty(sourceUrl) && SdkUtils.isHttpUrl(sourceUrl)) {
            TVKLog.info("TVKPlayer[TVKCacheIml]",
                    "preload,url=" + sourceUrl);
            TPDownloadParamData paramData = new TPDownloadParamData(fileId);
            paramData.setDlType(dlType);
            if (cacheParam != null) {
                // The casts keep the low 32 bits, so times above 2,147,483,647 ms (about 24.8
                // days) wrap to negative values.
                paramData.setStarTimeMS((int)cacheParam.getStarTimeMS());
                paramData.setEndTimeMS((int)cacheParam.getEndTimeMS());
                paramData.setPreloadSize(cacheParam.getPreloadSize());
                paramData.setPreloadDuration(cacheParam.getPreloadDuration());
                paramData.setSavePath(cacheParam.getSavePath());
                paramData.setFileSize(cacheParam.getFileSize());
                paramData.setFileDuration(cacheParam.getFileDuration());
                paramData.setBakUrl(cacheParam.getBakUrl());
                paramData.setFileMD5(cacheParam.getFileMD5());
                paramData.setNeedEncryptCache(cacheParam.isNeedEncryptCache());
            }
            // The URL is set after the overrides, so it is always the caller's sourceUrl.
            paramData.setUrl(sourceUrl);
            int preLoadId = preloader.startPreload(fileId, paramData);
            lastPreloadId = preLoadId;
            return preLoadId;
        }

        TVKLog.error("TVKPlayer[TVKCacheIml]",
                "preload,url is invalid" + sourceUrl);
        return -1;
    }

    public void setCacheListener(ITVKCacheMgr.ICacheListener listener) {
        TVKLog.info("TVKPlayer[TVKCacheIml]", "setCacheListener ");
        if (preloader != null) {
            // A null listener clears the proxy's listener instead of wrapping null.
            if (listener == null) {
                preloader.setPreloadListener(null);
            } else {
                preloader.setPreloadListener(new PreloadListenerAdapter(listener));
            }
        }
    }

    public void stopPreload() {
        TVKLog.info("TVKPlayer[TVKCacheIml]",
                "stopPreload,PreloadId=" + lastPreloadId + "," + this);
        // Uses lastPreloadId, so earlier preloads started on this object are not stopped here.
        preloader.stopPreload(lastPreloadId);
    }

    /**
     * Static, so it holds only the caller's listener and not this preloader; each callback is
     * logged, and it is forwarded only when that listener is non-null.
     */
    private static class PreloadListenerAdapter implements ITPPreloadProxy.IPreloadListener {

    	ITVKCacheMgr.ICacheListener listener;
        PreloadListenerAdapter(ITVKCacheMgr.ICacheListener listener){
            this.listener = listener;
        }

        @Override
        public void onPrepareDownloadProgressUpdate(int currentDownloadDurationMs, int currentDownloadSpeedKBps, long currentDownloadFileSizeInBytes, long totalFileSizeInBytes) {
            TVKLog.info("TVKPlayer[TVKCacheIml]", "onPrepareDownloadProgressUpdate: playableDurationMS" + currentDownloadDurationMs + "downloadSpeedKBs" + currentDownloadSpeedKBps
                    + "currentDownloadSizeByte" + currentDownloadFileSizeInBytes + "totalFileSizeByte" + totalFileSizeInBytes);

            if (listener != null) {
                listener.onPrepareDownloadProgressUpdate(currentDownloadDurationMs, currentDownloadSpeedKBps, currentDownloadFileSizeInBytes, totalFileSizeInBytes);
            }
        }

        @Override
        public void onPrepareSuccess() {
            TVKLog.info("TVKPlayer[TVKCacheIml]", "onPrepareSuccess ");
            if (listener != null) {
                listener.onPrepareSuccess();
            }
        }

        @Override
        public void onPrepareError() {
            TVKLog.info("TVKPlayer[TVKCacheIml]", "onPrepareError ");
            if (listener != null) {
                listener.onPrepareError();
            }
        }
    }
}
