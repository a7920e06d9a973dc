package app.player.proxy;

import android.content.Context;
import android.os.HandlerThread;

import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.bridge.ITVKProxyFactory;
import com.tencent.qqlive.tvkplayer.view.TVKPlayerVideoView;

/**
 * The SDK's factory: a texture-backed video view, and a media player whose calls run on a player
 * thread of its own.
 */
public class PlayerProxyFactory implements ITVKProxyFactory {

    @Override
    public ITVKVideoViewBase createVideoView(Context context) {
        return new TVKPlayerVideoView(context, true);
    }

    /**
     * The listeners given to the player are called back on the looper of the calling thread, or
     * on the main looper when the caller has none.
     */
    @Override
    public ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView) {
        HandlerThread thread = new HandlerThread("TVK-MediaPlayer");
        thread.start();
        MediaPlayerBackend backend = new MediaPlayerBackend(context, (TVKPlayerVideoView) videoView, thread.getLooper());
        MediaPlayerProxy player = new MediaPlayerProxy("TVKPlayer[MediaPlayerProxy]", thread.getLooper(), backend);
        backend.attach(player);
        return player;
    }
}
