/*
 * Filters player events down to live playback and passes them to the shared boss command report
 * base under the name boss_cmd_live, adding the program id to each report's common properties.
 * Event 10005 carries a PlaybackSession from which the play type and vid are read. The play type
 * that gates all later events is whatever the last 10005 event set, so every event is dropped
 * until one arrives with play type 1.
 */
package app.report.vv;

import android.content.Context;

import app.player.model.PlaybackSession;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

public final class LiveCmdReport extends BossCmdReportBase {

    /**
     * Vid of the current session, set on event 10005 and sent as prog; it stays null until then.
     */
    private String vid;

    private int playType = 0;

    public LiveCmdReport(Context context) {
        super(context, "boss_cmd_live");
        this.ready = true;
    }

    private void setVideoInfo(PlaybackSession data) {
        TVKPlayerVideoInfo videoInfo = data.videoInfo;
        if (videoInfo != null) {
            this.vid = videoInfo.getVid();
        }
    }

    @Override
    protected synchronized void fillCommonProperties(TVKProperties props) {
        super.fillCommonProperties(props);
        props.put("report_type", 0);
        props.put("prog", this.vid);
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

        // only live playback (play type 1) is reported here
        if (playType != 1) {
            return;
        }

        // The vid is recorded only after the live check, so a non-live session leaves the previous
        // vid in place.
        if (eventId == 10005) {
            PlaybackSession data = (PlaybackSession)key_4;
            setVideoInfo(data);
        }
        try {
            // Failures in the base class handling are logged and swallowed, so a report error does
            // not reach the caller of the player event.
            super.onPlayerEvent(eventId, key_1, key_2, key_3, key_4);
        } catch (Exception e) {
            TVKLog.printException("TVKReport-live[TVKBossCmdLiveReport.java]", e);
        }
    }
}
