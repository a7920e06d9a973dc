/*
 * React Native host activity: shows the splash screen before creation, uses a
 * gesture-handler-enabled root view, rebroadcasts each configuration change as an
 * "onConfigurationChanged" intent carrying the new Configuration, and cancels all WorkManager work
 * when destroyed.
 */
package com.tencent.nba2kol;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.work.WorkManager;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity {
    @Override
    protected String getMainComponentName() {
        return "nba2kol_app";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        // Implicit broadcast; only receivers registered for this action string get it.
        sendBroadcast(intent);
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(MainActivity.this);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shown before super.onCreate, which starts loading the React Native content.
        SplashScreen.show(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also cancels any running or queued download started through DownloadApk.
        WorkManager.getInstance(this).cancelAllWork();
    }
}
