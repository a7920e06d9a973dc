package c.e.e.a.e.x.beacon;

import android.content.Context;

import java.util.Properties;

/**
 * Both methods are empty, so beacon init and reporting do nothing.
 */
public class BeaconSdk {

    public static void initBeacon(Context context, boolean debug) {}

    public static void reportBeacon(Context context, String eventName, Properties properties) {}
}
