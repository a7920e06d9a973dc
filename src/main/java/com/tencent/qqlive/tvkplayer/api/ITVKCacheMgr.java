/*
 * Declares how a caller preloads a video: it fills a CacheParam, passes it with an ICacheListener
 * to preLoadVideoById or preLoadVideoByUrl, keeps the returned request id, and may later pass that
 * id to stopPreloadById. CacheParam is a plain mutable holder whose setters check nothing, and the
 * listener carries progress, success or error back to the caller.
 */
package com.tencent.qqlive.tvkplayer.api;

import android.content.Context;

/**
 * Preloads the start of a video, by vid or by URL, so that it later plays without waiting. Each
 * preload gets a request id; -1 means it was refused.
 */
public interface ITVKCacheMgr {

    /**
     * How much to preload and where to keep it. Times in milliseconds, sizes in bytes.
     */
    class CacheParam {
        /**
         * The bounds of the part to preload; both default to 0, and no setter checks that the end
         * lies after the start.
         */
        private long starTimeMS;
        private long endTimeMS;
        private long preloadSize;
        private long preloadDuration;
        /**
         * The string fields start as "" rather than null, but their setters store null as given,
         * and the getters then return it.
         */
        private String savePath = "";
        private long fileSize;
        private long fileDuration;
        private String bakUrl = "";
        private String fileMD5 = "";
        private boolean needEncryptCache;

        public long getStarTimeMS() {
            return starTimeMS;
        }

        public void setStarTimeMS(long starTimeMS) {
            this.starTimeMS = starTimeMS;
        }

        public long getEndTimeMS() {
            return endTimeMS;
        }

        public void setEndTimeMS(long endTimeMS) {
            this.endTimeMS = endTimeMS;
        }

        public long getPreloadSize() {
            return preloadSize;
        }

        public void setPreloadSize(long preloadSize) {
            this.preloadSize = preloadSize;
        }

        public long getPreloadDuration() {
            return preloadDuration;
        }

        public void setPreloadDuration(long preloadDuration) {
            this.preloadDuration = preloadDuration;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public long getFileDuration() {
            return fileDuration;
        }

        public void setFileDuration(long fileDuration) {
            this.fileDuration = fileDuration;
        }

        public String getBakUrl() {
            return bakUrl;
        }

        public void setBakUrl(String bakUrl) {
            this.bakUrl = bakUrl;
        }

        public String getFileMD5() {
            return fileMD5;
        }

        public void setFileMD5(String fileMD5) {
            this.fileMD5 = fileMD5;
        }

        public boolean isNeedEncryptCache() {
            return needEncryptCache;
        }

        public void setNeedEncryptCache(boolean needEncryptCache) {
            this.needEncryptCache = needEncryptCache;
        }

        @Override
        public String toString() {
            // Prints only the two times, the two preload amounts and savePath; fileSize,
            // fileDuration, bakUrl, fileMD5 and needEncryptCache never appear in the log text.
            return "CacheParam{start=" + starTimeMS + ", end=" + endTimeMS + ", preloadSize=" + preloadSize
                    + ", preloadDuration=" + preloadDuration + ", savePath=" + savePath + "}";
        }
    }

    interface ICacheListener {
        /**
         * Units follow the parameter names: the playable duration in milliseconds, the speed in
         * KBps and both sizes in bytes.
         */
        void onPrepareDownloadProgressUpdate(int playableDurationMs, int downloadSpeedKBps, long currentDownloadSizeBytes, long totalFileSizeBytes);

        void onPrepareSuccess();

        void onPrepareError();
    }

    /**
     * Preloads by vid; the user info, video info and definition together pick what is fetched, and
     * the returned id is what stopPreloadById later takes.
     */
    int preLoadVideoById(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, String definition, CacheParam cacheParam, ICacheListener listener);

    /**
     * Preloads straight from a URL instead of a vid, with dlType and format passed along as given.
     */
    int preLoadVideoByUrl(Context context, String url, int dlType, String format, CacheParam cacheParam, ICacheListener listener);

    /**
     * Takes the id that preLoadVideoById or preLoadVideoByUrl returned.
     */
    void stopPreloadById(int requestId);
}
