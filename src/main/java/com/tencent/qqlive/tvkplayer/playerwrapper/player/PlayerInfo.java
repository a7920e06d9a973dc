/*
 * The outer class holds three nested records (the current switch request, the parsed media info
 * and the decoder report) next to its own fields, and its getters hand out these live objects, not
 * copies. reset() puts in fresh objects and sets every field back to its default, and recycle()
 * does nothing more than reset(). An object therefore stays usable after recycle. A caller that
 * kept an old nested object keeps its old values, and changing that object no longer affects this
 * info. setLogConfig stores nothing.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.thumbplayer.api.TPPlayerMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * What the wrapper knows of the video now playing: the video info answer, the media source built
 * from it, what the player reports of the stream, and the playback figures. reset() clears it for
 * the next open.
 */
class PlayerInfo implements LogTagSetter, Recyclable {
    /**
     * isLive() and isSuperResolution() are both derived from this answer, so both give false while
     * it is null, that is, before the answer arrives or after reset().
     */
    private TVKNetVideoInfo netVideoInfo;
    private PlayerSource mediaSource;
    private SwitchRequest videoSource = new SwitchRequest();
    private MediaInfo videoInfo = new MediaInfo();
    private DecoderInfo settings = new DecoderInfo();
    private TPPlayerMsg.TPVideoCropInfo cropInfo;
    private String currentAudioTrack = "";
    private String currentSubtitle = "";
    private long position;
    private long seekPosition;
    private int seekMode;
    private int bufferPercent;
    private int downloadSpeed;
    private int dlType;
    /**
     * -1 means no DRM. reset() puts back -1, not 0, because isDrm() tests against -1.
     */
    private int drmType = -1;
    private int hdrType;
    private int payLimit;
    private boolean previewLimited;
    private boolean liveBackPlay;

    /**
     * One definition, audio track or subtitle request: what a switch task carries, and what the
     * player plays now (getVideoSource()).
     */
    static class SwitchRequest {
        private long taskId;
        private String definition = "";
        private String format = "";
        private String trackName = "";
        private String name = "";
        private int playerType;
        private int definitionFormat;
        private int definitionMode;
        private int definitionLevel;
        private int definitionType;
        private int definitionFlag;
        /**
         * SeekActionResolver returns action 3 only while codecEnabled is true and action 4 only
         * while proxyEnabled is true, so clearing one of them once its retry has been tried keeps
         * that retry from being chosen again.
         */
        private boolean switchEnabled = true;
        private boolean codecEnabled = true;
        private boolean proxyEnabled = true;

        /**
         * Returns a new request holding the same values, so a snapshot of the current request is
         * not changed by later setter calls on the original.
         */
        SwitchRequest copy() {
            SwitchRequest copy = new SwitchRequest();
            copy.copyFrom(this);
            return copy;
        }

        /**
         * Overwrites every field of this request. A field added to the class needs its own line
         * here, or copy() will leave it at its default.
         */
        void copyFrom(SwitchRequest other) {
            taskId = other.taskId;
            definition = other.definition;
            format = other.format;
            trackName = other.trackName;
            name = other.name;
            playerType = other.playerType;
            definitionFormat = other.definitionFormat;
            definitionMode = other.definitionMode;
            definitionLevel = other.definitionLevel;
            definitionType = other.definitionType;
            definitionFlag = other.definitionFlag;
            switchEnabled = other.switchEnabled;
            codecEnabled = other.codecEnabled;
            proxyEnabled = other.proxyEnabled;
        }

        long getTaskId() { return taskId; }

        void setTaskId(long taskId) { this.taskId = taskId; }

        String getDefinition() { return definition; }

        void setDefinition(String definition) { this.definition = definition; }

        String getFormat() { return format; }

        void setFormat(String format) { this.format = format; }

        String getTrackName() { return trackName; }

        void setTrackName(String trackName) { this.trackName = trackName; }

        String getName() { return name; }

        void setName(String name) { this.name = name; }

        /** The stream format code: 0 auto, 1 http, 3 hls, 4 and 5 segmented mp4. */
        int getPlayerType() { return playerType; }

        void setPlayerType(int playerType) { this.playerType = playerType; }

