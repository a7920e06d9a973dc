package com.tencent.qqlive.tvkplayer.vinfo.vod;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-info service's answer for a vod video in the definition it was asked for: the file
 * (format, id, size, duration, clips) and the download details handed to the download proxy.
 * Durations in seconds.
 */
public class TVKCGIVideoInfo {

    /**
     * One clip of a video that the service splits into several mp4 files.
     */
    public static class TVKCGIVideoMp4ClipInfo {
        private final int clipNo;
        private final double duration;
        private final long fileSize;
        private final String fileId;
        private final String md5;
        private final List<String> urlCdnIdList = new ArrayList<String>();

        public TVKCGIVideoMp4ClipInfo(int clipNo, double duration, long fileSize, String fileId, String md5) {
            this.clipNo = clipNo;
            this.duration = duration;
            this.fileSize = fileSize;
            this.fileId = fileId;
            this.md5 = md5;
        }

        public int getClipNo() {
            return clipNo;
        }

        public double getDuration() {
            return duration;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFileId() {
            return fileId;
        }

        public String getMd5() {
            return md5;
        }

        /**
         * The clip's URLs, one for each CDN.
         */
        public List<String> getUrlCdnIdList() {
            return urlCdnIdList;
        }
    }

    private String vid = "";
    private String linkVid = "";
    private int dlType;
    private double duration;
    private String fileId = "";
    private long fileSize;
    private int formatId;
    private String formatName = "";
    private int formatFlag;
    private int testId;
    private int tm;
    private long urlExpireTime;
    private int base;
    private String m3u8 = "";
    private int fp2p;
    private String extraParam = "";
    private final List<String> urlCdnIdList = new ArrayList<String>();
    private final List<TVKCGIVideoMp4ClipInfo> mp4ClipList = new ArrayList<TVKCGIVideoMp4ClipInfo>();

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getLinkVid() {
        return linkVid;
    }

    /**
     * How the video is delivered: 3 and 8 as HLS, 4 and 5 as several mp4 clips, any other as one
     * file.
     */
    public int getDlType() {
        return dlType;
    }

    public void setDlType(int dlType) {
        this.dlType = dlType;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getFileId() {
        return fileId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    /**
     * The definition the file is in, such as "hd".
     */
    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public int getFormatFlag() {
        return formatFlag;
    }

    public int getTestId() {
        return testId;
    }

    public int getTm() {
        return tm;
    }

    public long getUrlExpireTime() {
        return urlExpireTime;
    }

    public int getBase() {
        return base;
    }

    public String getM3u8() {
        return m3u8;
    }

    public int getFp2p() {
        return fp2p;
    }

    public String getExtraParam() {
        return extraParam;
    }

    /**
     * The file's URLs, one for each CDN.
     */
    public List<String> getUrlCdnIdList() {
        return urlCdnIdList;
    }

    public List<TVKCGIVideoMp4ClipInfo> getMp4ClipList() {
        return mp4ClipList;
    }
}
