/*
 * Collects statistics for one canvas ad page and turns them into a JSON report. It holds ad
 * identifiers, view height, stay and load durations, orientation and a list of per-video records.
 * The screen fills it in through setters and addVideoItem, then calls getAndSetPingSent to make
 * sure only one report goes out, and toJson builds the payload. The ping flag is the only state
 * guarded by a lock; the other fields are set without synchronization.
 */
package com.tencent.qqlive.qadcore.canvasad;

import com.tencent.qqlive.qadcore.canvasad.core.util.AdCanvasLogger;
import com.tencent.qqlive.qadcore.utility.AdDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdCanvasMonitor implements Serializable
{
    private String oid;
    private String soid;
    private String adType;
    private String extraData;
    private int viewHeight;
    private long stayDuration;       //单位：ms
    private long loadDuration;
    private int landScape;
    private boolean pingSent;
    private List<VideoItem> videoItems;

    public int getViewHeight()
    {
        return viewHeight;
    }

    public void setLandScape(int mLandScape)
    {
        landScape = mLandScape;
    }

    public void setLoadDuration(long mLoadDuration)
    {
        loadDuration = mLoadDuration;
    }

    /**
     * The list is created lazily, so it stays null, and toJson leaves out every video key, until
     * the first item is added; items are kept in call order and duplicates are not filtered.
     */
    public void addVideoItem(VideoItem item)
    {
        if(videoItems == null)
        {
            videoItems = new ArrayList<VideoItem>();
        }
        videoItems.add(item);
    }

    public void setAdType(String mAdType)
    {
        adType = mAdType;
    }

    /**
     * Swaps in the new flag and returns the old one under the object lock, so when several callers
     * pass true only the first sees false. That first caller is the one that goes on to send.
     */
    public synchronized boolean getAndSetPingSent(boolean mPingSent)
    {
        boolean ret = pingSent;
        pingSent = mPingSent;
        return ret;
    }

    public JSONObject toJson()
    {
        JSONObject object = new JSONObject();
        try
        {
            object.put("bid", "10001008");
            object.put("oid", oid);
            object.put("soid", soid);
            object.put("adtype", adType);
            object.put("viewHeight", viewHeight);
            object.put("stayDuration", stayDuration);
            object.put("loadDuration", loadDuration);
            object.put("isLandScape", landScape);
            // Flattens the items into five parallel comma-separated strings that share one order,
            // so position n in every string describes the same video. For example, items with ids
            // a and b and maxViewed 30 and -1 give videoId "a,b" and videoMaxViewed "30,-1".
            if(videoItems != null)
            {
                StringBuilder sb1 = new StringBuilder(), sb2 = new StringBuilder(), sb3 = new StringBuilder(), sb4 = new StringBuilder(), sb5 = new StringBuilder();
                int index = 0;
                for(VideoItem item : videoItems)
                {
                    // Separators come before every item except the first, so a single item
                    // produces no comma.
                    if(index > 0)
                    {
                        sb1.append(",");
                        sb2.append(",");
                        sb3.append(",");
                        sb4.append(",");
                        sb5.append(",");
                    }
                    sb1.append(item.videoId);
                    sb2.append(item.videoDuration);
                    sb3.append(item.videoType);

                    sb4.append(item.maxViewed);
                    sb5.append(item.videoLoad);
                    index++;
                }

                object.put("videoId", sb1.toString());
                object.put("videoDuration", sb2.toString());
                object.put("videoType", sb3.toString());
                object.put("videoMaxViewed", sb4.toString());
                object.put("videoLoad", sb5.toString());
            }
        }catch(Throwable exp)
        {
            AdCanvasLogger.error("AdCanvasStat", exp);
        }

        // Kept in its own try block, so a failure while writing the ad or video fields still
        // leaves data and pf a chance to be added.
        try
        {
            object.put("data", extraData);
            object.put("pf", AdDeviceInfo.getPlatform());
        }catch(Throwable exp)
        {
            AdCanvasLogger.error("AdCanvasStat", exp);
        }
        return object;
    }

    public void setViewHeight(int mViewHeight)
    {
        viewHeight = mViewHeight;
    }

    public void setStayDuration(long mStayDuration)
    {
        stayDuration = mStayDuration;
    }

    public void setExtraData(String mExtraData)
    {
        extraData = mExtraData;
    }

    public void setOid(String mOid)
    {
        oid = mOid;
    }

    public void setSoid(String mSoid)
    {
        soid = mSoid;
    }

    public static class VideoItem implements Serializable
    {
        private String videoId;
        private int videoType;      //0:short 1:long
        private int videoDuration;  //时长
        /**
         * Starts at -1 until a value is set, so an item with no progress or load report shows -1
         * in the joined strings.
         */
        private int maxViewed = -1;
        private long videoLoad = -1;

        VideoItem()
        {

        }

        public int getMaxViewed()
        {
            return maxViewed;
        }

        public void setVideoDuration(int mVideoDuration)
        {
            videoDuration = mVideoDuration;
        }

        public void setVideoLoad(long mVideoLoad)
        {
            videoLoad = mVideoLoad;
        }

        public void setVideoId(String mVideoId)
        {
            videoId = mVideoId;
        }

        public void setMaxViewed(int mMaxViewed)
        {
            maxViewed = mMaxViewed;
        }

        public void setVideoType(int mVideoType)
        {
            videoType = mVideoType;
        }
    }
}
