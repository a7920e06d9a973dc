package tvk.player.core.base.report;

/**
 * One clip of a video: its index in the video, format id (as text), duration and vid.
 */
public class ClipInfo {
    public int index;
    public String format;
    public float duration;
    public String vid;
}
