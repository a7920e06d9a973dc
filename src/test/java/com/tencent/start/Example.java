/*
 * Prints the library's main calls as an example under Robolectric. It fetches a config string and
 * a share entry from a local CfgService. It then writes and reads back a value through StorageAPI
 * and prints the device type and an MD5 of "abc". The try-with-resources closes the service before
 * the storage calls, which do not use it.
 */
package com.tencent.start;

import android.app.Application;

import com.tencent.start.api.cloud.CloudConfigAPI;
import com.tencent.start.api.local.StorageAPI;
import com.tencent.start.api.share.CloudShareDataAPI;
import com.tencent.start.common.config.StartConfig;
import com.tencent.start.common.extension.StringsKt;
import com.tencent.start.common.share.model.ShareEntity;
import com.tencent.start.common.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cfgservice.CfgService;

/**
 * README's example of the Kotlin library: its calls under Robolectric, the config service played by
 * the stand-in on 127.0.0.1 with its data file stubs/cfgservice/cfg.json.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static void main(String[] args) {
        // Runs the class through JUnitCore as a plain program; the process exits with 0 only on
        // success.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(new JUnitCore().run(Example.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (CfgService service = new CfgService(new File("stubs/cfgservice/cfg.json"), 0)) {
            // Only start.cfg.host is set here, and nothing clears it after the service closes.
            System.setProperty("start.cfg.host", service.getHost());
            CloudConfigAPI cloud = new CloudConfigAPI(app, new StartConfig(app));
            System.out.println("notice: " + cloud.getCfgString("android-phone-notice", "user1", "", "none", "", 3000L, 3000L));
            ShareEntity share = new CloudShareDataAPI(cloud).getShareInfo("user1", "1001", "", "android-phone-share-info");
            System.out.println("share: " + share.getTitle() + " | " + share.getSummary() + " | " + share.getTargetUrl());
        }
        // Storage is opened for one package name; reading back with a null default prints null if
        // the write did not land.
        StorageAPI storage = new StorageAPI(app, "com.example.game");
        storage.setValue("nickname", "Nova");
        System.out.println("stored nickname: " + storage.getString("nickname", null));
        System.out.println("device type: " + DeviceUtil.INSTANCE.getDeviceType(app) + ", md5(abc): " + StringsKt.md5("abc"));
    }
}
