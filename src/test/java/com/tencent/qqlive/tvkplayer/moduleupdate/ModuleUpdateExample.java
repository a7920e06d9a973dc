/*
 * Runs the module updater end to end as a printed example. A local ModuleService serves module
 * info from a JSON file, both module names on the factory's updater point at it, and init starts
 * the update. After a fixed two-second wait, each module's version and install path are printed.
 * Afterwards, the error entries the updater logged under its tag are printed, first line only.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate;

import android.app.Application;

import com.tencent.qqlive.tvkplayer.moduleupdate.g.ModuleUpdater;
import com.tencent.qqlive.tvkplayer.moduleupdate.g.ModuleUpdaterFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileNotFoundException;

import moduleservice.ModuleService;

/**
 * README's example of the module updater: two modules updated under Robolectric from the module-info
 * service stand-in on 127.0.0.1 (data file stubs/moduleservice/modules.json); tpdecoder's stated MD5
 * does not match its zip.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleUpdateExample {
    public static void main(String[] args) {
        // Runs the test class through JUnitCore so it starts as a plain program, exiting with 0
        // only when the run succeeded.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(new JUnitCore().run(ModuleUpdateExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (ModuleService service = new ModuleService(new File("stubs/moduleservice/modules.json"), 0)) {
            ModuleUpdater updater = ModuleUpdaterFactory.getInstance(app);
            updater.addModuleUrl("tpcore", service.getUrl());
            updater.addModuleUrl("tpdecoder", service.getUrl());
            updater.init();
            // The update goes on after init returns, so this sleep is the only wait; an update
            // that takes longer prints "not installed".
            Thread.sleep(2000);
            for (String module : new String[]{"tpcore", "tpdecoder"}) {
                try {
                    System.out.println(module + " " + updater.getModuleVersion(module) + ": "
                            + updater.getModulePath(module, module).replace(app.getCacheDir().getPath(), "CACHE"));
                } catch (FileNotFoundException e) {
                    System.out.println(module + ": not installed");
                }
            }
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TPModuleU[TVKModuleUpdateMgr]")) {
            if (item.type == android.util.Log.ERROR) {
                System.out.println("log: " + item.msg.split("\n")[0]);
            }
        }
    }
}
