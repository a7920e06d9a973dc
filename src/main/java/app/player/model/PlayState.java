/*
 * Public-field snapshot of a state code, a position in milliseconds and a reason string.
 */
package app.player.model;

public class PlayState {
    public int state;
    public long positionMs;
    public String reason;
}
