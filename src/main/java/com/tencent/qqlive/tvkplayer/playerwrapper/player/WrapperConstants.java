package com.tencent.qqlive.tvkplayer.playerwrapper.player;

class WrapperConstants {
    /** The name of the player's work queue (option 118). */
    static final String PLAYER_QUEUE_NAME = "TVK-PlayerWrapper";
}
