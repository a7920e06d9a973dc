package com.tencent.qqlive.tvkplayer.playerwrapper.player;

/**
 * The decoders the player reports (info 114) and the reports' decoder modes.
 */
public class DecoderType {
    public static final int UNKNOWN = 0;
    public static final int AUDIO_FFMPEG = 1;
    public static final int AUDIO_MEDIACODEC = 2;
    public static final int VIDEO_FFMPEG = 101;
    public static final int VIDEO_MEDIACODEC = 102;

    public static final int DEFAULT_DEC_MODE = -1;
    public static final int SELF_DECODER_SOFTWARE = VIDEO_FFMPEG;
    public static final int SELF_DECODER_HARDWARE = VIDEO_MEDIACODEC;
}
