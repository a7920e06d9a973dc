/*
 * Turns an info code into a log label through a fixed switch, and keeps no state.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

/**
 * Names of the wrapper's info codes, for the log.
 */
class PlayerErrorMapper {
    static String getInfoName(int what) {
        switch (what) {
            case 111: return "switch definition done";
            case 122: return "video crop";
            case 124: return "speed setting";
            case 130: return "select track done";
            case 207: return "download progress";
            // An unlisted code still gets a label: 999 gives "info 999".
            default: return "info " + what;
        }
    }
}
