/*
 * Runs the preload cache as a demo that prints instead of asserting. main runs the class through
 * JUnitCore under Robolectric and exits with 0 or 1 by the result. The test starts the local info
 * service over a temporary folder holding v0001_hd.mp4 and preloads a known and an unknown vid in
 * turn. It prints each request id, each listener call and each failed line the cache manager logs.
 */
package player.cache;

import android.app.Application;

import com.tencent.qqlive.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import vinfoservice.VinfoService;

/**
 * README's example of the preload cache: a known and an unknown vid preloaded under Robolectric,
 * the video info service played by its stand-in on 127.0.0.1 (data file stubs/vinfoservice/vinfo.json),
 * serving a 100000-byte v0001_hd.mp4.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadExample {
    public static void main(String[] args) {
        // Makes Robolectric instrument the Android classes at run time instead of using
        // preinstrumented jars. It must be set before the run starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit status is 0 only if the test passed.
        System.exit(new JUnitCore().run(PreloadExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File media = Files.createTempDirectory("media").toFile();
        // A new temporary directory on each run holds the 100000-byte file the service serves.
        Files.write(new File(media, "v0001_hd.mp4").toPath(), new byte[100_000]);
        TVKSDKMgr.initSdk(app, "", "");
        ITVKCacheMgr.ICacheListener listener = new ITVKCacheMgr.ICacheListener() {
            @Override
            public void onPrepareDownloadProgressUpdate(int playableMs, int speed, long current, long total) {
                System.out.println("progress: " + current + " of " + total + " bytes, " + playableMs + " ms can play");
            }

            @Override
            public void onPrepareSuccess() {
                System.out.println("success");
            }

            @Override
            public void onPrepareError() {
                System.out.println("error");
            }
        };
        try (VinfoService service = new VinfoService(new File("stubs/vinfoservice/vinfo.json"), media, 0)) {
            // The host is set before any preload so the info lookups reach the local service.
            TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue(service.getHost());
            CacheManagerImpl cache = new CacheManagerImpl();
            for (String vid : new String[]{"v0001", "nope"}) {
                // No cache param is passed here, unlike the test class, which asks for 4096 bytes.
                int id = cache.preLoadVideoById(app, null, new TVKPlayerVideoInfo(2, vid, ""), "hd", null, listener);
                System.out.println("preload " + vid + " (hd): request " + id);
                // There is no polling; a fixed one-second wait per vid gives the listener and the
                // log time to run before the next preload and before the service closes.
                Thread.sleep(1000);
            }
        }
        // The log is read after the service has closed. The unknown vid's failure shows only here,
        // since it triggers no listener call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TVKPlayer[TVKCacheMgr.java]")) {
            if (item.msg.contains("failed")) {
                System.out.println("log: " + item.msg);
            }
        }
    }
}
