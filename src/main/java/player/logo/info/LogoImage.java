/*
 * Pairs one logo's info with the image view that shows it.
 */
package player.logo.info;

import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import logo.view.LogoImageView;

public class LogoImage {
    public TVKLogoInfo logoInfo;
    public LogoImageView view;
}
