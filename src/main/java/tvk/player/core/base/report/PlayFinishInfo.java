package tvk.player.core.base.report;

/**
 * How a play ended: the failing module and its error code, and the time played.
 */
public class PlayFinishInfo {
    public String errorModule;
    public String errorCode;
    public PlayDurationInfo durationInfo;
}
