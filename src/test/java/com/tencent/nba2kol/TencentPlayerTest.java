/*
 * Runs the TencentPlayer view end to end. Before each test a VinfoService serves vid info from
 * stubs/vinfoservice/vinfo.json and media from a temporary folder, and the player's vinfo_host
 * points at it. View tag 2 is then created through the UIManagerModule of the harness's React
 * context. Commands go through dispatchViewManagerCommand and are followed by a harness idle.
 * Playback is awaited by polling the view's labels and seek bar, and JS events are read back with
 * AppHarness.await.
 */
package com.tencent.nba2kol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSOutput;
import com.facebook.react.uimanager.UIManagerModule;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.tencentplayer_module.TencentPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import vinfoservice.VinfoService;

/** The player view as JS makes it: a TencentPlayer view of the registered package, run by commands. */
@RunWith(RobolectricTestRunner.class)
public class TencentPlayerTest {
    /**
     * The vid named by both the view's source and the play commands; the media file written in
     * start begins with it.
     */
    private static final String VID = "v0001";
    @Rule
    public TemporaryFolder media = new TemporaryFolder();
    private VinfoService service;
    private AppHarness app;
    private UIManagerModule ui;
    private TencentPlayerView view;

    @Before
    public void start() throws Exception {
        // Writes 2048 zero bytes, named after the vid, into the folder the service is given next.
        Files.write(new File(media.getRoot(), "v0001_hd.mp4").toPath(), new byte[2048]);
        service = new VinfoService(new File("stubs/vinfoservice/vinfo.json"), media.getRoot(), 0);
        // The player looks up vid info at vinfo_host, so the host must be set before any play
        // command; stop resets it to empty.
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue(service.getHost());
        app = new AppHarness();
        ui = app.host.getCurrentReactContext().getNativeModule(UIManagerModule.class);
        // Tag 2 identifies this view for every later command, lookup and drop.
        ui.createView(2, "TencentPlayer", Arguments.fromJson(new JSONObject("{\"source\": {\"vid\": \"" + VID + "\"}}")));
        view = (TencentPlayerView) ui.resolveView(2);
    }

    /** Each view keeps its player and timers until it is dropped, so none may outlive its test. */
    @After
    public void stop() {
        // A test may already have dropped view 2, as the fullscreen test does, so the drop is
        // guarded.
        if (ui.resolveView(2) != null) {
            ui.dropView(2);
        }
        service.close();
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue("");
    }

    /**
     * Sends a command, named or given by id, with a JSON argument array to view 2, then idles the
     * harness so its effects are visible.
     */
    private void command(String name, String args) throws Exception {
        ui.dispatchViewManagerCommand(2, name, Arguments.fromJsonArray(new JSONArray(args)));
        AppHarness.idle();
    }

    /**
     * Polls the condition every 20 ms, idling the harness between checks, and fails with "timed
     * out" after about ten seconds. The awaited state only appears after real time passes, so a
     * single idle is not enough.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            AppHarness.idle();
            Thread.sleep(20);
        }
    }

    /**
     * Returns the resource id the play/pause button's drawable was created from, so the icon can
     * be compared with R.mipmap ids.
     */
    private int playButtonImage() {
        return shadowOf(((ImageView) view.findViewById(R.id.imageView_player_controller)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheVidWithItsTimeLabelsPauseResumeCompletionAndReplay() throws Exception {
        TextView time = view.findViewById(R.id.textView_player_time);
        TextView total = view.findViewById(R.id.textView_total_time);
        SeekBar seekBar = view.findViewById(R.id.seekBar_indicator);
        command("playFromMap", "[{\"vid\": \"" + VID + "\"}]");
        // Waits for a second of progress; by then the total label and the seek bar maximum are
        // set.
        until(() -> seekBar.getProgress() >= 1);
        assertEquals("00:03", total.getText().toString());
        // The seek bar counts whole seconds: a 3-second video gives max 3 and a total label of
        // 00:03.
        assertEquals(3, seekBar.getMax());
        // The elapsed label is formatSeconds applied to the current progress.
        assertEquals(TencentPlayerView.formatSeconds(seekBar.getProgress()), time.getText().toString());

        // Pause then resume leaves the pause icon showing; a second pause shows the play arrow.
        command("pausePlayback", "[]");
        command("resumePlayback", "[]");
        assertEquals(R.mipmap.ic_pause, playButtonImage());
        command("pausePlayback", "[]");
        assertEquals(R.mipmap.ic_play_arrow, playButtonImage());

        command("stopPlayback", "[]");
        command("replay", "[]");
        // The 2 in the event is the view tag, as in the fullscreen events.
        assertEquals("event onPlayback 2 {}", AppHarness.await("event onPlayback"));
        // a completed video plays again
        JSOutput.clear();
        // The output is cleared just before this, so the await cannot match the first replay's
        // event.
        command("replay", "[]");
        assertEquals("event onPlayback 2 {}", AppHarness.await("event onPlayback"));
    }

    @Test
    public void anIdleSecondViewKeepsItsLabelsWhileTheFirstPlays() throws Exception {
        // View 3 has no source. Its total label must stay empty while view 2 plays, so time
        // updates reach only their own view.
        ui.createView(3, "TencentPlayer", Arguments.fromJson(new JSONObject("{}")));
        TextView otherTotal = ui.resolveView(3).findViewById(R.id.textView_total_time);
        TextView total = view.findViewById(R.id.textView_total_time);
        try {
            command("playFromMap", "[{\"vid\": \"" + VID + "\"}]");
            until(() -> "00:03".equals(total.getText().toString()));
            assertEquals("", otherTotal.getText().toString());
        } finally {
            // Dropped in finally so its player is released even when an assertion fails.
            ui.dropView(3);
        }
    }

    @Test
    public void fullscreenCommandsSendTheFullscreenEventAndADroppedViewIsReleased() throws Exception {
        command("enterFullscreen", "[]");
        command("8", "[]"); // exitFullscreen by its id
        // Each fullscreen change sends onFullscreen for view 2 carrying the new state, true then
        // false.
        assertNotNull(AppHarness.await("event onFullscreen 2 {\"fullscreen\":true}"));
        assertNotNull(AppHarness.await("event onFullscreen 2 {\"fullscreen\":false}"));

        ui.dropView(2);
        // Dropping the view unregisters it from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(view));
    }

    @Test
    public void anUnknownVidEndsInTheErrorPathAndTheAppGoesOn() throws Exception {
        // An unknown vid ends in the player's error toast. The NativeUtils call afterwards checks
        // that the bridge still answers.
        command("playFromMap", "[{\"vid\": \"nosuchvid\"}]");
        until(() -> ShadowToast.showedToast("播放错误"));
        app.call("NativeUtils", "getApiSignSuffix", "[null]");
        assertNotNull(AppHarness.await("callback NativeUtils.getApiSignSuffix"));
    }

    @Test
    public void timeLabelsPadSecondsAndStartWithZeroMinutesUnderAMinute() {
        // At a minute or more, minutes are unpadded and seconds padded to two digits; under a
        // minute, minutes show as 00.
        assertEquals("2:05", TencentPlayerView.formatSeconds(125));
        assertEquals("00:45", TencentPlayerView.formatSeconds(45));
        // formatMillis drops the fraction: 90,500 ms is 90 s, shown as 1:30.
        assertEquals("1:30", TencentPlayerView.formatMillis(90_500));
    }
}
