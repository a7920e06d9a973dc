package app.player.model;

import com.tencent.qqlive.tvkplayer.playerwrapper.player.EventCodeNames;

@EventCodeNames.EventCodes
public class PlayerEventNames {

    /**
     * The events the SDK's media player posts to its plugins; the plugins switch on these codes.
     * OPEN carries a PlaybackSession (createTime: the start position), PREPARED a ProgressInfo (the
     * duration), VIDEO_INFO a NetVideoHolder, START a FirstFrameFlag, ERROR an
     * ErrorInfo, SUBTITLE_DATA the engine's TPSubtitleData, POSITION the position as a Long (arg1:
     * the ms since the last one), SUBTITLE_SELECTED a TVKNetVideoInfo.SubTitle, UPDATE_VIEW the
     * view group; sizes and the display mode go in arg1 and arg2.
     */
    public static final int OPEN = 10005;
    public static final int PREPARED = 10102;
    public static final int START = 10103;
    public static final int PAUSE = 10104;
    public static final int STOP = 10107;
    public static final int COMPLETE = 10108;
    public static final int SEEK_COMPLETE = 10110;
    public static final int ERROR = 10113;
    public static final int VIDEO_INFO_REQUEST = 10200;
    public static final int VIDEO_INFO = 10201;
    public static final int RELEASE = 11000;
    public static final int RESET = 12001;
    public static final int VIEW_SIZE = 13000;
    public static final int DISPLAY_MODE = 13001;
    public static final int UPDATE_VIEW = 13002;
    public static final int VIDEO_SIZE = 13003;
    public static final int SUBTITLE_DATA = 15200;
    public static final int POSITION = 16000;
    public static final int REALTIME_INFO = 16550;
    public static final int SUBTITLE_SELECTED = 16700;

    /**
     * The result is the event name printed in PlayerPluginManager log lines.
     */
    static String nameOf(int eventId) {
        return EventCodeNames.nameOf(PlayerEventNames.class, eventId);
    }
}
