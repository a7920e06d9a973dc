/*
 * Mutable holder for one millisecond timestamp, which defaults to 0.
 */
package app.player.model;

public class ProgressInfo {
    public long timeMs;
}
