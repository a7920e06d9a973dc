/*
 * Application that wires up React Native: the host lists autolinked packages plus the app's own,
 * runs without developer support, starts from the "index" module and takes its bundle path from
 * CodePush. onCreate then initializes the native-library loader and other SDKs in a fixed order.
 */
package com.tencent.nba2kol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
import com.tencent.XGPush_module.XGPushPackage;
import com.tencent.beacon_module.BeaconPackage;
import com.tencent.cloudgame_module.CloudGamePackage;
import com.tencent.nba2kol.compressimage.CompressImagePackage;
import com.tencent.shadow.sample.host.lib.HostUiLayerProvider;
import com.tencent.shadow.sample.introduce_shadow_lib.d_2;
import com.tencent.tencentplayer_module.TencentPlayerPackage;
import com.tencent.tpshell.TPShellApplication;
import com.sdk.privacy.device.info.SdkInitializer;

import java.util.List;

public class MainApplication extends TPShellApplication implements ReactApplication {

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }
        @Override
        protected List<ReactPackage> getPackages() {
            @SuppressWarnings("UnnecessaryLocalVariable")
            List<ReactPackage> packages = new PackageList(this).getPackages();
            packages.add(new QQConnectPackage());
            packages.add(new BeaconPackage());
            packages.add(new CompressImagePackage());
            packages.add(new XGPushPackage());
            packages.add(new TencentPlayerPackage());
            packages.add(new UtilsPackage());
            packages.add(new CloudGamePackage());
            packages.add(new DownloadApkPackage());
            return packages;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
        @Override
        protected String getJSBundleFile() {
            return CodePush.i();
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext, since MultiDex needs the base context in place
        // to load secondary dex files.
        MultiDex.install(this);
    }
    /**
     * setDataDirectorySuffix needs API 28, which the version check below guards.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        SdkInitializer.initialize(this);
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 processes cannot share one WebView data directory, so each process gets
            // a suffix from its pid; this must happen before any WebView is created in the
            // process.
            WebView.setDataDirectorySuffix(Integer.toString(android.os.Process.myPid()));
        }
        // Loads native libraries for React Native; false turns off native exopackage mode.
        SoLoader.init(this, false);
        HostUiLayerProvider.init(this);
        d_2.c(this);
    }
}
