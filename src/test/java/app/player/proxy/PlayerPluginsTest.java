/*
 * Plays vid v0001 through the player SDK's proxy factory against a local VinfoService serving
 * files from a temporary folder. It checks three things the plugins do: the order of the plugin
 * events, the logo over the video, and the subtitle text. Plugin event names are taken from the
 * SDK's info log. The player view is laid out at 640 x 360 inside a FrameLayout, so the logo can
 * be checked in view pixels. Each test drives the main looper itself through await, advancing the
 * looper clock as real time passes.
 */
package app.player.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlive.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import logo.view.LogoImageView;
import vinfoservice.VinfoService;

/** The plugins of the SDK's media player, made through TVKSDKMgr's factory as the player view does. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPluginsTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    private final List<String> events = new CopyOnWriteArrayList<>();
    private VinfoService service;
    private ITVKMediaPlayer player;
    private ViewGroup view;

    @Before
    public void setUp() throws Exception {
        for (String name : new String[]{"v0001_hd.mp4", "v0001_sd.mp4", "v0001_commentary.m4a"}) {
            // Each file is 2048 zero bytes, named after the vid; the tests look at plugins, not at
            // decoded pictures.
            Files.write(new File(media.getRoot(), name).toPath(), new byte[2048]);
        }
        // One cue running from 0.1 s to 9 s, so its text is on screen while the test waits shortly
        // after start.
        Files.write(new File(media.getRoot(), "v0001_en.srt").toPath(), "1\n00:00:00,100 --> 00:00:09,000\nTip-off\n".getBytes());
        // A blank 128 x 48 PNG: its size, not its pixels, is what the logo assertions scale.
        ImageIO.write(new BufferedImage(128, 48, BufferedImage.TYPE_INT_ARGB), "png", new File(media.getRoot(), "v0001_logo.png"));
        service = new VinfoService(new File("stubs/vinfoservice/vinfo.json"), media.getRoot(), 0);
        // The host is a static config value, so tearDown sets it back to empty for the next test.
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue(service.getHost());
        TVKSDKMgr.setOnLogListener(new TVKSDKMgr.OnLogListener() {
            public int e(String module, String log) { return 0; }
            public int w(String module, String log) { return 0; }
            public int d(String module, String log) { return 0; }
            public int v(String module, String log) { return 0; }
            public int i(String module, String log) {
                if (module.contains("TVKPluginManager") && log.startsWith("EventId:")) {
                    // Keeps the text between the 8-character "EventId:" prefix and the first
                    // comma: for example, "EventId:OPEN,x" gives OPEN.
                    events.add(log.substring(8, log.indexOf(',')));
                }
                return 0;
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        ITVKVideoViewBase videoView = TVKSDKMgr.getProxyFactory().createVideoView(context);
        view = (ViewGroup) videoView;
        // the player view on screen: 640 x 360
        FrameLayout screen = new FrameLayout(context);
        screen.addView(view, new FrameLayout.LayoutParams(640, 360));
        // Exact measure specs plus layout give the player view its 640 x 360 size without a
        // window; the logo's scaled position depends on that size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 640, 360);
        player = TVKSDKMgr.getProxyFactory().createMediaPlayer(context, videoView);
        // Starts playback as soon as the player is prepared, so a call to play() is all a test
        // needs.
        player.setOnVideoPreparedListener(p -> p.start());
    }

    @After
    public void tearDown() {
        TVKSDKMgr.setOnLogListener(null);
        service.close();
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue("");
    }

    private void play() {
        player.openMediaPlayer(RuntimeEnvironment.getApplication(), new TVKUserInfo("", ""), new TVKPlayerVideoInfo(2, "v0001", ""), "", 0, 0);
    }

    /**
     * Runs the main looper, with the device clock following the real one, until the value is
     * there, for up to ten seconds.
     */
    private <T> T await(String what, Supplier<T> value) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + 10_000;
        // If the value is already there, the method returns without idling; a null result means
        // "not yet".
        T found = value.get();
        while (found == null && last < end) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            // Moves the looper clock by the real time just slept, so timers posted by the player
            // fire about when they would on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            found = value.get();
        }
        assertNotNull(what + ", events " + events, found);
        return found;
    }

    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            find(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void playingAVidPostsItsEventsToThePlugins() throws Exception {
        play();
        // The supplier returns null to keep waiting, so a yes/no condition is mapped to true or
        // null.
        await("position", () -> events.contains("POSITION") ? true : null);
        player.stop();
        player.release();
        await("release", () -> events.contains("RELEASE") ? true : null);
        List<String> order = new ArrayList<>();
        for (String name : new String[]{"OPEN", "VIDEO_INFO_REQUEST", "VIDEO_INFO", "VIDEO_SIZE", "START", "POSITION", "STOP", "RESET", "RELEASE"}) {
            order.add(name);
        }
        List<String> seen = new ArrayList<>(events);
        // retainAll drops events outside the list. The LinkedHashSet then keeps only each name's
        // first appearance, so repeated POSITION events count once and only the order of first
        // appearances is compared.
        seen.retainAll(order);
        assertEquals(order, new ArrayList<>(new java.util.LinkedHashSet<>(seen)));
    }

    @Test
    public void theVideosLogoShowsOverTheVideo() throws Exception {
        play();
        LogoImageView logo = await("logo", () -> {
            List<LogoImageView> logos = find(view, LogoImageView.class, new ArrayList<>());
            return logos.size() == 1 && logos.get(0).getBitmap() != null ? logos.get(0) : null;
        });
        // the 1280 x 720 picture fits the 640 x 360 view at half size: (1120, 30) 128 x 48 -> (560, 15) 64 x 24
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logo.getLayoutParams();
        assertEquals(560, params.leftMargin);
        assertEquals(15, params.topMargin);
        assertEquals(64, params.width);
        assertEquals(24, params.height);
        assertEquals(view, logo.getParent());
        // The logo is drawn at 80% opacity.
        assertEquals(0.8f, logo.getAlpha(), 0.01f);
        player.release();
        // Release must take the logo view out of the player view; merely hiding it would still
        // fail this check.
        await("no logo after release", () -> find(view, LogoImageView.class, new ArrayList<>()).isEmpty() ? true : null);
    }

    @Test
    public void theSelectedSubtitlesTextShows() throws Exception {
        play();
        await("subtitle", () -> {
            for (TextView line : find(view, TextView.class, new ArrayList<>())) {
                // contentEquals is used because getText returns a CharSequence that need not be a
                // String.
                if ("Tip-off".contentEquals(line.getText())) {
                    return line;
                }
            }
            return null;
        });
        player.release();
        // Text views may stay in the hierarchy after release; the check only requires that none
        // still shows the cue text.
        await("no subtitle after release", () -> find(view, TextView.class, new ArrayList<>()).stream()
                .noneMatch(line -> "Tip-off".contentEquals(line.getText())) ? true : null);
    }
}
