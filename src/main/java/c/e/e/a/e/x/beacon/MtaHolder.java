/*
 * Lazily builds one shared StatAppConfig with the app key set, synchronized so concurrent first
 * calls create only one.
 */
package c.e.e.a.e.x.beacon;

import app.media.analytics.mta.StatAppConfig;

public class MtaHolder {

    private static StatAppConfig sInstance = null;

    public synchronized static StatAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new StatAppConfig();
            sInstance.setAppKey("YOUR_MTA_APP_KEY");
        }
        return sInstance;
    }

}
