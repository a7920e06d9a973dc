/*
 * Checks the ad download click under Robolectric. Each test installs packages into the shadow
 * package manager, clicks through one fixed downloader, then reads the activity the application
 * started and the URLs the click passed to the collecting callback. An installed app at the
 * required version is launched directly. Otherwise the click hands on a store URL, or starts a
 * store app's own page when a recent enough store app is installed.
 */
package com.tencent.qqlive.qadreport.adaction.downloadaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDownloaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every URL the click passes to its callback through urls::add; it stays empty when
     * the app itself is launched.
     */
    private final List<String> urls = new ArrayList<>();

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void click() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get(); // the ad's page
        // The package name and 5 are compared with the installed package's versionCode: version 5
        // launches the app and version 4 does not. The click URL's query carries oid=7_1 and
        // loc=top, which come back rewritten as oid-7#1 and loc-top inside the store URL's rootvia
        // parameter.
        new AdDownloader("com.example.game", 5, "ch1", true, false).doClick(page, urls::add, 3, "http://c.example/?oid=7_1&loc=top", null);
    }

    @Test
    public void clickLaunchesAnInstalledAppRecentEnough() {
        install("com.example.game", 5);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.game";
        launcher.activityInfo.name = "com.example.game.Main";
        // Launching needs a launcher activity registered for the package; the started intent must
        // name this resolved activity's class.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game"), launcher);
        click();
        assertEquals("com.example.game.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(urls.isEmpty());
    }

    @Test
    public void clickWithoutTheAppHandsOnTheStoreUrl() {
        install("com.example.game", 4); // too old, and no app store installed: the H5 page
        click();
        assertNull(shadowOf(app).getNextStartedActivity());
        String url = urls.get(0);
        assertTrue(url, url.startsWith("http://app.qq.com/detail/com.example.game?"));
        assertTrue(url, url.contains("autodownload=1"));
        assertTrue(url, url.contains("rootvia=OP3.") && url.contains("oid-7#1") && url.contains("loc-top"));

        // The second click reuses the collected list, so a store page opened as an activity leaves
        // the URL count at one.
        install("com.tencent.android.qqdownloader", 1060000); // an app store recent enough: its own page
        click();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("tmast://appdetails?"));
        assertTrue(store.getDataString(), store.getDataString().contains("oplist=1") && store.getDataString().contains("pname=com.example.game"));
        assertEquals(1, urls.size());
    }
}
