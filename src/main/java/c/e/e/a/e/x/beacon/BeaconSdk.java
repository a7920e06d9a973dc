package c.e.e.a.e.x.beacon;

import android.content.Context;

import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconReport;

import java.util.Properties;

/**
 * Hands the player's reports on to Beacon, started once with the player's own app key.
 */
public class BeaconSdk {

    public static void initBeacon(Context context, boolean debug) {
        BeaconReport.getInstance().start(context, "YOUR_BEACON_APP_KEY", BeaconConfig.builder().build());
    }

    public static void reportBeacon(Context context, String eventName, Properties properties) {
        BeaconReport.getInstance().report(eventName, properties);
    }
}
