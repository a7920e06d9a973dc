// Stands in for the player engine's description of the video to play, which the player hands in
// with the data source.
package com.tencent.thumbplayer.api;

public class TPVideoInfo {
}
