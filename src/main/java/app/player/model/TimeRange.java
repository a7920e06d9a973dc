/*
 * Start and end times in milliseconds; nothing enforces that start precedes end.
 */
package app.player.model;

public class TimeRange {
    public long startMs;
    public long endMs;
}
