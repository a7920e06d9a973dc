/*
 * Plays through the player SDK against a local VinfoService and checks the reports its plugins
 * hand to StatEventTracker and BeaconReport. setUp records how many events StatEventTracker
 * already holds. report searches only events added after that count, matching the event name and
 * key-value properties, and polls for five seconds because reports may arrive after the triggering
 * call returns. Listeners record the prepared, error and completion callbacks as strings that
 * await polls for while idling the main looper. Two tests stand alone: one for the HLS delay
 * calculation and one for a live quality report whose handler is held busy.
 */
package app.report.vv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.media.analytics.mta.StatEventTracker;
import app.player.model.DefinitionInfo;
import app.player.model.PlaybackSession;
import app.player.model.PlayerEventNames;

import c.e.e.a.e.x.report.HlsDelayCalculator;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.LivePeriodQualityReport;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import vinfoservice.VinfoService;

/** The reports that the SDK's media player adds to its plugins, as the MTA and Beacon stand-ins keep them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerReportsTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    private final List<String> events = new CopyOnWriteArrayList<>();
    private VinfoService service;
    private ITVKMediaPlayer player;
    private Context context;
    private int before;

    @Before
    public void setUp() throws Exception {
        Files.write(new File(media.getRoot(), "v0001_hd.mp4").toPath(), new byte[2048]);
        service = new VinfoService(new File("stubs/vinfoservice/vinfo.json"), media.getRoot(), 0);
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue(service.getHost());
        context = RuntimeEnvironment.getApplication();
        TVKSDKMgr.initSdk(context, "", "");
        player = TVKSDKMgr.getProxyFactory().createMediaPlayer(context, TVKSDKMgr.getProxyFactory().createVideoView(context));
        player.setOnVideoPreparedListener(p -> events.add("prepared"));
        player.setOnErrorListener((p, type, code, extra, msg, o) -> events.add("error"));
        player.setOnCompletionListener(p -> events.add("completion"));
        // StatEventTracker.getEvents is static and still holds events from earlier tests, so their
        // count is taken here and skipped later.
        before = StatEventTracker.getEvents().size();
    }

    @After
    public void tearDown() {
        player.release();
        service.close();
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue("");
    }

    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            // idle runs only the tasks already due; unlike idleFor, it does not move the looper
            // clock forward.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    /** The first report of this name, with the given properties (key, value, ...), that MTA kept since the test began. */
    private Properties report(String name, String... pairs) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            List<Map.Entry<String, Properties>> kept = StatEventTracker.getEvents();
            for (Map.Entry<String, Properties> e : kept.subList(before, kept.size())) {
                boolean all = e.getKey().equals(name);
                for (int i = 0; all && i < pairs.length; i += 2) {
                    // A missing property reads as null, which never equals the expected string, so
                    // that entry is skipped.
                    all = pairs[i + 1].equals(e.getValue().getProperty(pairs[i]));
                }
                if (all) {
                    return e.getValue();
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no " + name + " with " + String.join(",", pairs) + " in " + StatEventTracker.getEvents());
    }

    @Test
    public void aStoppedPlayEndsInItsVodAndVvReports() throws Exception {
        player.openMediaPlayer(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, "v0001", ""), "", 0, 0);
        await("prepared");
        player.start();
        // Lets a real second pass on the player's own threads before the looper clock is moved
        // below.
        Thread.sleep(1000);
        // The player posts its position each second of Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A short real pause after idling, so the posted position is handled before stop ends the
        // play.
        Thread.sleep(200);
        player.stop();
        Properties vod = report("boss_cmd_vod", "vid", "v0001");
        // play reads 1000 after the one second the looper clock moved; vtime and play_status are
        // the values the vod plugin is expected to give this stopped play.
        assertEquals("3", vod.getProperty("vtime"));
        assertEquals("1000", vod.getProperty("play"));
        assertEquals("2", vod.getProperty("play_status"));
        // Both vv reports, with report_type 12 and 10, must be present; only the second one's vid
        // is checked.
        report("boss_cmd_vv", "report_type", "12");
        assertEquals("v0001", report("boss_cmd_vv", "report_type", "10").getProperty("vid"));
        // The same vod report must also reach BeaconReport, found there by its vid.
        assertTrue(BeaconReport.getInstance().getEvents().stream().anyMatch(e -> e.getKey().equals("boss_cmd_vod")
                && "v0001".equals(e.getValue().getProperty("vid"))));
    }

    @Test
    public void anUnknownVidEndsInItsErrorReports() throws Exception {
        player.openMediaPlayer(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, "nope", ""), "", 0, 0);
        await("error");
        Properties vv = report("boss_cmd_vv", "report_type", "8");
        assertEquals("nope", vv.getProperty("vid"));
        // The vv report carries the service's NOT_FOUND code as getvinfo_errcode.
        assertEquals(String.valueOf(VinfoService.NOT_FOUND), vv.getProperty("getvinfo_errcode"));
        Properties vod = report("boss_cmd_vod", "play_status", "0");
        assertEquals("0", vod.getProperty("vtime"));
        // A failed open leaves vtime at 0 and sets no play property at all.
        assertEquals(null, vod.getProperty("play"));
    }

    @Test
    public void aSecondPlayerLeavesTheFirstOnesCallbacksAndReports() throws Exception {
        // A second player fails and is released first; the first player must then still get its
        // own callbacks and send its own quality report.
        ITVKMediaPlayer other = TVKSDKMgr.getProxyFactory().createMediaPlayer(context, TVKSDKMgr.getProxyFactory().createVideoView(context));
        other.setOnErrorListener((p, type, code, extra, msg, o) -> events.add("other error"));
        other.openMediaPlayer(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, "nope", ""), "", 0, 0);
        await("other error");
        other.stop();
        other.release();
        player.openMediaPlayer(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, "v0001", ""), "", 0, 0);
        await("prepared");
        player.start();
        player.seekTo(2800);
        await("completion");
        // The quality report must carry the first player's vid v0001 at step 50, not the released
        // player's vid nope.
        report("boss_cmd_player_quality_feitian_sdk", "vid", "v0001", "step", "50");
    }

    @Test
    public void aProgramDateTimeInUtcGivesNoDelay() {
        // The Z suffix marks the timestamp as UTC, and no delay is expected for it.
        assertEquals(0, HlsDelayCalculator.calcDelay("#EXT-X-PROGRAM-DATE-TIME:2024-05-01T12:00:00.000Z"));
    }

    @Test
    public void aLiveErrorIsReportedWithItsCodePrefixedOnce() throws Exception {
        player.openMediaPlayer(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(1, "court1", ""), "", 0, 0);
        await("error");
        Properties hit = report("boss_cmd_player_hit_tap_process", "cmd", "150");
        // errorcode must get exactly one 10 in front: for example, errorcode 1234 gives 101234,
        // not 10101234.
        assertEquals("10" + hit.getProperty("errorcode"), hit.getProperty("fullecode"));
    }

    @Test
    public void aLiveFieldSetRightAfterANewSessionIsKeptInItsReport() throws Exception {
        LivePeriodQualityReport live = new LivePeriodQualityReport(context);
        CountDownLatch busy = new CountDownLatch(1);
        ((Handler) ReflectionHelpers.getField(live, "handler")).post(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        PlaybackSession session = new PlaybackSession();
        session.videoInfo = new TVKPlayerVideoInfo(1, "court1", "");
        session.userInfo = new TVKUserInfo("", "");
        live.onPlayerEvent(PlayerEventNames.OPEN, 0, 0, "", session);
        DefinitionInfo definition = new DefinitionInfo();
        definition.definition = 2;
        live.onPlayerEvent(10101, 0, 0, "", definition);
        // Releases the handler only after both events have been sent, and before START triggers
        // the cmd 205 report.
        busy.countDown();
        live.onPlayerEvent(PlayerEventNames.START, 0, 0, "", null);
        assertEquals("1", report("boss_cmd_player_hit_tap_process", "cmd", "205").getProperty("playertype"));
        live.onPlayerEvent(PlayerEventNames.RELEASE, 0, 0, "", null);
    }
}
