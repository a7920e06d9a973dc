package com.tencent.qqlive.tvkplayer.vinfo;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKDynamicsLogoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.vod.TVKCGIVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The video-info service's answer for a vod video: where to play it from (one URL, or clips as
 * sections), the CDN URLs, the picture size, logos and the pay state.
 */
public class TVKVideoInfo extends TVKNetVideoInfo {

    /**
     * One URL the video can be fetched from, with its CDN id and the service's vt code for it.
     */
    public static class ReferUrl {
        private final String url;
        private final int cdnId;
        private final int vt;

        public ReferUrl(String url, int cdnId, int vt) {
            this.url = url;
            this.cdnId = cdnId;
            this.vt = vt;
        }

        public String getUrl() {
            return url;
        }

        public int getCdnId() {
            return cdnId;
        }

        public int getVt() {
            return vt;
        }
    }

    /**
     * One clip of a video served in clips: its URL and its duration in seconds.
     */
    public static class Section {
        private final String url;
        private final double duration;

        public Section(String url, double duration) {
            this.url = url;
            this.duration = duration;
        }

        public String getUrl() {
            return url;
        }

        public double getDuration() {
            return duration;
        }
    }

    private String playUrl = "";
    private int dlType;
    private String streamId = "";
    private String bitrate = "";
    private int width;
    private int height;
    private int videoType;
    private int vst;
    private int vt;
    private int p2p;
    private int p2pFlag;
    private String sessionId = "";
    private String licenseUrl = "";
    private final List<ReferUrl> referUrlList = new ArrayList<ReferUrl>();
    private final List<Section> sectionList = new ArrayList<Section>();
    private final List<TVKLogoInfo> logoList = new ArrayList<TVKLogoInfo>();
    private final List<TVKDynamicsLogoInfo> dynamicLogoList = new ArrayList<TVKDynamicsLogoInfo>();
    private String dynamicLogoUrl = "";

    // Pay state: status 8 means the pay rules apply, with limit 1 or 0; payCh above 0 is a paid
    // channel. payInfo is present for DRM pay videos only.
    private int status;
    private int limit;
    private int payCh;
    private Object payInfo;

    // Report codes of the service: the vod type, the CDN, DRM, encryption and the media kind.
    private int vodType;
    private int cdnId;
    private int drm;
    private int enc;
    private int mediaKind;

    /**
     * Starts with empty CGI info, so a vod answer always has one; the requester fills it.
     */
    public TVKVideoInfo() {
        setCGIVideoInfo(new TVKCGIVideoInfo());
    }

    /**
     * The URL to play; for a video in clips, the first clip's.
     */
    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * How the video is delivered; see TVKCGIVideoInfo.getDlType.
     */
    public int getDlType() {
        return dlType;
    }

    public void setDlType(int dlType) {
        this.dlType = dlType;
    }

    /**
     * The same as getDlType.
     */
    public int getDownloadType() {
        return dlType;
    }

    public String getStreamId() {
        return streamId;
    }

    public List<ReferUrl> getReferUrlList() {
        return referUrlList;
    }

    public void addReferUrl(ReferUrl referUrl) {
        if (referUrl != null) {
            referUrlList.add(referUrl);
        }
    }

    public List<Section> getSectionList() {
        return sectionList;
    }

    public void addSection(Section section) {
        if (section != null) {
            sectionList.add(section);
        }
    }

    /**
     * The clips' URLs, in order; empty for a video in one file.
     */
    public String[] getClipUrls() {
        String[] urls = new String[sectionList.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = sectionList.get(i).getUrl();
        }
        return urls;
    }

    public int getClipCount() {
        return sectionList.size();
    }

    /**
     * The bitrate in kbit/s, as the service writes it.
     */
    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The same as getWidth.
     */
    public int getVideoWidth() {
        return width;
    }

    /**
     * The same as getHeight.
     */
    public int getVideoHeight() {
        return height;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getVst() {
        return vst;
    }

    public int getVt() {
        return vt;
    }

    public int getP2p() {
        return p2p;
    }

    public int getP2pFlag() {
        return p2pFlag;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The DRM license URL; empty for a video without DRM.
     */
    public String getLicenseUrl() {
        return licenseUrl;
    }

    public List<TVKLogoInfo> getLogoList() {
        return logoList;
    }

    public void addLogo(TVKLogoInfo logoInfo) {
        if (logoInfo != null) {
            logoList.add(logoInfo);
        }
    }

    /**
     * The image URL of the first static logo, or "" when the video has none.
     */
    public String getStaticLogo() {
        return logoList.isEmpty() ? "" : logoList.get(0).getUrl();
    }

    /**
     * The URL of the dynamic logo's configuration (JSON), or "" when the video has none.
     */
    public String getDynamicLogoUrl() {
        return dynamicLogoUrl;
    }

    public void setDynamicLogoUrl(String dynamicLogoUrl) {
        this.dynamicLogoUrl = dynamicLogoUrl;
    }

    public List<TVKDynamicsLogoInfo> getDynamicLogoList() {
        return dynamicLogoList;
    }

    public int getStatus() {
        return status;
    }

    public int getLimit() {
        return limit;
    }

    public int getPayCh() {
        return payCh;
    }

    public Object getPayInfo() {
        return payInfo;
    }

    /**
     * The vod type.
     */
    public int getVodType() {
        return vodType;
    }

    /**
     * The media kind; the vv report maps 3, 4 and 5 to its video types.
     */
    public int getMediaKind() {
        return mediaKind;
    }

    /**
     * The DRM type; 2 is a DRM video.
     */
    public int getDrm() {
        return drm;
    }

    /**
     * The encryption flag.
     */
    public int getEnc() {
        return enc;
    }

    /**
     * The CDN id.
     */
    public int getCdnId() {
        return cdnId;
    }
}