        /**
         * The five definition* values have no setter here, so they change only through copyFrom,
         * and a new request holds 0 in each.
         */
        int getDefinitionFormat() { return definitionFormat; }

        int getDefinitionMode() { return definitionMode; }

        int getDefinitionLevel() { return definitionLevel; }

        int getDefinitionType() { return definitionType; }

        int getDefinitionFlag() { return definitionFlag; }

        boolean isSwitchEnabled() { return switchEnabled; }

        void setSwitchEnabled(boolean enabled) { switchEnabled = enabled; }

        boolean isCodecEnabled() { return codecEnabled; }

        void setCodecEnabled(boolean enabled) { codecEnabled = enabled; }

        boolean isProxyEnabled() { return proxyEnabled; }

        void setProxyEnabled(boolean enabled) { proxyEnabled = enabled; }
    }

    /**
     * The stream as the player reports it. setMediaInfo takes the player's media info text, one
     * "key=value" per line, and keeps it as the stream dump.
     */
    static class MediaInfo {
        /**
         * Filled only by setMediaInfo, and read through value(). The getters for rotation, URL and
         * codec info all read from this map, not from fields.
         */
        private final Map<String, String> values = new HashMap<>();
        private String streamDumpInfo = "";
        private String audioTrackName = "";
        private long duration;
        private int width;
        private int height;

        /**
         * The map is cleared before parsing so that no key from an earlier text lingers. Only the
         * first '=' splits a line: "k=a=b" stores "a=b". Lines without '=', or that start with it,
         * are skipped. On a repeated key the later line wins. trim() also drops the '\r' of "\r\n"
         * endings. A null text sets the dump to null and empties the map, and then throws
         * NullPointerException at split.
         */
        void setMediaInfo(String mediaInfo) {
            streamDumpInfo = mediaInfo;
            values.clear();
            for (String line : mediaInfo.split("\n")) {
                int equals = line.indexOf('=');
                if (equals > 0) {
                    values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                }
            }
        }

        String getStreamDumpInfo() { return streamDumpInfo; }

        void setAudioTrackName(String name) { audioTrackName = name; }

        long getDuration() { return duration; }

        void setDuration(long duration) { this.duration = duration; }

        int getWidth() { return width; }

        void setWidth(int width) { this.width = width; }

        int getHeight() { return height; }

        void setHeight(int height) { this.height = height; }

        /**
         * A missing key gives 0. A value that isn't a whole number, such as "90.0", or a key with
         * nothing after '=', makes parseInt throw NumberFormatException.
         */
        int getRotation() { return Integer.parseInt(value("rotation", "0")); }

        String getUrl() { return value("url", ""); }

        String getContainerFormat() { return value("container_format", ""); }

        String getVideoCodec() { return value("video_codec", ""); }

        String getVideoProfile() { return value("video_profile", ""); }

        String getVideoBitrate() { return value("video_bitrate", ""); }

        String getAudioCodec() { return value("audio_codec", ""); }

        String getAudioProfile() { return value("audio_profile", ""); }

        String getAudioBitrate() { return value("audio_bitrate", ""); }

        String getAudioChannels() { return value("audio_channels", ""); }

        String getAudioSampleRate() { return value("audio_sample_rate", ""); }

        /**
         * The fallback is used only when the key is absent. A key that is present with an empty
         * value returns the empty string.
         */
        private String value(String key, String fallback) {
            String value = values.get(key);
            return value == null ? fallback : value;
        }
    }

    /**
     * The decoders and player the player reports it uses (info 114, 115) and its speed setting
     * (info 124).
     */
    static class DecoderInfo {
        private int videoDecoder;
        private int audioDecoder;
        private int playerType;
        private int speedSetting;
        private boolean used;

        int getVideoDecoder() { return videoDecoder; }

        void setVideoDecoder(int decoder) { videoDecoder = decoder; }

        int getAudioDecoder() { return audioDecoder; }

        int getPlayerType() { return playerType; }

        void setPlayerType(int playerType) { this.playerType = playerType; }

        void setSpeedSetting(int speedSetting) { this.speedSetting = speedSetting; }

        boolean isDisabled() { return false; }

        void setUsed(boolean used) { this.used = used; }
    }

    TVKNetVideoInfo getNetVideoInfo() { return netVideoInfo; }

