/*
 * A stop carries only the time played.
 */
package tvk.player.core.base.report;

public class PlayStopInfo {
    public PlayDurationInfo durationInfo;
}
