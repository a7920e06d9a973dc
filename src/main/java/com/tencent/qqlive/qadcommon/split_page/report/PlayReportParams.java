/*
 * Carries the parameters for a playback report: video id, pass-through click report, session,
 * page, ad position, play state and play position. Instances can only be made through the nested
 * Builder, whose chained setters write straight into one private instance that build hands out.
 * Callers only read the fields through getters, so the values are fixed once the builder is no
 * longer used.
 */
package com.tencent.qqlive.qadcommon.split_page.report;

import com.tencent.qqlive.ona.protocol.jce.AdReport;

import java.io.Serializable;

public class PlayReportParams
{
    // 视频ID
    private String vid;
    // 透传点击参数
    private AdReport adReport;
    // 会话ID
    private String sessionId;
    // 页面类型
    private String pageType;
    // 页面ID
    private String pageId;
    // 广告位置
    private int adPosition;
    // 播放状态
    private int playState;
    // 播放进度
    private int playPosition;

    /**
     * Private so that every instance comes from Builder; unset strings and the report stay null
     * and the ints stay 0.
     */
    private PlayReportParams()
    {

    }

    public String getVid()
    {
        return vid;
    }

    public AdReport getAdReport()
    {
        return adReport;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public String getPageType()
    {
        return pageType;
    }

    public String getPageId()
    {
        return pageId;
    }

    public int getAdPosition()
    {
        return adPosition;
    }

    public int getPlayState()
    {
        return playState;
    }

    public int getPlayPosition()
    {
        return playPosition;
    }

    public static class Builder implements Serializable
    {
        /**
         * Created once per Builder and written by each setter, so all chained calls on one Builder
         * fill the same object.
         */
        private PlayReportParams reportParams;

        public Builder()
        {
            reportParams = new PlayReportParams();
        }

        public Builder setVid(String vid)
        {
            reportParams.vid = vid;
            return this;
        }

        public Builder setAdReport(AdReport adReport)
        {
            reportParams.adReport = adReport;
            return this;
        }

        public Builder setSessionId(String sessionId)
        {
            reportParams.sessionId = sessionId;
            return this;
        }

        public Builder setPageType(String pageType)
        {
            reportParams.pageType = pageType;
            return this;
        }

        public Builder setPageId(String pageId)
        {
            reportParams.pageId = pageId;
            return this;
        }

        public Builder setAdPosition(int adPosition)
        {
            reportParams.adPosition = adPosition;
            return this;
        }

        public Builder setPlayState(int playState)
        {
            reportParams.playState = playState;
            return this;
        }

        public Builder setPlayPosition(int playPosition)
        {
            reportParams.playPosition = playPosition;
            return this;
        }

        /**
         * Returns the same instance every time, not a copy, so setter calls made after build still
         * change the object already returned.
         */
        public PlayReportParams build()
        {
            return reportParams;
        }
    }
}
