package com.tencent.nba2kol;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.facebook.soloader.SoLoader;

/**
 * MainApplication as Robolectric runs it (robolectric.properties names it). Robolectric installs no
 * content providers, so WorkManager is initialised here as the manifest's start-up provider does on
 * a device; and the JVM has no native library folder for SoLoader to scan, so SoLoader is put in
 * its own test mode.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        WorkManager.initialize(this, new Configuration.Builder().build());
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
