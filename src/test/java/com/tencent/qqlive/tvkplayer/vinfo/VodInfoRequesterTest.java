/*
 * Tests VodInfoRequester against a LocalServer that serves fixed JSON bodies by path. request
 * points the config's vinfo_host at one path prefix on that server. It turns the requester's
 * success or failure callback into a CompletableFuture, which the test reads with a timeout.
 * tearDown closes the server and clears vinfo_host.
 */
package com.tencent.qqlive.tvkplayer.vinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.vinfo.b.IVodInfoRequester;
import com.tencent.qqlive.tvkplayer.vinfo.vod.VodInfoRequester;
import com.tencent.start.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VodInfoRequesterTest {
    /**
     * Gives vid v1 two definitions, sd with id 2 and hd with id 3, each with its own play URL; the
     * request asks for hd, so hd's URL must become the play URL.
     */
    private static final String ANSWER = "{\"vid\":\"v1\",\"title\":\"Dunk\",\"duration\":30,\"definitions\":["
            + "{\"defn\":\"sd\",\"name\":\"SD\",\"id\":2,\"url\":\"http://127.0.0.1/v1_sd.mp4\"},"
            + "{\"defn\":\"hd\",\"name\":\"HD\",\"id\":3,\"url\":\"http://127.0.0.1/v1_hd.mp4\"}]}";

    private LocalServer server;

    @After
    public void tearDown() {
        server.close();
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue("");
    }

    /** Asks for vid v1 in hd; completes with the info, or with "code:message" on failure. */
    private CompletableFuture<Object> request(String host) {
        // The host is set before the requester is built and is replaced on each call, so the
        // second request reaches /bad on the same server.
        TVKMediaPlayerConfig.PlayerConfig.vinfo_host.setValue(host);
        CompletableFuture<Object> answer = new CompletableFuture<>();
        VodInfoRequester requester = new VodInfoRequester(RuntimeEnvironment.getApplication());
        requester.setCallback(new IVodInfoRequester.Callback() {
            @Override
            public void onSuccess(int requestId, TVKVideoInfo videoInfo) {
                answer.complete(videoInfo);
            }

            @Override
            public void onFailure(int requestId, String errInfo, int category, int errCode, String source) {
                // Failure completes the same future with a string, so one future carries both
                // outcomes and the caller casts or compares.
                answer.complete(errCode + ":" + errInfo);
            }
        });
        // Only a positive request id is checked; the callbacks also receive it as requestId, but
        // the test does not match the two.
        int id = requester.request(new TVKUserInfo(), new TVKPlayerVideoInfo(2, "v1", ""), "hd", 0, 0);
        assertTrue(id > 0);
        return answer;
    }

    @Test
    public void theAskedDefinitionIsCurrentAndGivesThePlayUrl() throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        files.put("/vinfo/getvinfo", ANSWER.getBytes(StandardCharsets.UTF_8));
        // This body carries code 62 and a message, and the failure callback's errCode and errInfo
        // come back from it as "62:no such vid".
        files.put("/bad/getvinfo", "{\"code\":62,\"msg\":\"no such vid\"}".getBytes(StandardCharsets.UTF_8));
        server = new LocalServer(files);

        TVKVideoInfo info = (TVKVideoInfo) request(server.url("/vinfo")).get(10, TimeUnit.SECONDS);
        assertEquals("Dunk", info.getTitle());
        assertEquals(30, info.getDuration());
        assertEquals(2, info.getDefinitionList().size());
        assertEquals("hd", info.getCurDefinition().getDefn());
        assertEquals("http://127.0.0.1/v1_hd.mp4", info.getPlayUrl());
        assertEquals("hd", info.getCGIVideoInfo().getFormatName());

        assertEquals("62:no such vid", request(server.url("/bad")).get(10, TimeUnit.SECONDS));
    }
}
