/*
 * Wraps a single PlayState reference, which stays null until assigned.
 */
package app.player.model;

public class StateHolder {
    public PlayState playState;
}
