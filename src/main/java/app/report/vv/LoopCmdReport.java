/*
 * Applies the same gate as the live report but for play type 8, reporting under
 * boss_cmd_loop_quality. The play type comes from the PlaybackSession of event 10005, while the
 * vid comes from the NetVideoHolder of event 10201. That vid is kept in a small holder and added
 * to each report's common properties. Events that arrive before a 10005 with play type 8 are
 * dropped.
 */
package app.report.vv;

import android.content.Context;

import app.player.model.NetVideoHolder;
import app.player.model.PlaybackSession;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

public final class LoopCmdReport extends BossCmdReportBase {

    private int playType = 0;
    /**
     * Starts with a null vid, so reports filled before any 10201 event carry a null vid.
     */
    private VidHolder holder = new VidHolder();

    public LoopCmdReport(Context context) {
        super(context, "boss_cmd_loop_quality");
        this.ready = true;
    }

    @Override
    protected synchronized void fillCommonProperties(TVKProperties props) {
        super.fillCommonProperties(props);
        props.put("report_type", 0);
        props.put("vid", holder.vid);
    }

    @Override
    public synchronized void onPlayerEvent(int eventId, int key_1, int key_2, String key_3, Object key_4) {
        if (eventId == 10005) {
            PlaybackSession data = (PlaybackSession)key_4;
            TVKPlayerVideoInfo videoInfo = data.videoInfo;
            if (videoInfo != null) {
                this.playType = videoInfo.getPlayType();
            }
        }

        // only loop playback (play type 8) is reported here
        if (playType != 8) {
            return;
        }
        try {
            // The cast sits inside the try, so a 10201 event whose payload is not a NetVideoHolder
            // is logged and skipped without reaching the base class.
            if (eventId == 10201) {
                NetVideoHolder netVideoData = ((NetVideoHolder)key_4);
                if (netVideoData.netVideoInfo != null) {
                    holder.vid = netVideoData.netVideoInfo.getVid();
                }
            }

            super.onPlayerEvent(eventId, key_1, key_2, key_3, key_4);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-loop[TVKBossCmdLoopReport.java]", e);
        }
    }

    private static class VidHolder {
        private String vid;
    }
}
