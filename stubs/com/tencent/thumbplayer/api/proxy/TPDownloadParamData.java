// Stands in for the player engine's download parameters. The preload proxy reads the URL (else the
// backup URL, else the first CDN URL) and the preload size; the rest is kept as given.
package com.tencent.thumbplayer.api.proxy;

import java.util.List;

public class TPDownloadParamData {
    private String downloadFileID;
    String url;
    String bakUrl;
    List<String> urlCdnidList;
    long preloadSize;
    private long preloadDuration;
    private String savePath;
    private long fileSize;
    long fileDuration;
    private String fileMD5;
    private boolean needEncryptCache;
    private int dlType;
    private int starTimeMS;
    private int endTimeMS;
    private String currentFormat;
    private int currentFormatID;
    private String vid;
    private String extraParam;
    private long urlExpireTime;
    private int base;
    private String m3u8;
    private String linkVid;
    private int fp2p;
    private int testid;
    private int tm;
    private String playDefinition;
    private int clipNo;
    private int clipCount;

    public TPDownloadParamData() {
    }

    public TPDownloadParamData(String downloadFileID) {
        this.downloadFileID = downloadFileID;
    }

    public void setUrl(String url) { this.url = url; }
    public void setBakUrl(String bakUrl) { this.bakUrl = bakUrl; }
    public void setUrlCdnidList(List<String> urlCdnidList) { this.urlCdnidList = urlCdnidList; }
    public void setPreloadSize(long preloadSize) { this.preloadSize = preloadSize; }
    public void setPreloadDuration(long preloadDuration) { this.preloadDuration = preloadDuration; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public void setFileDuration(long fileDuration) { this.fileDuration = fileDuration; }
    public void setFileMD5(String fileMD5) { this.fileMD5 = fileMD5; }
    public void setNeedEncryptCache(boolean needEncryptCache) { this.needEncryptCache = needEncryptCache; }
    public void setDlType(int dlType) { this.dlType = dlType; }
    public void setStarTimeMS(int starTimeMS) { this.starTimeMS = starTimeMS; }
    public void setEndTimeMS(int endTimeMS) { this.endTimeMS = endTimeMS; }
    public void setCurrentFormat(String currentFormat) { this.currentFormat = currentFormat; }
    public void setCurrentFormatID(int currentFormatID) { this.currentFormatID = currentFormatID; }
    public void setDownloadFileID(String downloadFileID) { this.downloadFileID = downloadFileID; }
    public void setVid(String vid) { this.vid = vid; }
    public void setExtraParam(String extraParam) { this.extraParam = extraParam; }
    public void setUrlExpireTime(long urlExpireTime) { this.urlExpireTime = urlExpireTime; }
    public void setBase(int base) { this.base = base; }
    public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
    public void setLinkVid(String linkVid) { this.linkVid = linkVid; }
    public void setFp2p(int fp2p) { this.fp2p = fp2p; }
    public void setTestid(int testid) { this.testid = testid; }
    public void setTm(int tm) { this.tm = tm; }
    public void setPlayDefinition(String playDefinition) { this.playDefinition = playDefinition; }
    public void setClipNo(int clipNo) { this.clipNo = clipNo; }
    public void setClipCount(int clipCount) { this.clipCount = clipCount; }
}
