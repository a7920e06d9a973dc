package com.tencent.qqlive.tvkplayer.vinfo.common;

/**
 * One logo (watermark) image of a video: its id, the URL of its image and a backup URL, and where
 * it sits on the picture (pixels of the video's picture size) with its opacity in percent.
 */
public class TVKLogoInfo {

    private final int index;
    private final String id;
    private final String url;
    private final String backupUrl;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int alpha;

    public TVKLogoInfo(int index, String id, String url, String backupUrl, int x, int y, int width, int height, int alpha) {
        this.index = index;
        this.id = id;
        this.url = url;
        this.backupUrl = backupUrl;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.alpha = alpha;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Opacity in percent, 0 to 100.
     */
    public int getAlpha() {
        return alpha;
    }

    /**
     * The logo's number in the video's logo list.
     */
    public int getIndex() {
        return index;
    }

    /**
     * The backup URL of the image.
     */
    public String getBackupUrl() {
        return backupUrl;
    }

    /**
     * The URL of the image.
     */
    public String getUrl() {
        return url;
    }

    /**
     * The logo's id, which also keys its cached image.
     */
    public String getId() {
        return id;
    }
}
