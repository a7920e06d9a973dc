// Stands in for the player engine's decoded audio frame. The stand-in decodes no audio, so none
// is ever handed out.
package com.tencent.thumbplayer.api;

public class TPAudioFrameBuffer {
}
