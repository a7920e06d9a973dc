/*
 * Drives the media player built by TVKSDKMgr's factory through open, prepare, play, switch and
 * error paths. Video info comes from a local VinfoService reading a JSON data file, and the media
 * files are written into a temporary folder. setUp points the config's vinfo_host at the service
 * and records each listener callback as a short string in events. Tests then wait on those strings
 * with await, which pumps the main looper. tearDown releases the player, closes the service and
 * clears vinfo_host, so no test sees another's host.
 */
package com.tencent.qqlive.tvkplayer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vinfoservice.VinfoService;

/** The SDK's media player as the player view makes it: TVKSDKMgr's factory, against the video info service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TVKMediaPlayerTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Callbacks can arrive off the test thread, so the list is copy-on-write and await can read it
     * while listeners append.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private VinfoService service;
    private ITVKMediaPlayer player;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each media file is 2048 zero bytes; the names pair vid v0001 with hd and sd files and a
        // commentary audio track, and the srt file holds one subtitle cue.
        for (String name : new String[]{"v0001_hd.mp4", "v0001_sd.mp4", "v0001_commentary.m4a"}) {
            Files.write(new File(media.getRoot(), name).toPath(), new byte[2048]);
        }
        Files.write(new File(media.getRoot(), "v0001_en.srt").toPath(), "1\n00:00:00,100 --> 00:00:02,000\nTip-off\n".getBytes());
        service = new VinfoService(new File("stubs/vinfoservice/vinfo.json"), media.getRoot(), 0);
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue(service.getHost());
        context = RuntimeEnvironment.getApplication();
        ITVKVideoViewBase view = TVKSDKMgr.getProxyFactory().createVideoView(context);
        player = TVKSDKMgr.getProxyFactory().createMediaPlayer(context, view);
        player.setOnVideoPreparingListener(p -> events.add("preparing"));
        player.setOnVideoPreparedListener(p -> events.add("prepared"));
        // The string carries the vid, the duration in seconds and the definition count, so "info
        // v0001 3s 2" means a 3-second video with two definitions.
        player.setOnNetVideoInfoListener((p, info) -> events.add("info " + info.getVid() + " " + info.getDuration() + "s " + info.getDefinitionList().size()));
        player.setOnCompletionListener(p -> events.add("completion"));
        player.setOnSeekCompleteListener(p -> events.add("seek"));
        player.setOnErrorListener((p, type, code, extra, msg, o) -> events.add("error " + type + " " + code));
        player.setOnInfoListener((p, what, extra) -> events.add("info " + what));
    }

    @After
    public void tearDown() {
        player.release();
        service.close();
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue("");
    }

    /** Runs the main looper until an event is there, for up to ten seconds. */
    private void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            // Idling runs callbacks posted to the main looper, and the sleep lets the player's own
            // threads move on between rounds; on timeout the assertion lists the events seen so
            // far.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    private void openVid(String vid) {
        player.openMediaPlayer(context, new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, vid, ""), "", 0, 0);
    }

    @Test
    public void aVidPlaysToItsEnd() throws Exception {
        openVid("v0001");
        await("info v0001 3s 2");
        await("preparing");
        await("prepared");
        // The 3-second duration from the info reads back as 3000 milliseconds.
        assertEquals(3000, player.getDuration());
        player.start();
        assertTrue(player.isPlaying());
        Thread.sleep(300);
        assertTrue(player.getCurrentPosition() > 0);
        player.pause();
        assertFalse(player.isPlaying());
        long paused = player.getCurrentPosition();
        Thread.sleep(200);
        // A paused player's position must not move over the 200 ms wait.
        assertEquals(paused, player.getCurrentPosition());
        // Seeking to 2500 leaves half a second of the 3000 ms video, so completion follows soon
        // after the next start.
        player.seekTo(2500);
        await("seek");
        player.start();
        await("completion");
    }

    @Test
    public void switchesAndSettingsApplyWhilePlaying() throws Exception {
        openVid("v0001");
        await("prepared");
        player.start();
        player.switchDefinition("sd");
        // Each switch is confirmed only by an info code passed to the info listener, awaited here
        // as 43, 126 and 129.
        await("info 43");
        player.switchAudioTrack("commentary");
        await("info 126");
        player.switchSubtitle("");
        await("info 129");

        player.setOutputMute(true);
        assertTrue(player.getOutputMute());
        player.setPlaySpeedRatio(2.0f);
        assertTrue(player.isPlaying());
        long before = player.getCurrentPosition();
        Thread.sleep(300);
        // At 2.0 speed, 300 ms of wall time must advance the position by at least 500 ms, more
        // than the 300 ms it would move at normal speed.
        assertTrue(player.getCurrentPosition() - before >= 500);

        player.setLoopback(true);
        assertTrue(player.isLoopBack());
        // With loopback on, seeking to 2800 and waiting 400 ms runs past the 3000 ms end; playback
        // wraps instead of completing, so the position falls below 2800.
        player.seekTo(2800);
        Thread.sleep(400);
        assertFalse(events.contains("completion"));
        assertTrue(player.getCurrentPosition() < 2800);
    }

    @Test
    public void aUrlPlaysAndACallInAWrongStateIsRefused() throws Exception {
        // Starting before any open is a call in the wrong state: the player must stay not playing
        // and still accept the open that follows.
        player.start();
        Thread.sleep(100);
        assertFalse(player.isPlaying());
        // Opens the hd file directly from the service's /media path, with no video info lookup.
        player.openMediaPlayerByUrl(context, service.getHost() + "/media/v0001_hd.mp4", "", 0, 0, new TVKUserInfo("", ""), new TVKPlayerVideoInfo());
        await("prepared");
        player.start();
        Thread.sleep(200);
        assertTrue(player.isPlaying());
        player.stop();
        Thread.sleep(100);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aFileDescriptorPreparesWithAccurateStartOn() throws Exception {
        // The flag is global config, so the finally block resets it even when preparing fails, and
        // later tests run with the flag off.
        TVKMediaPlayerConfig.PlayerConfig.enable_accurate_startpos.setValue(true);
        try {
            player.openMediaPlayerByPfd(context, ParcelFileDescriptor.open(new File(media.getRoot(), "v0001_hd.mp4"), ParcelFileDescriptor.MODE_READ_ONLY), 0, 0);
            await("prepared");
        } finally {
            TVKMediaPlayerConfig.PlayerConfig.enable_accurate_startpos.setValue(false);
        }
    }

    @Test
    public void aReopenSwitchWhilePlayingIsPreparedOnce() throws Exception {
        openVid("v0001");
        await("prepared");
        player.start();
        assertTrue(player.isPlaying());
        // Clearing the events before the switch makes the later count of "prepared" cover only the
        // reopen.
        events.clear();
        player.switchDefinitionWithReopen(new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, "v0001", ""), "sd");
        await("prepared");
        // the seek's answer comes after the prepared handling on the player's thread
        player.seekTo(1000);
        await("seek");
        // A doubled prepared handling would show here as a count of two.
        assertEquals(events.toString(), 1, Collections.frequency(events, "prepared"));
    }

    @Test
    public void anUnknownVidEndsInTheServicesError() throws Exception {
        openVid("nope");
        // An unknown vid makes the service answer its NOT_FOUND code, which reaches the error
        // listener with type 10101.
        await("error 10101 " + VinfoService.NOT_FOUND);
        assertFalse(events.contains("prepared"));
    }
}
