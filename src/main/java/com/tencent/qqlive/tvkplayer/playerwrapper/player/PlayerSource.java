package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.os.ParcelFileDescriptor;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.thumbplayer.api.TPVideoInfo;
import com.tencent.thumbplayer.api.composition.ITPMediaAsset;

import java.util.HashMap;
import java.util.Map;

/**
 * A source in one of two roles. What the app opened (PlayerContext.getSource()): a vid to ask the
 * video info for (player type 0), a high rail URL (1), a URL (2) or a file descriptor (3). What the
 * player is handed (PlayerInfo.getMediaSource()): a URL (source type 1), a backup URL (2), a file
 * descriptor (3) or a media asset (4), with the video info that goes with it.
 */
class PlayerSource {
    private int playerType;
    private int sourceType;
    private String sourceId = "";
    private String url;
    private String backupUrl;
    private String sourceTag = "";
    private String streamId = "";
    private long taskId;
    private ParcelFileDescriptor fileDescriptor;
    private ITPMediaAsset asset;
    private TVKPlayerVideoInfo playerVideoInfo;
    private Map<String, String> extraParams = new HashMap<>();
    private TPVideoInfo sourceParam;
    private int trackType;
    private int streamType;
    private int fileType;

    /** Opens a vid: the video info answer decides the media. */
    PlayerSource(TVKPlayerVideoInfo playerVideoInfo) {
        this.playerType = 0;
        this.playerVideoInfo = playerVideoInfo;
    }

    /** Opens a URL with the extra request params (the CDN headers). */
    PlayerSource(String url, Map<String, String> extraParams) {
        this.playerType = 2;
        this.url = url;
        if (extraParams != null) {
            this.extraParams = extraParams;
        }
    }

    /** Opens the URL that the high rail service answered. */
    PlayerSource(String url, long taskId, Map<String, String> extraParams) {
        this.playerType = 1;
        this.sourceId = url;
        this.url = url;
        this.taskId = taskId;
        this.extraParams = extraParams;
    }

    /** Opens a file. */
    PlayerSource(ParcelFileDescriptor fileDescriptor) {
        this.playerType = 3;
        this.fileDescriptor = fileDescriptor;
    }

    /** The player plays this URL. */
    PlayerSource(String url) {
        this(url, 0);
    }

    PlayerSource(String url, int trackType) {
        this.sourceType = 1;
        this.url = url;
        this.trackType = trackType;
        this.sourceParam = new TPVideoInfo();
    }

    PlayerSource(ParcelFileDescriptor fileDescriptor, int trackType) {
        this.sourceType = 3;
        this.fileDescriptor = fileDescriptor;
        this.trackType = trackType;
        this.sourceParam = new TPVideoInfo();
    }

    PlayerSource(ITPMediaAsset asset, int trackType) {
        this.sourceType = 4;
        this.asset = asset;
        this.trackType = trackType;
        this.sourceParam = new TPVideoInfo();
    }

    int getPlayerType() { return playerType; }

    String getSourceId() { return sourceId; }

    String getUrl() { return url; }

    ParcelFileDescriptor getTrack() { return fileDescriptor; }

    int getTrackType() { return trackType; }

    int getStreamType() { return streamType; }

    int getFileType() { return fileType; }

    long getTaskId() { return taskId; }

    Map<String, String> getExtraParams() { return extraParams; }

    void setSourceTag(String sourceTag) { this.sourceTag = sourceTag; }

    /** An opened source is ready to build the media from; a vid source once it has its video info. */
    boolean isReady() { return playerType != 0 || playerVideoInfo != null; }

    int getSourceType() { return sourceType; }

    String getSourceUrl() { return url; }

    String getBackupUrl() { return backupUrl; }

    /** A second address of the same media, for the player to fall back on. */
    void setUrl(String backupUrl) { this.backupUrl = backupUrl; }

    ParcelFileDescriptor getFileDescriptor() { return fileDescriptor; }

    ITPMediaAsset getAsset() { return asset; }

    TPVideoInfo getSourceParam() { return sourceParam; }

    void setStreamId(String streamId) { this.streamId = streamId; }

    boolean isValid() {
        switch (sourceType) {
            case 1: return url != null && !url.isEmpty();
            case 2: return backupUrl != null && !backupUrl.isEmpty();
            case 3: return fileDescriptor != null;
            case 4: return asset != null;
            default: return false;
        }
    }

    /** The media of a high rail vid. */
    void initFromVid(String vid, String definition, int streamType) {
        this.streamType = streamType;
        this.sourceParam = new TPVideoInfo();
    }

    /** The media of a high rail URL. */
    void initWithType(String sourceId, int fileType) {
        this.sourceId = sourceId;
        this.fileType = fileType;
        this.sourceParam = new TPVideoInfo();
    }

    /** The player is told the video's duration (s in the video info), which a plain URL does not tell it. */
    void applyVideoInfo(TVKPlayerVideoInfo playerVideoInfo, TVKVideoInfo videoInfo, String definition, long startPos, long skipEndPos) {
        this.playerVideoInfo = playerVideoInfo;
        this.sourceParam = new TPVideoInfo(videoInfo.getDuration() * 1000L);
    }

    void initFromLiveInfo(TVKLiveVideoInfo liveVideoInfo, String definition, long startPos, long skipEndPos) {
        this.sourceParam = new TPVideoInfo();
    }
}