    void setNetVideoInfo(TVKNetVideoInfo info) { netVideoInfo = info; }

    PlayerSource getMediaSource() { return mediaSource; }

    void setMediaSource(PlayerSource source) { mediaSource = source; }

    /**
     * This is the live request: calling its setters changes what the info reports. Use copy() to
     * keep a snapshot.
     */
    SwitchRequest getVideoSource() { return videoSource; }

    MediaInfo getVideoInfo() { return videoInfo; }

    DecoderInfo getSettings() { return settings; }

    TPPlayerMsg.TPVideoCropInfo getCropInfo() { return cropInfo; }

    void setCropInfo(TPPlayerMsg.TPVideoCropInfo info) { cropInfo = info; }

    String getCurrentAudioTrack() { return currentAudioTrack; }

    void setCurrentAudioTrack(String track) { currentAudioTrack = track; }

    String getCurrentSubtitle() { return currentSubtitle; }

    void setCurrentSubtitle(String subtitle) { currentSubtitle = subtitle; }

    long getPosition() { return position; }

    void setPosition(long position) { this.position = position; }

    long getSeekPosition() { return seekPosition; }

    void setSeekPosition(long position) { seekPosition = position; }

    int getSeekMode() { return seekMode; }

    void setSeekMode(int mode) { seekMode = mode; }

    int getBufferPercent() { return bufferPercent; }

    void setBufferPercent(int percent) { bufferPercent = percent; }

    int getDownloadSpeed() { return downloadSpeed; }

    void setDownloadSpeed(int speed) { downloadSpeed = speed; }

    /** The stream format: a VOD dl type (1 http, 3 or 8 hls, 4 and 5 segmented mp4) or a live stream format. */
    int getDlType() { return dlType; }

    void setDlType(int dlType) { this.dlType = dlType; }

    /** -1 without DRM, else the player's DRM type (0 Widevine, 3 ChinaDRM). */
    int getDrmType() { return drmType; }

    void setDrmType(int drmType) { this.drmType = drmType; }

    boolean isDrm() { return drmType != -1; }

    /** 1 for HDR10 with enhancement, else 0. */
    int getHdrType() { return hdrType; }

    void setHdrType(int hdrType) { this.hdrType = hdrType; }

    /** No monet post process is asked by the video info. */
    int getMonetType() { return -1; }

    /**
     * Each link in the chain is checked for null, so a missing answer or a missing current
     * definition gives false rather than throwing. Only a value of exactly 1 counts.
     */
    boolean isSuperResolution() {
        return netVideoInfo != null && netVideoInfo.getCurDefinition() != null
                && netVideoInfo.getCurDefinition().getSuperResolution() == 1;
    }

    /**
     * instanceof is false for null, so this gives false until a live answer is stored, and for any
     * other answer type.
     */
    boolean isLive() { return netVideoInfo instanceof TVKLiveVideoInfo; }

    void setPayLimit(int payLimit) { this.payLimit = payLimit; }

    boolean isPreviewLimited() { return previewLimited; }

    void setPreviewLimited(boolean limited) { previewLimited = limited; }

    boolean isLiveBackPlay() { return liveBackPlay; }

    void setLiveBackPlay(boolean backPlay) { liveBackPlay = backPlay; }

    /**
     * Builds new nested objects instead of clearing the old ones, so references taken earlier keep
     * their old contents.
     */
    void reset() {
        netVideoInfo = null;
        mediaSource = null;
        videoSource = new SwitchRequest();
        videoInfo = new MediaInfo();
        settings = new DecoderInfo();
        cropInfo = null;
        currentAudioTrack = "";
        currentSubtitle = "";
        position = 0;
        seekPosition = 0;
        seekMode = 0;
        bufferPercent = 0;
        downloadSpeed = 0;
        dlType = 0;
        drmType = -1;
        hdrType = 0;
        payLimit = 0;
        previewLimited = false;
        liveBackPlay = false;
    }

    /**
     * The class keeps no log tag, so the config is ignored.
     */
    @Override
    public void setLogConfig(LogConfig config) {
    }

    /**
     * Leaves the object in the same state as a new one, ready for another open.
     */
    @Override
    public void recycle() {
        reset();
    }
}
