package com.tencent.qqlive.tvkplayer.api;

import com.tencent.qqlive.tvkplayer.vinfo.vod.TVKCGIVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the video-info service answered for a video: its title and duration, the definitions it
 * can be played in, its subtitles and audio tracks, and the pay and preview rules. A vod answer is
 * a TVKVideoInfo, a live one a TVKLiveVideoInfo. Times are in seconds unless named otherwise.
 */
public class TVKNetVideoInfo {

    /**
     * One definition (quality) of the video: its name as the player asks for it (such as "sd",
     * "hd", "shd", "fhd"), the name shown to the user and the service's numeric id.
     */
    public static class DefnInfo {
        private String defn = "";
        private String defnName = "";
        private int defnId;
        private int videoCodec;
        private int audioCodec;
        private int drm;
        private int hdr10EnHance;
        private int superResolution;

        public DefnInfo() {
        }

        public DefnInfo(String defn, String defnName, int defnId) {
            this.defn = defn;
            this.defnName = defnName;
            this.defnId = defnId;
        }

        public String getDefn() {
            return defn;
        }

        public void setDefn(String defn) {
            this.defn = defn;
        }

        public String getDefnName() {
            return defnName;
        }

        public void setDefnName(String defnName) {
            this.defnName = defnName;
        }

        public int getDefnId() {
            return defnId;
        }

        public void setDefnId(int defnId) {
            this.defnId = defnId;
        }

        public int getVideoCodec() {
            return videoCodec;
        }

        public void setVideoCodec(int videoCodec) {
            this.videoCodec = videoCodec;
        }

        public int getAudioCodec() {
            return audioCodec;
        }

        public void setAudioCodec(int audioCodec) {
            this.audioCodec = audioCodec;
        }

        /**
         * The DRM type of this definition; 0 without DRM.
         */
        public int getDrm() {
            return drm;
        }

        /**
         * 1 when the HDR10 picture of this definition is enhanced.
         */
        public int getHdr10EnHance() {
            return hdr10EnHance;
        }

        /**
         * 1 when this definition is played with super resolution.
         */
        public int getSuperResolution() {
            return superResolution;
        }

        @Override
        public String toString() {
            return defn + "(" + defnName + ")";
        }
    }

    /**
     * A subtitle: its language code, its display name and the URLs of its file.
     */
    public static class SubTitle {
        private String mLang = "";
        private String mName = "";
        private List<String> urlList = new ArrayList<String>();

        public SubTitle() {
        }

        public SubTitle(String lang, String name, List<String> urlList) {
            this.mLang = lang;
            this.mName = name;
            if (urlList != null) {
                this.urlList = urlList;
            }
        }

        public String getmLang() {
            return mLang;
        }

        public String getmName() {
            return mName;
        }

        public List<String> getUrlList() {
            return urlList;
        }
    }

    /**
     * An audio track apart from the video's own: its track name, its format, the URL it plays
     * from and how long it may be previewed (seconds).
     */
    public static class AudioTrackInfo {
        private String audioTrack = "";
        private int audioType;
        private String audioPlayUrl = "";
        private long audioPrePlayTime;

        public AudioTrackInfo() {
        }

        public AudioTrackInfo(String audioTrack, int audioType, String audioPlayUrl) {
            this.audioTrack = audioTrack;
            this.audioType = audioType;
            this.audioPlayUrl = audioPlayUrl;
        }

        public String getAudioTrack() {
            return audioTrack;
        }

        public int getAudioType() {
            return audioType;
        }

        public String getAudioPlayUrl() {
            return audioPlayUrl;
        }

        public long getAudioPrePlayTime() {
            return audioPrePlayTime;
        }

        public void setAudioPrePlayTime(long audioPrePlayTime) {
            this.audioPrePlayTime = audioPrePlayTime;
        }
    }

