/*
 * Tests CloudConfigAPI and CloudShareDataAPI against a local CfgService reading its JSON data
 * file. Before each test, the service starts and both the start.cfg.host and start.cfg.testHost
 * system properties are set to its host. After each test, the service is closed and both
 * properties are cleared, so nothing carries over to the next test.
 */
package com.tencent.start;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tencent.start.api.cloud.CloudConfigAPI;
import com.tencent.start.api.share.CloudShareDataAPI;
import com.tencent.start.common.config.StartConfig;
import com.tencent.start.common.share.model.ShareEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cfgservice.CfgService;

/** CloudConfigAPI and CloudShareDataAPI against the config-service stand-in and its data file. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigAPITest {
    private CfgService service;
    private CloudConfigAPI cloud;

    @Before
    public void pointAtTheStandIn() throws Exception {
        service = new CfgService(new File("stubs/cfgservice/cfg.json"), 0);
        System.setProperty("start.cfg.host", service.getHost());
        System.setProperty("start.cfg.testHost", service.getHost());
        Context app = RuntimeEnvironment.getApplication();
        cloud = new CloudConfigAPI(app, new StartConfig(app));
    }

    @After
    public void stop() {
        service.close();
        System.clearProperty("start.cfg.host");
        System.clearProperty("start.cfg.testHost");
    }

    private String cfg(String bizType) {
        // Fixes user1, "default" as the fallback value and both 3000L arguments, so only the biz
        // type varies between calls.
        return cloud.getCfgString(bizType, "user1", "", "default", "", 3000L, 3000L);
    }

    @Test
    public void getCfgStringAnswersTheStoredValueElseTheDefault() {
        assertEquals("Welcome to Nova", cfg("android-phone-notice"));
        // A missing key, an empty biz type the service rejects, and a closed service all fall back
        // to the default.
        assertEquals("default", cfg("no-such-biz-type"));   // configs lack the key
        assertEquals("default", cfg(""));                   // the service answers ret_code 400
        // Closing the service mid-test leaves nothing listening, so the next call fails and
        // answers the default.
        service.close();
        assertEquals("default", cfg("android-phone-notice"));   // the service is down
    }

    @Test
    public void getShareInfoTakesTheGamesEntryElseTheDefaultEntryElseTheBuiltInText() {
        CloudShareDataAPI share = new CloudShareDataAPI(cloud);
        // Game 1001 has its own share entry, and game 2002 has none so it takes the default entry;
        // an unknown biz type yields the built-in text with an empty thumbnail path.
        ShareEntity game = share.getShareInfo("user1", "1001", "", "android-phone-share-info");
        assertEquals("Court Stars", game.getTitle());
        assertEquals("https://nova.example/game/1001", game.getTargetUrl());
        ShareEntity other = share.getShareInfo("user1", "2002", "", "android-phone-share-info");
        assertEquals("Nova cloud games", other.getTitle());
        assertEquals("https://nova.example/img/default.png", other.getThumbImagePath());
        ShareEntity builtIn = share.getShareInfo("user1", "1001", "", "no-such-biz-type");
        assertEquals("https://nova.example", builtIn.getTargetUrl());
        assertEquals("", builtIn.getThumbImagePath());
    }
}
