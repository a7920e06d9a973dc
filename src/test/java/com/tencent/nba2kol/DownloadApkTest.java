/*
 * Checks the DownloadApk module end to end against a local HTTP server that serves one APK body.
 * Each test asks the module to download, waits until WorkManager reports the worker's first job
 * finished, then checks the file on disk and whether an installer activity was started.
 */
package com.tencent.nba2kol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.tencent.start.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadApkTest {
    /**
     * 3000 bytes with marked first and last bytes, so a truncated or shifted copy fails the byte
     * comparison.
     */
    private final byte[] apk = new byte[3000];
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        apk[0] = 'P';
        apk[2999] = 'K';
        server = new LocalServer(Map.of("/app.apk", apk));
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Pumps the main looper and polls the work tagged with the worker's class name every 20 ms for
     * up to ten seconds; it fails with an AssertionError if the first job never reaches a finished
     * state.
     */
    private List<WorkInfo> finished(AppHarness app) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            AppHarness.idle();
            List<WorkInfo> infos = WorkManager.getInstance(app.activity).getWorkInfosByTag(DownloadAndInstallApkWorker.class.getName()).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                return infos;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the download did not finish");
    }

    @Test
    public void downloadedApkGoesToTheInstallerThroughTheFileProvider() throws Exception {
        AppHarness app = new AppHarness();
        app.call("DownloadApk", "downloading", "[\"" + server.url("/app.apk") + "\", \"helper.apk\"]");
        assertEquals(WorkInfo.State.SUCCEEDED, finished(app).get(0).getState());

        // The file name given to the module is resolved inside the app's external Downloads
        // folder.
        File file = new File(app.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "helper.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        AppHarness.idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The URI authority must be the package name plus ".provider", the one the content
        // resolver below reads through.
        assertEquals(app.activity.getPackageName() + ".provider", install.getData().getAuthority());
        // Reading through the content resolver returns the same 3000 bytes, so the provider URI
        // maps to the downloaded file.
        assertArrayEquals(apk, app.activity.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    @Test
    public void aFileNameOutsideTheDownloadsFolderIsRefused() throws Exception {
        AppHarness app = new AppHarness();
        // The name climbs one folder up, out of Downloads.
        app.call("DownloadApk", "downloading", "[\"" + server.url("/app.apk") + "\", \"../escape.apk\"]");
        assertEquals(WorkInfo.State.FAILED, finished(app).get(0).getState());
        File downloads = app.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Nothing may be written one level above Downloads, and no installer may be started after
        // the refusal.
        assertEquals(false, new File(downloads.getParentFile(), "escape.apk").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
