package player.logo.info;

import com.tencent.qqlive.tvkplayer.vinfo.common.TVKDynamicsLogoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import java.util.ArrayList;

/**
 * setInfo prefers dynamicsInfo; otherwise url plus vid form the cache key. Static logos are kept
 * per definition, laid out on a picture of width x height.
 */
public class LogoBundle {
    public TVKDynamicsLogoInfo dynamicsInfo;
    public int height;
    public String definition;
    public ArrayList<TVKLogoInfo> logoInfos;
    public String url;
    public String vid;
    public int width;
}
