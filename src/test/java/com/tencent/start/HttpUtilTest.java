/*
 * Tests HttpUtil's blocking and async get, post and download against a LocalServer that serves
 * fixed bodies by path and, as used here, echoes bodies posted to /echo. await adapts a Kotlin
 * callback into a CompletableFuture, so async results are read with a timeout. The second test
 * checks three things: download reports success as a boolean, it leaves no file for a missing
 * path, and the async form reports -1 to onError.
 */
package com.tencent.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.start.common.utils.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * The lambda completes the future with whatever body the callback gets, null included, and
     * returns Unit because the Kotlin function type requires a result.
     */
    private static CompletableFuture<String> await(java.util.function.Consumer<kotlin.jvm.functions.Function1<String, Unit>> call) {
        CompletableFuture<String> result = new CompletableFuture<>();
        call.accept(body -> { result.complete(body); return Unit.INSTANCE; });
        return result;
    }

    @Test
    public void getPostDownloadAndTheirAsyncForms() throws Exception {
        byte[] file = new byte[3000];
        // Each byte holds its index mod 256, so a download that drops, repeats or reorders bytes
        // fails the array comparison.
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        HttpUtil http = HttpUtil.INSTANCE;
        try (LocalServer server = new LocalServer(Map.of("/hello", "hi".getBytes(), "/file.bin", file))) {
            assertEquals("hi", http.get(server.url("/hello"), 3000L, 3000L));
            assertEquals("{\"a\":1}", http.post(server.url("/echo"), "{\"a\":1}"));
            File downloaded = new File(dir, "dl/file.bin");
            http.download(server.url("/file.bin"), downloaded.getPath());
            assertArrayEquals(file, Files.readAllBytes(downloaded.toPath()));

            assertEquals("hi", await(cb -> http.getAsync(server.url("/hello"), cb, null)).get(5, TimeUnit.SECONDS));
            // A missing path completes the async get with null instead of throwing.
            assertNull(await(cb -> http.getAsync(server.url("/missing"), cb, null)).get(5, TimeUnit.SECONDS));
            assertEquals("x", await(cb -> http.postAsync(server.url("/echo"), "x", cb, null)).get(5, TimeUnit.SECONDS));

            CompletableFuture<String> done = new CompletableFuture<>();
            int[] progress = {0};
            // Both success and error complete the same future, with the path or with "error" and
            // the code, so one get waits for either outcome.
            http.downloadAsync(server.url("/file.bin"), new File(dir, "dl/async.bin").getPath(), new HttpUtil.DownloadListener() {
                @Override public void onDownloadComplete(String path) { done.complete(path); }
                @Override public void onDownloadProgress(int p) { progress[0] = p; }
                @Override public void onError(int code) { done.complete("error " + code); }
            });
            String path = done.get(5, TimeUnit.SECONDS);
            assertArrayEquals(file, Files.readAllBytes(new File(path).toPath()));
            // The last progress value reported for the complete file is 1000, not 100.
            assertEquals(1000, progress[0]);
        }
    }

    @Test
    public void downloadTellsWhetherTheFileCameAndKeepsNoFileOfAMissingPath() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        HttpUtil http = HttpUtil.INSTANCE;
        try (LocalServer server = new LocalServer(Map.of("/file.bin", new byte[10]))) {
            assertTrue(http.download(server.url("/file.bin"), new File(dir, "dl/file.bin").getPath()));
            File missing = new File(dir, "dl/missing.bin");
            assertFalse(http.download(server.url("/missing"), missing.getPath()));
            // A failed download must leave no file at the target path, not even an empty one.
            assertFalse(missing.exists());

            CompletableFuture<String> done = new CompletableFuture<>();
            http.downloadAsync(server.url("/missing"), new File(dir, "dl/async-missing.bin").getPath(), new HttpUtil.DownloadListener() {
                @Override public void onDownloadComplete(String path) { done.complete(path); }
                @Override public void onDownloadProgress(int p) { }
                @Override public void onError(int code) { done.complete("error " + code); }
            });
            assertEquals("error -1", done.get(5, TimeUnit.SECONDS));
        }
    }
}
