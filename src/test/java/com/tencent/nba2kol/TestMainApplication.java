package com.tencent.nba2kol;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.facebook.soloader.SoLoader;

/**
 * MainApplication as Robolectric runs it (robolectric.properties names it). Robolectric installs no
 * content providers, so WorkManager is set up here for this application, as the manifest's start-up
 * provider does on a device; and the JVM has no native library folder for SoLoader to scan, so
 * SoLoader is put in its own test mode.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
