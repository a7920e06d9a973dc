/*
 * Checks that DeviceInfoFacade's reads of model, Android ID and SSID answer with empty strings and
 * log a refusal while the mati_is_agree_policy flag in the device_info_store preferences is unset.
 * Once the test sets that flag, the same reads answer with the device's values and log a line
 * naming the caller tag passed in. The ID read also leaves the ID stored in the same preferences.
 */
package com.tencent.nba2kol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.sdk.privacy.device.info.DeviceInfoFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    /**
     * True when any line logged under the DeviceInfo tag contains the text; ShadowLog collects the
     * lines of the running test, so lines from earlier steps still match.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("DeviceInfo").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void gatedReadsAreEmptyUntilConsentThenTheDevicesAndLogged() {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds a known Android ID, a1b2c3, so the read after consent has a value to compare with.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        WifiInfo wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

        // Before consent each read returns the empty string, whatever the device holds.
        assertEquals("", DeviceInfoFacade.getDeviceModel("test.before"));
        assertEquals("", DeviceInfoFacade.getAndroidId(context.getContentResolver(), "android_id", "test.before"));
        assertEquals("", DeviceInfoFacade.getSsid(wifi, "test.before"));
        // Only the model read's refusal line is checked.
        assertTrue(logged("get deviceModel tips:you have not agreed"));

        // nothing in the tree writes the consent flag: the test stands for the consent screen
        context.getSharedPreferences("device_info_store", Context.MODE_PRIVATE).edit()
                .putBoolean("mati_is_agree_policy", true).commit();

        assertEquals(Build.MODEL, DeviceInfoFacade.getDeviceModel("test.model.caller"));
        assertTrue(logged("model  callFrom:test.model.caller"));
        assertEquals("a1b2c3", DeviceInfoFacade.getAndroidId(context.getContentResolver(), "android_id", "test.id.caller"));
        assertTrue(logged("get android_id callFrom:test.id.caller"));
        assertEquals(wifi.getSSID(), DeviceInfoFacade.getSsid(wifi, "test.ssid.caller"));
        assertTrue(logged("getSsid callFrom:test.ssid.caller"));
        // The ID read after consent also stores the ID under mati_android_id.
        assertEquals("a1b2c3", context.getSharedPreferences("device_info_store", Context.MODE_PRIVATE)
                .getString("mati_android_id", ""));
    }
}
