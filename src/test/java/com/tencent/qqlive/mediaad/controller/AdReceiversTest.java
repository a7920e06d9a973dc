/*
 * Sends broadcasts to the app's own package and checks that the ad receivers react. A connectivity
 * change ends in a NetworkMonitor log line. VolumeReceiver passes volume, headset and noisy events
 * to its listener only while the app counts as in the foreground. Each send idles the main looper
 * so the receivers run before the next step.
 */
package com.tencent.qqlive.mediaad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The manifest's ad receivers, reached by broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class AdReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void send(Intent intent) {
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangeReachesTheNetworkTask() throws InterruptedException {
        send(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The network task logs later, so the test polls for up to 250 rounds of 20 ms, about five
        // seconds, before asserting.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("NetworkMonitor").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowLog.getLogsForTag("NetworkMonitor").get(0).msg.startsWith("android.net.conn.CONNECTIVITY_CHANGE: "));
    }

    @Test
    public void volumeChangesReachTheListenerWhileInTheForeground() throws Exception {
        VolumeReceiver receiver = null;
        // The receiver is taken from the application's registered receivers; if several match, the
        // last one found is used.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof VolumeReceiver) {
                receiver = (VolumeReceiver) wrapper.broadcastReceiver;
            }
        }
        final List<String> heard = new ArrayList<>();
        Field listener = VolumeReceiver.class.getDeclaredField("listener"); // nothing in the tree sets it
        listener.setAccessible(true);
        // The private listener is set by reflection and records each callback as text, so order
        // and values can be compared.
        listener.set(receiver, new VolumeReceiver.VolumeListener() {
            public void onVolumeChanged(int value) {
                heard.add("volume " + value);
            }

            public void onBecomingNoisy() {
                heard.add("noisy");
            }

            public void onHeadsetPlug(int status) {
                heard.add("headset " + status);
            }
        });
        Intent volume = new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 3).putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 7);
        send(volume);
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1)); // the sticky first one is dropped
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // After the background switch, the second volume change and the first noisy event are not
        // heard; after the foreground switch, the noisy event is.
        send(new Intent("app_on_switch_background"));
        send(volume);
        send(new Intent("android.media.AUDIO_BECOMING_NOISY"));
        send(new Intent("app_on_switch_foreground"));
        send(new Intent("android.media.AUDIO_BECOMING_NOISY"));
        // Heard: the first volume change with value 7, the unplug with state 0, and the last noisy
        // event.
        assertEquals(List.of("volume 7", "headset 0", "noisy"), heard);
    }
}
