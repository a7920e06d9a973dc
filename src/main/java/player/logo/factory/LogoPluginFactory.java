/*
 * Builds the logo plugin for a player container, typed as a PlayerEventListener. When the
 * is_use_logo player config flag is off it returns null, so callers must handle a missing
 * listener.
 */
package player.logo.factory;

import android.content.Context;
import android.view.ViewGroup;

import app.player.model.PlayerEventListener;
import app.player.model.logo.LogoPlugin;

import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

public class LogoPluginFactory {

    private static final String TAG = "TVKPlayer[TVKLogoPluginFactory]";

    public static PlayerEventListener createLogoPlugin(Context context,ViewGroup playerContainer) {
        TVKLog.info(TAG, "createLogoPluin!");
        if (!TVKMediaPlayerConfig.PlayerConfig.is_use_logo.getValue()) {
            TVKLog.info(TAG, "is_use_logo is false!");
            return null;
        }
        return new LogoPlugin(context,playerContainer);
    }
}
