/*
 * Sends one named event with its properties to each enabled analytics channel, checking the two
 * player config switches on every call.
 */
package c.e.e.a.e.x.beacon;

import android.content.Context;

import app.media.analytics.mta.StatEventTracker;

import com.tencent.qqlive.tvkplayer.bridge.TVKSDKMgrWrapper;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

import java.util.Properties;

public class StatReporter {

    private static boolean beaconInited = false;

    public static void report(Context context, String eventName, Properties properties) {
        if (TVKMediaPlayerConfig.PlayerConfig.mta_report_on.getValue()) {
            StatEventTracker.trackEvent(context, eventName, properties, MtaHolder.getInstance());
        }
        if (TVKMediaPlayerConfig.PlayerConfig.beacon_report_on.getValue()) {
            // Beacon is started on the first report that finds its switch on, using the
            // application context; later reports go straight through.
            if (!beaconInited) {
                beaconInited = true;
                BeaconSdk.initBeacon(context.getApplicationContext(), TVKSDKMgrWrapper.isDebug);
            }
            BeaconSdk.reportBeacon(context, eventName, properties);
        }
    }
}
