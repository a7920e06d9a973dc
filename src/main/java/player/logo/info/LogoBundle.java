package player.logo.info;

import com.tencent.qqlive.tvkplayer.vinfo.common.TVKDynamicsLogoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import java.util.ArrayList;

/**
 * setInfo prefers dynamicsInfo; otherwise url plus vid form the cache key.
 */
public class LogoBundle {
    public TVKDynamicsLogoInfo dynamicsInfo;
    public int height;
    public String id;
    public ArrayList<TVKLogoInfo> logoInfos;
    public String url;
    public String vid;
    public int width;
}
