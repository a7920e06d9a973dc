/*
 * Creates the subtitle plugin for a video view layout, logs the creation and returns it as a plain
 * player event listener, so callers only feed it player events.
 */
package player.subtitle.factory;

import android.content.Context;
import android.view.ViewGroup;

import app.player.model.PlayerEventListener;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import player.subtitle.plugin.SubtitlePlugin;

public class SubtitlePluginFactory {

    public static PlayerEventListener createPlugin(Context mContext, ViewGroup mVideoViewLayout) {
        TVKLog.info("MediaPlayerMgr[LOGO]", "createSubtitlePluin!");
        SubtitlePlugin subtitlePlugin = new SubtitlePlugin(mContext, mVideoViewLayout);
        return subtitlePlugin;
    }
}
