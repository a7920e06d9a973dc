/*
 * Public-field holder grouping an error code, a message and an associated PlayState.
 */
package app.player.model;

public class ErrorInfo {
    public int code;
    public String message;
    public PlayState playState;
}
