// Stand-in for the ad SDK's canvas video state: what one canvas video reports.
package com.tencent.qqlive.qadcore.canvasad.core.video;

public class VideoStateInfo {
    public static class VideoItemInfo {
        public String videoId;
        public String videoType;
        public int maxViewed;
        public int duration;
        public long loadDuration;
    }
}
