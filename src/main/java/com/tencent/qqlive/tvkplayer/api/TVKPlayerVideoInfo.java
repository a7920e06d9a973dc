package com.tencent.qqlive.tvkplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app asks to play: the play type, the video id (vid, or a live program id), the album
 * id (cid), and two maps of string settings: the config map for the player and the extra
 * parameters sent with the video-info request. Play types as the callers use them: 1 live, 2 a
 * video on demand, 3 a downloaded video.
 */
public class TVKPlayerVideoInfo {

    private int playType;
    private String vid = "";
    private String cid = "";
    private int bizId;
    private String sessionId = "";
    private final Map<String, String> configMap = new HashMap<String, String>();
    private final Map<String, String> extraRequestParamsMap = new HashMap<String, String>();
    private final TVKProperties reportInfoProperties = new TVKProperties();

    public TVKPlayerVideoInfo() {
    }

    public TVKPlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid == null ? "" : vid;
        this.cid = cid == null ? "" : cid;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public int getBizId() {
        return bizId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }

    /**
     * The value for key, or defaultValue when the key is absent.
     */
    public String getConfigMapValue(String key, String defaultValue) {
        String value = configMap.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean configMapContainsKey(String key) {
        return configMap.containsKey(key);
    }

    public void removeConfigMap(String key) {
        configMap.remove(key);
    }

    public Map<String, String> getExtraRequestParamsMap() {
        return extraRequestParamsMap;
    }

    /**
     * A null key or value is not stored.
     */
    public void addExtraRequestParamsMap(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        extraRequestParamsMap.put(key, value);
    }

    public String getExtraRequestParamValue(String key, String defaultValue) {
        String value = extraRequestParamsMap.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * The app's own report parameters, added to every report of this video.
     */
    public TVKProperties getReportInfoProperties() {
        return reportInfoProperties;
    }
}
