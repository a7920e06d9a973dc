package com.tencent.qqlive.tvkplayer.vinfo.common;

/**
 * One logo (watermark) image of a video: its id, the URL of its image and a backup URL. The
 * short-named getters are the names the logo code calls.
 */
public class TVKLogoInfo {

    private final int index;
    private final String id;
    private final String url;
    private final String backupUrl;

    public TVKLogoInfo(int index, String id, String url, String backupUrl) {
        this.index = index;
        this.id = id;
        this.url = url;
        this.backupUrl = backupUrl;
    }

    /**
     * The logo's number in the video's logo list.
     */
    public int c() {
        return index;
    }

    /**
     * The backup URL of the image.
     */
    public String d() {
        return backupUrl;
    }

    /**
     * The URL of the image.
     */
    public String e() {
        return url;
    }

    /**
     * The logo's id, which also keys its cached image.
     */
    public String f() {
        return id;
    }
}
