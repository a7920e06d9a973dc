// Stands in for the player engine's preload proxy.
package com.tencent.thumbplayer.api.proxy;

public interface ITPPreloadProxy {
    int startPreload(String fileId, TPDownloadParamData param);

    void stopPreload(int preloadId);

    void setPreloadListener(IPreloadListener listener);

    interface IPreloadListener {
        void onPrepareDownloadProgressUpdate(int playableDurationMs, int downloadSpeedKBps, long currentDownloadSizeBytes, long totalFileSizeBytes);

        void onPrepareSuccess();

        void onPrepareError();
    }
}
