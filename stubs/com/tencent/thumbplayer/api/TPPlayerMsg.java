// Stands in for the player engine's info message payloads.
package com.tencent.thumbplayer.api;

public class TPPlayerMsg {
    public static class TPVideoCropInfo {
        public int width;
        public int height;
        public int cropLeft;
        public int cropRight;
        public int cropTop;
        public int cropBottom;
    }

    public static class TPDownLoadProgressInfo {
        public long playableDurationMS;
        public int downloadSpeedKBps;
        public long currentDownloadSize;
        public long totalFileSize;
    }
}
