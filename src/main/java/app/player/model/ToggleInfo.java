/*
 * Pairs an on/off flag with an integer mode, defaulting to false and 0.
 */
package app.player.model;

public class ToggleInfo {
    public boolean enabled;
    public int mode;
}
