/*
 * How long a play ran, with an error code.
 */
package tvk.player.core.base.report;

public class PlayDurationInfo {
    public float playDuration;
    public String errorCode;
}
