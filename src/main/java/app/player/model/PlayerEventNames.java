package app.player.model;

import com.tencent.qqlive.tvkplayer.playerwrapper.player.g;

@g.a_2
public class PlayerEventNames {

    /**
     * The result is the event name printed in PlayerPluginManager log lines.
     */
    static String nameOf(int eventId) {
        return g.a(PlayerEventNames.class, eventId);
    }
}
