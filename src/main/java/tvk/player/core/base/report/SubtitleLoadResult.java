/*
 * A subtitle load's outcome, given only as an error code.
 */
package tvk.player.core.base.report;

public class SubtitleLoadResult {
    public String errorCode;
}
