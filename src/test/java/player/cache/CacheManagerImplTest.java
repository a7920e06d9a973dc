/*
 * Tests preloading by vid through CacheManagerImpl against a local VinfoService. The service reads
 * stubs/vinfoservice/vinfo.json and serves files from a temporary folder. setUp writes a
 * 100000-byte media file, starts the service and points vinfo_host at it before initializing the
 * SDK. tearDown closes the service and clears the host. A known vid must report progress and then
 * success, while an unknown one must fail at the info lookup, seen only in the log.
 */
package player.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vinfoservice.VinfoService;

/** Preloading by vid: the video info service stand-in names the URL, the engine's preload proxy fetches its start. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerImplTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Callbacks may arrive on other threads, so a thread-safe list is used and the test thread
     * reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final ITVKCacheMgr.ICacheListener listener = new ITVKCacheMgr.ICacheListener() {
        @Override
        public void onPrepareDownloadProgressUpdate(int playableMs, int speed, long current, long total) {
            events.add("progress " + playableMs + " " + current + "/" + total);
        }

        @Override
        public void onPrepareSuccess() {
            events.add("success");
        }

        @Override
        public void onPrepareError() {
            events.add("error");
        }
    };
    private VinfoService service;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The file is named after the vid and definition the test requests.
        Files.write(new File(media.getRoot(), "v0001_hd.mp4").toPath(), new byte[100_000]);
        service = new VinfoService(new File("stubs/vinfoservice/vinfo.json"), media.getRoot(), 0);
        // Set before any preload so the info request reaches the local service.
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue(service.getHost());
        context = RuntimeEnvironment.getApplication();
        TVKSDKMgr.initSdk(context, "", "");
    }

    @After
    public void tearDown() {
        service.close();
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue("");
    }

    @Test
    public void preloadsTheStartOfAKnownVid() throws Exception {
        ITVKCacheMgr.CacheParam param = new ITVKCacheMgr.CacheParam();
        // 4096 bytes are asked for, so the expected progress event reports 4096 of 100000.
        param.setPreloadSize(4096);
        int id = new CacheManagerImpl().preLoadVideoById(context, null, new TVKPlayerVideoInfo(2, "v0001", ""), "hd", param, listener);
        // A positive id means the request was accepted; results arrive later through the listener.
        assertTrue(id > 0);
        // Polls up to 250 times at 20 ms, about 5 seconds, and stops once success arrives.
        for (int i = 0; i < 250 && !events.contains("success"); i++) {
            Thread.sleep(20);
        }
        // The cache param's preload size is fetched; its file duration (0) replaces the video's.
        assertEquals(List.of("progress 0 4096/100000", "success"), events);
    }

    @Test
    public void anUnknownVidFailsAtTheInfoService() throws Exception {
        new CacheManagerImpl().preLoadVideoById(context, null, new TVKPlayerVideoInfo(2, "nope", ""), "hd", null, listener);
        String failure = null;
        // The same 5-second polling runs over the cache manager's log lines, keeping the last one
        // that says getvinfo failed.
        for (int i = 0; i < 250 && failure == null; i++) {
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TVKPlayer[TVKCacheMgr.java]")) {
                failure = item.msg.contains("getvinfo failed") ? item.msg : failure;
            }
        }
        assertTrue(failure, failure.contains("errCode=62"));
        // This failure calls no listener method.
        assertEquals(List.of(), events);
    }
}
