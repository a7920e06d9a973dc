package com.tencent.qqlive.tvkplayer.tools.utils;

/**
 * Error codes the SDK itself raises.
 */
public class TVKErrorCodes {
    // The video info answered without any definition.
    public static final int ERR_CODE_DEFINITION_LIST_EMPTY = 111010;
    // The engine's info codes 526 and 527 that end playback, reported under their own number.
    public static final int ERR_CODE_INFO_526 = 526;
    public static final int ERR_CODE_INFO_527 = 527;
}
