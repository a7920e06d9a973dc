/*
 * Feeds SystemConfig.parseConfig server answers built as JSON with md5, st and ct, where ct is
 * itself JSON text holding the limits. It then checks the values applied and what is saved. The
 * state is static and saved, so OdkTestSupport.reset clears it first.
 */
package device.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.OdkTestSupport;
import analytics.core.ConfigRepository;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {

    private static JSONObject config(String md5, String content) throws Exception {
        // st is fixed at 1000500. With 1000000 passed as the local time, the saved dts is the
        // difference, 500.
        return new JSONObject().put("md5", md5).put("st", 1000500L).put("ct", content);
    }

    @Test
    public void parseConfigAppliesTheServersLimitsOnceAndKeepsItsMd5() throws Exception {
        OdkTestSupport.reset();
        Application app = RuntimeEnvironment.getApplication();
        // msc 200 and sqt 5000 set the count limit and session timeout, and ese 0 turns event
        // sending off.
        SystemConfig.parseConfig(app, config("m1", "{\"msc\":200,\"sqt\":5000,\"ese\":0}"), 1000000L);
        assertEquals(200, SystemConfig.getMsgCountLimit());
        assertEquals(5000, SystemConfig.getSessionTimeout());
        assertFalse(SystemConfig.isEventSendEnabled());
        assertEquals("m1", SystemConfig.getConfigMd5(app));
        // ConfigRepository keeps the saved config as JSON text.
        JSONObject saved = new JSONObject(ConfigRepository.getInstance(app).getSystemConfig());
        assertEquals(500L, saved.getLong("dts"));

        // out-of-range values keep the current ones; the same md5 again is not applied
        SystemConfig.parseConfig(app, config("m2", "{\"msc\":50,\"sqt\":0,\"ese\":1}"), 1000000L);
        // The first m2 call rejects msc 50 and sqt 0, yet applies ese 1 and records m2. The second
        // call has the same md5 and is skipped, so msc 300 and ese 0 never take effect.
        SystemConfig.parseConfig(app, config("m2", "{\"msc\":300,\"ese\":0}"), 1000000L);
        assertEquals(200, SystemConfig.getMsgCountLimit());
        assertEquals(5000, SystemConfig.getSessionTimeout());
        assertTrue(SystemConfig.isEventSendEnabled());
        assertEquals("m2", SystemConfig.getConfigMd5(app));
    }
}
