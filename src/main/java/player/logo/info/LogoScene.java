/*
 * One timed logo: active for cycles from beginOffset up to endOffset, and shown between startTime
 * and endTime within a cycle.
 */
package player.logo.info;

import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import logo.view.LogoImageView;

public class LogoScene {
    public long beginOffset;
    public long endOffset;
    public LogoImageView view;
    public TVKLogoInfo logoInfo;
    public long startTime;
    public long endTime;
}
