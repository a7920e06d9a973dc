/*
 * Tests ModuleUpdaterImpl against a local ModuleService started for each test from its JSON data
 * file. Each test registers one module's URL, calls init, then polls for up to about five seconds
 * (250 rounds of 20 ms), because the update finishes in the background. A good zip must end up
 * unpacked under the cache folder and survive a second init. A zip whose MD5 does not match must
 * leave no path, no folder and no version.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tencent.qqlive.tvkplayer.moduleupdate.g.ModuleHelper;
import com.tencent.qqlive.tvkplayer.moduleupdate.g.ModuleUpdater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import moduleservice.ModuleService;

/** The module updater as ModuleUpdaterFactory makes it, against the module-info service stand-in and its data file. */
@RunWith(RobolectricTestRunner.class)
public class ModuleUpdaterImplTest {
    private ModuleService service;
    private ModuleUpdater updater;

    @Before
    public void setUp() throws Exception {
        service = new ModuleService(new File("stubs/moduleservice/modules.json"), 0);
        // The cast selects the constructor that takes a ModuleHelper, and null is passed for that
        // helper.
        updater = new ModuleUpdaterImpl(RuntimeEnvironment.getApplication(), (ModuleHelper) null);
    }

    @After
    public void tearDown() {
        service.close();
    }

    @Test
    public void aGoodZipIsUnpackedUnderTheCacheFolderAndASecondInitKeepsIt() throws Exception {
        updater.addModuleUrl("tpcore", service.getUrl());
        updater.init();
        String version = null;
        // getModuleVersion throws FileNotFoundException until the module is installed, so the loop
        // treats that as not yet done and tries again.
        for (int i = 0; i < 250 && version == null; i++) {
            Thread.sleep(20);
            try {
                version = updater.getModuleVersion("tpcore");
            } catch (FileNotFoundException notYet) {
            }
        }
        assertEquals("V1.0.0.2", version);
        String dir = updater.getModulePath("tpcore", "tpcore");
        assertTrue(dir, dir.startsWith(RuntimeEnvironment.getApplication().getCacheDir() + "/TencentVideoSdk/"));
        assertEquals("stand-in of the player core library, V1.0.0.2\n", new String(Files.readAllBytes(new File(dir, "libtpcore.so").toPath())));
        updater.init();
        // A second init with the same version installed must keep the same folder.
        assertEquals(dir, updater.getModulePath("tpcore", "tpcore"));
    }

    @Test
    public void aZipWhoseMd5DoesNotMatchIsRefused() throws Exception {
        updater.addModuleUrl("tpdecoder", service.getUrl());
        updater.init();
        boolean refused = false;
        for (int i = 0; i < 250 && !refused; i++) {
            Thread.sleep(20);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPModuleU[TVKModuleUpdateMgr]")) {
                // The refusal shows only in the log, so each round scans the updater's tag for the
                // md5 message.
                refused |= item.msg.contains("verify md5 error");
            }
        }
        assertTrue(refused);
        // A module that was never installed answers an empty path here, while getModuleVersion
        // throws for it.
        assertEquals("", updater.getModulePath("tpdecoder", "tpdecoder"));
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "TencentVideoSdk/V8.4.000.1023/tpdecoder/V1.0.0.1").exists());
        try {
            updater.getModuleVersion("tpdecoder");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
