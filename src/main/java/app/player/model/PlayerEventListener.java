/*
 * Callback that PlayerPluginManager.dispatchEvent invokes with each event id and its arguments.
 */
package app.player.model;

public interface PlayerEventListener {
    void onPlayerEvent(int eventId, int arg1, int arg2, String errStr, Object arg);
}