    private String vid = "";
    private String title = "";
    private int duration;
    private DefnInfo curDefinition;
    private List<DefnInfo> definitionList = new ArrayList<DefnInfo>();
    private SubTitle curSubtitle;
    private List<SubTitle> subTitleList = new ArrayList<SubTitle>();
    private AudioTrackInfo curAudioTrack;
    private List<AudioTrackInfo> audioTrackList = new ArrayList<AudioTrackInfo>();
    private TVKCGIVideoInfo cgiVideoInfo;
    private boolean isHevc;
    private int testId;
    private int hlsp2p;

    // Pay and preview: st is the video state (2 playable, 8 needs pay), exem the preview mode.
    private int st;
    private int exem;
    private int isPay;
    private int needPay;
    private int prePlayTime;
    private int prePlayCountPerDay;
    private long prePlayStartPos;
    private long prePlayEndPos;

    // Head and tail the player may skip, and where live play-back starts.
    private int startPos;
    private int endPos;
    private long playBackStart;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The duration in seconds.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public void setCurDefinition(DefnInfo curDefinition) {
        this.curDefinition = curDefinition;
    }

    public List<DefnInfo> getDefinitionList() {
        return definitionList;
    }

    public void addDefinition(DefnInfo defnInfo) {
        if (defnInfo != null) {
            definitionList.add(defnInfo);
        }
    }

    public SubTitle getCurSubtitle() {
        return curSubtitle;
    }

    public void setCurSubtitle(SubTitle curSubtitle) {
        this.curSubtitle = curSubtitle;
    }

    public List<SubTitle> getSubTitleList() {
        return subTitleList;
    }

    public void addSubTitle(SubTitle subTitle) {
        if (subTitle != null) {
            subTitleList.add(subTitle);
        }
    }

    /**
     * The subtitle whose language or name is the given one, or null.
     */
    public SubTitle getSubIndex(String language) {
        if (language == null) {
            return null;
        }
        for (SubTitle subTitle : subTitleList) {
            if (language.equalsIgnoreCase(subTitle.getmLang()) || language.equals(subTitle.getmName())) {
                return subTitle;
            }
        }
        return null;
    }

    public AudioTrackInfo getCurAudioTrack() {
        return curAudioTrack;
    }

    public void setCurAudioTrack(AudioTrackInfo curAudioTrack) {
        this.curAudioTrack = curAudioTrack;
    }

    public List<AudioTrackInfo> getAudioTrackList() {
        return audioTrackList;
    }

    public void addAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo != null) {
            audioTrackList.add(audioTrackInfo);
        }
    }

    /**
     * The audio track named trackName (case ignored), or null.
     */
    public AudioTrackInfo getAudioTrackByTrackName(String trackName) {
        if (trackName == null) {
            return null;
        }
        for (AudioTrackInfo info : audioTrackList) {
            if (trackName.equalsIgnoreCase(info.getAudioTrack())) {
                return info;
            }
        }
        return null;
    }

    /**
     * The service's raw answer for the current definition; null for live video.
     */
    public TVKCGIVideoInfo getCGIVideoInfo() {
        return cgiVideoInfo;
    }

    public void setCGIVideoInfo(TVKCGIVideoInfo cgiVideoInfo) {
        this.cgiVideoInfo = cgiVideoInfo;
    }

    public boolean isHevc() {
        return isHevc;
    }

    public void setHevc(boolean hevc) {
        isHevc = hevc;
    }

    public int getTestId() {
        return testId;
    }

    public int getHlsp2p() {
        return hlsp2p;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public int getExem() {
        return exem;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getNeedPay() {
        return needPay;
    }

    /**
     * How long a user who has not paid may watch, in seconds.
     */
    public int getPrePlayTime() {
        return prePlayTime;
    }

    public int getPrePlayCountPerDay() {
        return prePlayCountPerDay;
    }

    public long getPrePlayStartPos() {
        return prePlayStartPos;
    }

    public void setPrePlayStartPos(long prePlayStartPos) {
        this.prePlayStartPos = prePlayStartPos;
    }

    public long getPrePlayEndPos() {
        return prePlayEndPos;
    }

    public void setPrePlayEndPos(long prePlayEndPos) {
        this.prePlayEndPos = prePlayEndPos;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public long getPlayBackStart() {
        return playBackStart;
    }
}
