/*
 * Wraps the SDK net video info with a source string; LogoPlugin casts event 10201 payloads to it.
 */
package app.player.model;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;

public class NetVideoHolder {
    public TVKNetVideoInfo netVideoInfo;
    public String source;
}
