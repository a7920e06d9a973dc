package app.report.vv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.media.analytics.mta.StatEventTracker;
import app.player.model.NetVideoHolder;
import app.player.model.PlaybackSession;
import app.player.model.PlayerEventListener;
import app.player.model.ProgressInfo;

import c.e.e.a.e.x.factory.ReportFactories;
import c.e.e.a.e.x.factory.ReportFactory;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The boss_cmd reports that CmdReportFactory makes, fed the events of one play each. */
@RunWith(RobolectricTestRunner.class)
public class BossCmdReportTest {

    private static void post(List<PlayerEventListener> plugins, int event, int arg1, Object obj) {
        for (PlayerEventListener plugin : plugins) {
            plugin.onPlayerEvent(event, arg1, 0, "", obj);
        }
    }

    /** The reports of a name and vid that MTA keeps, once there are at least count of them (or after 5 s). */
    private static List<Properties> reports(String name, String vid, int count) throws InterruptedException {
        List<Properties> found = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        while (found.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            found.clear();
            for (Map.Entry<String, Properties> e : StatEventTracker.getEvents()) {
                if (e.getKey().equals(name) && vid.equals(e.getValue().getProperty("vid"))) {
                    found.add(e.getValue());
                }
            }
        }
        return found;
    }

    private static List<PlayerEventListener> play(Context context, String vid) {
        ReportFactory factory = ReportFactories.newCmdFactory();
        List<PlayerEventListener> plugins = new ArrayList<>();
        plugins.add(factory.createCmdReport(context, "boss_cmd_vod"));
        plugins.add(factory.createCmdReport(context, "boss_cmd_vv"));
        PlaybackSession session = new PlaybackSession();
        session.videoInfo = new TVKPlayerVideoInfo(2, vid, "");
        session.userInfo = new TVKUserInfo("", "");
        post(plugins, 10005, 0, session);
        NetVideoHolder holder = new NetVideoHolder();
        TVKVideoInfo info = new TVKVideoInfo();
        info.setVid(vid);
        holder.netVideoInfo = info;
        post(plugins, 10201, 0, holder);
        ProgressInfo prepared = new ProgressInfo();
        prepared.timeMs = 3000;
        post(plugins, 10102, 0, prepared);
        post(plugins, 10103, 0, null);
        post(plugins, 16000, 1000, 1000L);
        post(plugins, 16000, 1000, 2000L);
        post(plugins, 10107, 0, null);
        return plugins;
    }

    @Test
    public void eachPlayEndsInItsOwnVodAndVvReports() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TVKSDKMgr.initSdk(context, "", "");
        play(context, "r0001");
        play(context, "r0002");
        for (String vid : new String[]{"r0001", "r0002"}) {
            Properties vod = reports("boss_cmd_vod", vid, 1).get(0);
            assertEquals("3", vod.getProperty("vtime"));
            assertEquals("2000", vod.getProperty("play"));
            assertEquals("2000", vod.getProperty("exit_time"));
            assertEquals(3, reports("boss_cmd_vv", vid, 3).size());
        }
        assertTrue(BeaconReport.getInstance().getEvents().stream().anyMatch(e -> e.getKey().equals("boss_cmd_vod")));
    }
}
